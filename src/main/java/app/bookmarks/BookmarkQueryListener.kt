/*
 * Debounces search text into owner.searchQuery: each change restarts a 250 ms delayed job on the
 * view model's scope, while a submit sets the query at once.
 */
package app.bookmarks

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.viewModelScope
import app.ui.AppUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class BookmarkQueryListener(private val owner: BookmarkViewModel) :
    SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String): Boolean {
        // Cancelling the previous job first means only the latest text typed within 250 ms is ever
        // set.
        owner.job?.cancel()
        owner.job = owner.viewModelScope.launch {
            delay(250L)
            AppUtils.postOrSetValue(owner.searchQuery, newText)
        }
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        AppUtils.postOrSetValue(owner.searchQuery, query)
        return false
    }
}
