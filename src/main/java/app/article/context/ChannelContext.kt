/*
 * Wraps a channel as a screen context and derives its badge, screen type, layout params and
 * thumbnail cell from the database and layoutState. The badge is LiveData built on the IO
 * dispatcher. contentType, params and collections are computed once, on first access. createThumb
 * maps a configured cell code to a thumbnail class, and equalsContext matches channels through
 * isEqual.
 */
package app.article.context

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import app.article2.Channel
import app.channel.cell.BannerChannelThumb
import app.channel.cell.CardItem
import app.channel.cell.CardItemViewModel
import app.channel.cell.CellStyle
import app.channel.cell.ChannelThumb
import app.channel.cell.ChannelThumbCellItem
import app.channel.cell.GridChannelThumb
import app.channel.cell.ListChannelThumb
import app.channel.cell.SectionChannelThumb
import app.config.AppType
import app.config.BehaviorConfigItem
import app.json.mapType
import app.remoteconfig.ConfigSection
import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class ChannelContext(
	@JvmField val channel: Channel,
	parent: ScreenContext) : ScreenContext(parent) {

	/** The Java form of [channel] (Java mostly reads the field). */
	fun getChannel(): Channel = channel

	val showBadge = true
	override fun shouldShowBadge() = showBadge

	override fun getSummary(): String? =
		channel.localizedTitle(layoutOptions)

	/**
	 * Counts items for the channel's own id plus its child ids. distinctUntilChanged drops
	 * repeated counts before formatting, so 150 items show as 99 and 0 as null.
	 */
	val badgeLabel = liveData(Dispatchers.IO) {
		val collection = mutableListOf(channel.id).also {
			it.addAll(database.channelChannelDao().getChildIds(channel.id, channel.category))
		}

		emitSource(database.itemDao2().countItemsLiveDataByIds(collection)
			.distinctUntilChanged().map(BadgeCountFormatter()::apply))
	}

	override fun getBadgeCount() = badgeLabel

	override fun toParcelable(): ContextParcelable {
		return ContextParcelable(ContextType.CHANNEL, channel, parent?.toParcelable(), hideTabBar)
	}

	/**
	 * Counts only the channel's own items, unlike badgeLabel, which includes children, and leaves
	 * the count unformatted and uncapped.
	 */
	val unreadCount by lazy {
		database.itemDao2().countItemsLiveDataByIds(listOf(channel.id))
	}

	val contentType: ScreenType by lazy {
		fun findInternalType(): ScreenType? {
			// The branches are checked in order: link, plugin link, then the two app types, then
			// the layout type string matched against each ScreenType route. The result is null if
			// no route matches.
			return when {
				channel.link != null -> ScreenType.URL
				channel.pluginLink != null -> ScreenType.PLUGIN
				channel.contentType == AppType.PEOPLE_FINDER -> ScreenType.OBVAVEX
				channel.contentType == AppType.TICKET -> ScreenType.TICKET
				else ->  layoutState.getSectionValue(this, ConfigSection.LAYOUT, "type")
					?.cast(String::class.java, true)
					?.let { ScreenType.values().find { item -> item.route == it } }
			}
		}

		// Without a configured type, channels with children become an index, others a magazine
		return@lazy findInternalType() ?: runBlocking {
			// runBlocking holds whichever thread first reads contentType until the child count
			// returns.
			return@runBlocking if (database.channelChannelDao().countByParent(channel.id, channel.category) > 0) {
				ScreenType.INDEX
			} else {
				ScreenType.MAGAZINE
			}
		}
	}

	val params: Map<String, Any>? by lazy {
		// This is null when the layout section has no params; otherwise the value is parsed as a
		// string-keyed map.
		return@lazy layoutState.getSectionValue(this, ConfigSection.LAYOUT, "params")?.let {
			return@let it.parseAs<Map<String, Any>>(mapType)
		}
	}

	fun createThumb(defaultThumbType: CellStyle, context: Map<String, Any>?): ChannelThumb {
		// A section-header default ignores the configured type. Any other default gives way to a
		// matching channelThumbType code and is kept when the code is absent or unknown.
		val currentThumbType = if (defaultThumbType ==  CellStyle.SECTION_HEADER) {
			defaultThumbType
		} else {
			layoutState.getLayout(this, "channelThumbType")
				?.cast(String::class.java, false)
				?.let { string ->
					return@let CellStyle.values().find {
						it.code == string
					}
				}
				?: defaultThumbType
		}

		return when (currentThumbType) {
			CellStyle.LIST -> ListChannelThumb(this, context)
			CellStyle.NORMAL -> ChannelThumbCellItem(this, context)
			CellStyle.ICON -> GridChannelThumb(this, context)
			CellStyle.CAROUSEL, CellStyle.BUTTON -> {
				Log.w("Channels", "ChannelThumb type $currentThumbType is not implemented yet. Falling back to normal type.")
				ChannelThumbCellItem(this, context)
			}
			CellStyle.TITLE -> BannerChannelThumb(this, context)
			CellStyle.SECTION_HEADER -> SectionChannelThumb(this, context)
			CellStyle.EVENT -> CardItem(this, context)
			CellStyle.ICON_BANNER -> CardItemViewModel(this, context)
		}
	}

	val collections: BehaviorConfigItem by lazy {
		return@lazy BehaviorConfigItem(layoutState, this)
	}

	override fun equalsContext(other: ScreenContext): Boolean {
		return (other is ChannelContext && channel.isEqual(other.channel))
	}
}
