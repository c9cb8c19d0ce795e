package app.article.search;

import kotlinx.coroutines.BuildersKt;

import java.util.List;

import androidx.lifecycle.ViewModelKt;
import androidx.arch.core.util.Function;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * Passes the article contexts through; when new author ids were seen, adds them to the page's
 * profiles and launches {@link SyncProfilesCoroutine}.
 */
public final class ArticleSyncTrigger implements Function {
    public final SearchViewModel viewModel;

    public ArticleSyncTrigger(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object input) {
        List contexts = (List) input;
        // A sync starts only when some seen author is missing from the page set. Adding them first
        // stops the same ids from triggering again.
        if (!(viewModel.pageProfilesSet.containsAll(viewModel.seenProfiles))) {
            viewModel.pageProfilesSet.addAll(viewModel.seenProfiles);
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SyncProfilesCoroutine(viewModel).run(scope, continuation));
        }
        // The list passes through unchanged whether or not a sync started.
        return contexts;
    }
}
