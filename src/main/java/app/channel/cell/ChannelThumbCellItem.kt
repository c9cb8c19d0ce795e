/*
 * Builds a channel thumbnail cell whose title and background image come from channel settings and
 * the channel's newest articles. The title starts as the channel's INTRO text. The background
 * image observes up to 20 articles for the channel's id and category. On each change it recomputes
 * off the main thread, where it may also replace the title with the first article's title. The
 * cell's style is a BaseChannelCard made by newDetail, which getDetail reads back.
 */
package app.channel.cell

import androidx.annotation.LayoutRes
import androidx.lifecycle.LiveData
import app.article.dao.liveChannelArticles
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.article.context.ChannelContext
import app.config.ConfigKey
import app.feed.cards.BaseChannelCard
import app.grid.LayoutType
import app.media.dispatcher
import app.ui.style.StyleKey
import app.ui.style.StyleBase
import com.ortec.sciencrew.R
import kotlinx.coroutines.Dispatchers
import app.ui.postOrSetValue

open class ChannelThumbCellItem(
    context: ChannelContext,
    style: Map<String, Any?>?,
) :
    ChannelThumb(context, style) {

    // use message from channel, if set
    val intro = item.channel.getInfoProperty(ConfigKey.INTRO)?.cast(String::class.java, true)

    /**
     * Holds the intro, which may be null, until the background recomputation overwrites it with an
     * article title. The title field exposes this same LiveData.
     */
    val introData = MutableLiveData(intro)

    val backgroundImage: LiveData<String?>
        get() = liveBackgroundImage

    /** The card's title text (the intro, or the first article's title), as ContextCardBinding reads it. */
    @JvmField val title: LiveData<String?> = introData

    // reloads the background image whenever the channel's articles change
    val liveBackgroundImage: LiveData<String?> = context.database.articleDao().liveChannelArticles(context.channel.id, context.channel.category, 20).switchMap { articles ->
        liveData<String?>(Dispatchers.dispatcher()) {
            var hasTitle = false
            // An article title is used only when the style shows the body and the channel has no
            // non-blank intro.
            if (getStyle().isShowBody() && intro.isNullOrBlank()) {
                val info = articles.firstOrNull()?.article
                val text = info?.title
                if (!text.isNullOrBlank()) {
                    hasTitle = true
                    introData.postOrSetValue(text)
                }
            }

            // check for channel specific thumbnail first
            item.channel.getInfoProperty(ConfigKey.THUMB_IMAGE)?.cast(String::class.java, true)?.let {
                // Candidates are checked in a fixed order, and each block returns after its first
                // emit: channel THUMB_IMAGE, then the article image, then DEFAULT_IMAGE, then the
                // style's BACKGROUND_IMAGE, and finally null.
                emit(it)
                return@liveData
            }

            if (getDetail().useArticleImage()) {
                // If the title came from the first article, its thumbnail is used, otherwise the
                // first article with cover media. When article images are enabled and none is
                // found, nothing is emitted and the later fallbacks are skipped.
                val thumb = if (hasTitle) {
                    articles.firstOrNull()
                } else {
                    // first cover media
                    articles.find {
                        it.article.coverMedia
                    }
                }?.article?.getMediaItemForCell()?.getThumbnailUrl()
                if (thumb != null) {
                    emit(thumb)
                }
                return@liveData
            }

            // assign a default thumbnail
            item.channel.getInfoProperty(ConfigKey.DEFAULT_IMAGE)?.cast(String::class.java, true)?.let {
                emit(it)
                return@liveData
            }

            getDetail().resolveString(StyleKey.BACKGROUND_IMAGE)?.let {
                emit(it)
                return@liveData
            }

            emit(null)
        }
    }

    // creates the channel card style of this cell
    open fun newDetail(): BaseChannelCard {
        // Open so subclasses can supply their own card, built from the channel context and the
        // resolved properties.
        return BaseChannelCard(item, resolveProperties())
    }

    // height of the title bar, only set for the bar layout
    val barHeight: Float? = run {
        // The GRID_LAYOUT_TYPE string is matched against LayoutType keys, and an unknown or
        // missing value counts as ROWS. Only BAR gets a height of 160.
        val layoutType = getStyle().resolveString(StyleKey.GRID_LAYOUT_TYPE)
            ?.let { key ->
                LayoutType.values().find {
                    it.key == key
                }
            } ?: LayoutType.ROWS
        if (layoutType == LayoutType.BAR) {
            160f
        } else null
    }

    override fun createStyle(): StyleBase = newDetail()

    private val layoutRes: Int = R.layout.cell_channel_thumb

    override val viewType: Int
        @LayoutRes
        get() = layoutRes

    /**
     * The cast holds because createStyle returns newDetail, which yields a BaseChannelCard.
     */
    open fun getDetail(): BaseChannelCard = getStyle() as BaseChannelCard
}
