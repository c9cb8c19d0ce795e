/*
 * Fetches comments and likes for one article through ArticleInfoApi. Each call builds the service
 * through a ServiceCache from the base URL in the stored magazine configuration. It then turns the
 * raw response into either a plain JSON map or a list of BasicProfile. A likes response that comes
 * back null through AppUtils.runCatchingSuspend becomes an empty list. An unparseable comments
 * body becomes null, but a failing comments request is not caught here.
 */
package app.articleinfo

import app.article2.Article2
import app.feed.model.BasicProfile
import app.json.JsonSerializer
import app.json.mapType
import app.network.RetrofitServiceFactory
import app.network.ServiceCache
import c.a.a.c.preferences.AppPreferencesStore
import app.ui.AppUtils
import com.squareup.moshi.JsonAdapter
import com.renmetix.androidcore.engine.articleinfo.comments.json.ArticleInfoCommentsRequestBody

class ArticleInfoClient(
    val appPreferencesRepository: AppPreferencesStore,
    private val platformServices: RetrofitServiceFactory
) {

    private val jsonAdapter: JsonAdapter<Map<String, Any>> = JsonSerializer.getMoshi().adapter(mapType)
    private val serviceFactory = ServiceCache(platformServices)

    private fun createApi(): ArticleInfoApi {
        // The base URL is read from preferences on every call, and !! throws when it is unset.
        return serviceFactory.getService(appPreferencesRepository.magazineConfiguration.baseUrl!!, ArticleInfoApi::class.java)
    }

    suspend fun loadArticleComments(article: Article2) : Map<String, Any>? {
        // Requests only the comments type for this single article, e.g. ids [42] with types
        // [comments].
        val requestBody = mapOf(
            "ids" to listOf(article.id),
            "types" to listOf("comments")
        )
        val jsonMap = AppUtils.toJsonMap(requestBody)
        val response = createApi().postArticleInfoComments(
            ArticleInfoCommentsRequestBody(
            jsonMap!!
        ))
        // A response that cannot be parsed yields null
        return try {
            jsonAdapter.fromJson(response)
        } catch (e: Throwable) {
            null
        }
    }

    suspend fun loadArticleLikes(article: Article2, limit: Int): List<BasicProfile> {
        val articleLikes = AppUtils.runCatchingSuspend { createApi().getArticleLikes(article.id.toString(), true, limit) }

        // Each map key becomes the uid, and the first and last names are joined with a space. A
        // profile with only lastName "Lee" gets fullName "Lee", and an entry with neither name is
        // dropped.
        val profiles = articleLikes?.profiles?.mapNotNull { entry ->
            val fullName = listOfNotNull(entry.value.firstName, entry.value.lastName)
                .joinToString(" ")
            val basicProfile = if (fullName.isNotEmpty()) {
                BasicProfile(
                    uid = entry.key,
                    fullName = fullName,
                    lastName = entry.value.lastName,
                    picture = entry.value.profileImageUrl
                )
            } else {
                null
            }
            basicProfile
        }
        return profiles ?: emptyList()
    }
}
