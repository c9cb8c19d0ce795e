/*
 * Supplies an article context whose author picture is the authorInfo.mugshot_url metadata value
 * converted to text, or null when missing.
 */
package app.article.context

import com.renmetix.androidcore.engine.timeline.ArticleDetail

class AuthorArticleContext2(articleDetail: ArticleDetail, parent: ScreenContext) :
    ArticleBaseContext(articleDetail, parent) {
    override val authorPicture: String?
        get() {

                return article.valueFromMeta("authorInfo.mugshot_url")?.toString()

        }

}
