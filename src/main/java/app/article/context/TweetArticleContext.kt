/*
 * Gives tweet contexts an author picture from the tweet's profile image URL metadata with
 * "_normal" removed, or null when absent, not a string, or throwing.
 */
package app.article.context

import com.renmetix.androidcore.engine.timeline.ArticleDetail

open class TweetArticleContext(articleDetail: ArticleDetail, parent: ScreenContext): ArticleBaseContext(articleDetail, parent) {
    override val authorPicture: String?
        get() {
            try {
                return (article.valueFromMeta("tweet.user.profile_image_url_https") as? String)
                        ?.replace("_normal","")
            } catch (t: Throwable) {
            }
            return null
        }

}
