/*
 * Serves as a callback that stores a non-null profile as the article's author profile and returns
 * its checksum. A null profile leaves the article unchanged and yields null.
 */
package app.article.context

import app.article2.ContactProfile

internal class ProfileDetailUpdater (private val holder: ArticleContext) : (ContactProfile?) -> String? {
    override fun invoke(profile: ContactProfile?): String? {
        return if (profile == null) {
            null
        } else {
            holder.articleDetail = holder.articleDetail.copy(authorsProfile = profile)
            return profile.basicInfoChecksum
        }
    }
}
