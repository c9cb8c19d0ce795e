/*
 * Opens a notification link in the content area. An HTTP URL goes to the external-URL handler. Any
 * other link is read as '|'-separated numeric ids, and the first id opens an article.
 */
package app.core

import android.util.Log
import android.view.View
import app.content.navigation.ContentNavigation
import app.ui.AppUtils.toHttpUrlOrNull

internal class UniversalLinkHandler(
    private val link: String) {

    public final suspend operator fun invoke(navigation: ContentNavigation, view: View) {
        Log.d("Navigation", "handleSelectOnNotificationLink: ${this.link}")
        val url = toHttpUrlOrNull(this.link)
        if (url != null) {
            navigation.handleSelectOnExternalUrl(url, view, false)
        } else {
            // Not a URL: expect two numeric ids separated by '|'
            val userInfo: List<String> = this.link.split("|")
            val ids = arrayListOf<Long>()
            // Parts that are not numbers are skipped, so 'a|12|34' still yields two ids.
            for (item: String in userInfo) {
                val obj: Long? = item.toLongOrNull()
                if (obj != null) {
                    ids.add(obj)
                }
            }
            // Exactly two numeric parts are required. For example, '12|34' opens article 12 with a
            // null second argument, while one or three ids are only logged.
            if (ids.size == 2) {
                navigation.handleSelectOnArticle(ids.get(0), null, view)
            } else {
                Log.w("Navigation", "Not sure what to do with this link: '${this.link}'")
            }
        }
    }
}
