/*
 * Supplies the users who liked an article to a paging list, running each load on Dispatchers.IO
 * inside the given scope. Progress and emptiness are published through the loading and empty
 * LiveData. loadInitial fetches the first page, removes the current user and, when the article is
 * liked, puts that user first. loadRange fetches again from the start with a larger limit and
 * keeps only the rows from startPosition on. Errors are logged and answered with empty results, so
 * the paging callback still receives data.
 */
package app.articleinfo.likes

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PositionalDataSource
import app.article.context.ArticleContext
import app.articleinfo.ArticleInfoClient
import app.feed.model.BasicProfile
import app.ui.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ArticleLikesDataSource(
    private val context: ArticleContext,
    private val articleInfoClient: ArticleInfoClient,
    private val coroutineScope: CoroutineScope
) : PositionalDataSource<BasicProfile>() {

    /**
     * loading starts false, while empty starts unset (null) until the first load finishes.
     */
    private val loadingState = MutableLiveData<Boolean>(false)
    val loading: LiveData<Boolean> = loadingState
    private val emptyState = MutableLiveData<Boolean>()
    val empty: LiveData<Boolean> = emptyState

    override fun loadInitial(
        params: LoadInitialParams, callback: LoadInitialCallback<BasicProfile>
    ) {
        coroutineScope.launch(coroutineScope.coroutineContext + Dispatchers.IO) {
            try {
                // The loading flag is raised only while empty is unset or true. A reload after a
                // non-empty list therefore stays silent.
                if (emptyState.value != false) {
                    AppUtils.postOrSetValue(loadingState, true)
                }

                var profiles = articleInfoClient.loadArticleLikes(context.article, params.requestedLoadSize)
                // The current user's own like is left out of the loaded list
                if (context.userProfile != null && context.userProfile?.uid != null) {
                    profiles = profiles.filter { it.uid != context.userProfile?.uid }
                }
                // A liked article puts the user back at index 0 built from their own profile, so
                // the list is not empty. The !! calls require userProfile and its uid to be set
                // whenever liked is true.
                if (context.liked.value == true) {
                    val userProfile = context.userProfile!!
                    val likes = profiles.toMutableList()
                    likes.add(0, BasicProfile(
                        uid = userProfile.uid!!,
                        fullName = userProfile.fullName,
                        lastName = userProfile.lastName,
                        jobTitle = userProfile.jobTitle,
                        picture = userProfile.profileImageUrl
                    ))
                    AppUtils.postOrSetValue(emptyState, false)
                    // totalCount equals the loaded size, e.g. 10 likes plus the user gives 11. The
                    // list then reports no rows beyond those loaded.
                    callback.onResult(likes, 0, likes.size)
                } else {
                    AppUtils.postOrSetValue(emptyState, profiles.isEmpty())
                    callback.onResult(profiles, 0, profiles.size)
                }
            } catch (e: Throwable) {
                Log.e("LikesViewModel", "Error loading article likes", e)
                // An empty result with total 0 ends the list, and empty is set true afterwards.
                callback.onResult(emptyList(), 0, 0)
                AppUtils.postOrSetValue(emptyState, true)
            } finally {
                // Runs on success and on failure, so loading is cleared either way.
                AppUtils.postOrSetValue(loadingState, false)
            }
        }
    }

    override fun loadRange(
        params: LoadRangeParams, callback: LoadRangeCallback<BasicProfile>
    ) {
        coroutineScope.launch(coroutineScope.coroutineContext + Dispatchers.IO) {
            try {
                // The request has no offset, so it asks for startPosition + loadSize items and
                // slices afterwards. For example, start 20 with size 10 requests 30 and keeps
                // indices 20 to 29.
                val profiles = articleInfoClient.loadArticleLikes(context.article, params.startPosition + params.loadSize)

                if (profiles.isNotEmpty() && params.startPosition < profiles.size) {
                    // The current user is removed after slicing, so a page can be shorter than
                    // loadSize. A startPosition at or past the end yields an empty page.
                    callback.onResult(profiles.subList(params.startPosition, profiles.size).filterNot { it.uid == context.userProfile?.uid })
                } else callback.onResult(emptyList())

            } catch (e: Throwable) {
                Log.e("LikesViewModel", "Error loading article likes", e)
                callback.onResult(emptyList())
            }
        }
    }
}
