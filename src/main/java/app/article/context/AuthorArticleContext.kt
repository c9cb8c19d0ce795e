/*
 * Reads the article's author picture URL from the "renmetixArticleProps.author.picture.url"
 * metadata.
 */
package app.article.context

import com.renmetix.androidcore.engine.timeline.ArticleDetail

open class AuthorArticleContext(
    articleDetail: ArticleDetail,
    parent: ScreenContext
) : ArticleBaseContext(articleDetail, parent) {

    override val authorPicture: String?
        get() = article.valueFromMeta("renmetixArticleProps.author.picture.url") as String?
}
