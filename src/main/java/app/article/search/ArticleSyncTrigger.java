package app.article.search;

import c.m.a.m;

import java.util.List;

import w.i.b.e;

/**
 * Passes the article contexts through; when new author ids were seen, adds them to the page's
 * profiles and launches {@link SyncProfilesCoroutine}.
 */
public final class ArticleSyncTrigger implements w.c.a.c.a {
    public final SearchViewModel viewModel;

    public ArticleSyncTrigger(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object d(Object input) {
        List contexts = (List) input;
        // A sync starts only when some seen author is missing from the page set. Adding them first
        // stops the same ids from triggering again.
        if (!(viewModel.pageProfilesSet.containsAll(viewModel.seenProfiles))) {
            viewModel.pageProfilesSet.addAll(viewModel.seenProfiles);
            m.q1(e.G(viewModel), null, 0, new SyncProfilesCoroutine(viewModel, null), 3, null);
        }
        // The list passes through unchanged whether or not a sync started.
        return contexts;
    }
}
