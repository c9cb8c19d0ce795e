package app.navbar.button

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.navigation.findNavController
import app.article.context.ScreenContext
import app.ui.navigateSafe
import com.ortec.sciencrew.R
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The ObvaVex bar button (ObvaVexButtonHandler): opens the people finder on the profile collection
 * the configuration picks for [context] (the channel's own collection, else the global one). The
 * last constructor argument is the continuation slot of a coroutine body, unused here.
 */
class ObvaVexOpenCoroutine(
	private val context: ScreenContext,
	private val view: View,
	@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		val collection = try {
			context.layoutState.obvaVexConfig.getProfilesCollectionContext(context)
		} catch (e: Exception) {
			Log.e("ObvaVexButton", "No profile collection for the people finder", e)
			return
		}
		withContext(Dispatchers.Main) {
			view.findNavController().navigateSafe(
				R.id.to_obvaVexFragment,
				Bundle().apply {
					putParcelable("navDestinationVariables", NavDestinationVariables(collection.contextId(), null))
				}
			)
		}
	}
}
