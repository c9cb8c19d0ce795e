/*
 * Models one tab-bar entry and builds it from a TabJson. The title is translated, the icon is
 * chosen from remote config, an icon code or a per-type default, and URL and plugin tabs get their
 * type code added to params. Equality, hashing and the string form cover all five fields, so two
 * tabs built from the same data compare equal.
 */
package app.ui.badge

import app.article.context.ChannelContext
import app.article.context.ScreenContext
import app.remoteconfig.RemoteConfig
import app.ui.style.IconType
import app.ui.style.LocalImageResource
import com.renmetix.androidcore.content.tabs.TabJson

class Tab(
    val title: String?,
    val type: TabType,
    val icon: LocalImageResource,
    val context: ScreenContext,
    val params: Map<String, Any?>?
) {
    companion object TabFactory {
        fun create(json: TabJson, context: ScreenContext, remoteConfig: RemoteConfig): Tab {
            // Uses the screen summary when the JSON has no title or translation returns null.
            val title = json.title
                ?.let { context.rootContext.layoutOptions.translate(it) }
                ?: context.summary

            // A JSON icon is tried first in remote config, then as an IconType code. If neither
            // resolves, the type default applies. The trailing .icon binds only to the when
            // result.
            val icon = json.icon
                ?.let { remoteConfig.getImage(it) ?: IconType.fromCode(it)?.icon }
                ?: when (json.type) {
                    TabType.INDEX -> IconType.HOME
                    // Magazine and master-detail tabs on a channel take the channel content type's
                    // icon; otherwise they get a generic one.
                    TabType.MAGAZINE -> (context as? ChannelContext)?.channel?.contentType?.toIconType() ?: IconType.MAGAZINE
                    TabType.MASTER_DETAIL -> (context as? ChannelContext)?.channel?.contentType?.toIconType() ?: IconType.MENU
                    TabType.ARTICLE -> IconType.INFO
                    TabType.PEOPLE_FINDER -> IconType.OBVAVEX
                    TabType.BIRTHDAYS -> IconType.BIRTHDAYS
                    TabType.URL -> IconType.WORLD
                    TabType.PLUGIN -> IconType.WORLD
                    TabType.SETTINGS -> IconType.SETTINGS
                    TabType.NOTIFICATIONS -> IconType.NOTIFICATIONS
                    TabType.MESSENGER -> IconType.MESSENGER
                }.icon

            // The map is copied before adding tabType, so json.params stays unchanged. Null params
            // stay null, so such tabs carry no tabType.
            var params = json.params
            if (params != null && (json.type == TabType.URL || json.type == TabType.PLUGIN)) {
                params = params.toMutableMap().apply {
                    put("tabType", json.type.code)
                }.toMap()
            }

            return Tab(
                title = title,
                type = json.type,
                icon = icon,
                context = context,
                params = params
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Tab) return false
        if (title != other.title) return false
        if (type != other.type) return false
        if (icon != other.icon) return false
        if (context != other.context) return false
        if (params != other.params) return false
        return true
    }

    /**
     * Hashes the same fields that equals compares, folded with 31; null title or params contribute
     * 0, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + type.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + context.hashCode()
        result = 31 * result + (params?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Tab(title=$title, type=$type, icon=$icon, context=$context, params=$params)"
    }
}
