/*
 * Feeds SearchView text into the view model's searchText: a submitted query is posted at once,
 * while edits go through a cancellable job stored on the view model.
 */
package app.obvavex

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.viewModelScope
import app.ui.AppUtils.postOrSetValue
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchQueryListener(private val viewModel: ObvaVexViewModel) :
    SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String?): Boolean {
        postOrSetValue<String?>(viewModel.searchText, query)
        // Returning false leaves the default handling to the SearchView.
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Cancelling the pending job means typing a, ab, abc within 250 ms posts only abc.
        viewModel.textChangeJob?.cancel()
        // Debounce typing before the search text is updated
        viewModel.textChangeJob = viewModel.viewModelScope.launch {
            delay(250L)
            postOrSetValue<String?>(viewModel.searchText, newText)
        }
        return false
    }
}
