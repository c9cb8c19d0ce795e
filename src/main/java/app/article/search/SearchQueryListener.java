package app.article.search;

import androidx.appcompat.widget.SearchView;

import app.core.CoreLiveData;
import app.media.KeyboardHider;

import kotlinx.coroutines.BuildersKt;

import androidx.lifecycle.ViewModelKt;

import kotlin.text.StringsKt;
import app.ui.AppUtils;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * Run the search when the user hits enter. Also hides the keyboard.
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final SearchViewModel viewModel;

    public SearchQueryListener(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Starts a search unless the query is blank, hides the keyboard and stores the query.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // A null or blank query starts no search. The keyboard is still hidden and the query, even
        // null, is still stored.
        if (query != null && !StringsKt.isBlank(query)) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new PerformSearchCoroutine(viewModel, query).run(scope, continuation));
        }
        CoreLiveData coreLiveData = viewModel.context.getCoreLiveData();
        coreLiveData.postCommand(new KeyboardHider.KeyboardHideListener());
        // The query is stored after the search coroutine is launched and the keyboard hide is
        // sent.
        AppUtils.postOrSetValue(viewModel.query, query);
        return false;
    }

    /**
     * Text changes are not handled.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
