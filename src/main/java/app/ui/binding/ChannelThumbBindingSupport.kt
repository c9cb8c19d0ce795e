package app.ui.binding

import androidx.lifecycle.LiveData
import app.channel.cell.ChannelThumbCellItem
import app.feed.cards.BaseChannelCard
import app.ui.style.DimensionKey
import app.ui.style.Direction
import app.ui.style.LocalImageResource
import app.ui.style.StyleBase
import app.ui.style.StyleKey

/*
 * What the channel cell bindings (ContextBadgeCardBinding for cell_channel_thumb, CardItemBinding2
 * for cell_channel_order) read from their cell and card style, in the names they read it.
 */

/** The cell's image: the channel thumbnail, first article image or default image. */
internal val ChannelThumbCellItem.imageUrl: LiveData<String?> get() = liveBackgroundImage

/** The cell's headline: the channel intro, or the first article's title. */
internal val ChannelThumbCellItem.title: LiveData<String?> get() = introData

/** A dimension of the style given in dp under the key's attribute name, if the style sets one. */
internal fun StyleBase.getDimension(key: DimensionKey): Int? =
    StyleKey.values().find { it.label == key.attributeName }?.let { resolveInteger(it) }

internal fun BaseChannelCard.isShroudEnabled(): Boolean = showShroud()

/** The shroud darkens the image under the card's texts, so it shows while a text does. */
internal fun BaseChannelCard.isShroudVisible(): Boolean = isShowTitle() || isShowBody()

internal fun BaseChannelCard.getBackgroundStartColor(): Int? = backgroundGradientStartColor

internal fun BaseChannelCard.getBackgroundEndColor(): Int? = backgroundGradientEndColor

internal fun BaseChannelCard.getBackgroundImage(): String? = resolveString(StyleKey.BACKGROUND_IMAGE)

/** The gradient over the image: shown with SHOW_GRADIENT, in the background gradient's colours. */
internal fun BaseChannelCard.isShowOverlay(): Boolean = showGradient()

internal fun BaseChannelCard.getOverlayStartColor(): Int? = backgroundGradientStartColor

internal fun BaseChannelCard.getOverlayEndColor(): Int? = backgroundGradientEndColor

internal fun BaseChannelCard.getOverlayDirection(): Direction? =
    backgroundGradientDirection?.let { code -> Direction.values().find { it.label == code } }

/** The headline is the intro text (the body), so it follows the body's switches. */
internal fun BaseChannelCard.isShowHeadline(): Boolean = isShowBody()

internal fun BaseChannelCard.isLowerCaseHeadline(): Boolean = isLowerCaseBody

internal fun BaseChannelCard.isUpperCaseHeadline(): Boolean = isUpperCaseBody

/** The corner thumbnail when the channel names no thumb icon: the card's corner image. */
internal fun BaseChannelCard.getDefaultThumbImage(): LocalImageResource? = cornerImage
