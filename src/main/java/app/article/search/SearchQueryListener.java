package app.article.search;

import androidx.appcompat.widget.SearchView;

import app.core.CoreLiveData;
import app.media.KeyboardHider;

import c.m.a.m;

import w.i.b.e;

import z.a0.j;

/**
 * Run the search when the user hits enter. Also hides the keyboard.
 */
public final class SearchQueryListener implements SearchView.l {
    public final SearchViewModel viewModel;

    public SearchQueryListener(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Starts a search unless the query is blank, hides the keyboard and stores the query.
     */
    @Override
    public boolean b(String query) {
        // A null or blank query starts no search. The keyboard is still hidden and the query, even
        // null, is still stored.
        if (query != null && !j.p(query)) {
            m.q1(e.G(viewModel), null, 0, new SearchCoroutine(viewModel, query, null), 3, null);
        }
        CoreLiveData coreLiveData = viewModel.context.getAppConfig();
        KeyboardHider.Companion companion = KeyboardHider.Companion;
        coreLiveData.send(new KeyboardHider.Hide(companion));
        // The query is stored after the search coroutine is launched and the keyboard hide is
        // sent.
        c.f.a.c.a.k(viewModel.query, query);
        return false;
    }

    /**
     * Text changes are not handled.
     */
    @Override
    public boolean a(String newText) {
        return false;
    }
}
