package app.grid.spacing;

import app.article.context.ScreenContext;
import app.i18n.StringKey;
import app.navbar.button.BarButtonParser;
import app.ui.style.LocalImageResource;
import c.m.a.m;
import z.c_2;
import z.u.b.a;
import z.u.c.i;
import z.u.c.j;

import java.util.List;
import java.util.Map;

/**
 * Search empty state. It holds plain and filtered texts plus the search bar hint, but only the
 * plain texts are returned as the error title and message.
 */
public final class SearchEmptyScreen extends MagazineLayout {
    public final c_2 filteredEmptyTitle;
    public final c_2 filteredEmptyMessage;
    public final c_2 emptyTitle;
    public final c_2 emptyMessage;
    public final c_2 emptyIcon;
    public final c_2 searchHint;

    @Override
    public List<BarButtonParser> getLeftItems() {
        return z.p.i.f;
    }

    @Override
    public List<BarButtonParser> getRightItems() {
        return z.p.i.f;
    }

    @Override
    public LocalImageResource getIcon() {
        // The icon is always the empty-search image from SearchEmptyIcon.
        return (LocalImageResource)this.emptyIcon.getValue();
    }

    @Override
    public String getErrorMessage() {
        return (String)this.emptyMessage.getValue();
    }

    @Override
    public String getErrorTitle() {
        return (String)this.emptyTitle.getValue();
    }

    public SearchEmptyScreen(ScreenContext context, Map<String, ? extends Object> styleMap) {
        super(context, styleMap);
        i.e(context, "context");
        // These indexes must match the cases in SearchEmptyText. An index with no case there ends
        // in the default branch.
        this.filteredEmptyTitle = m.s1(new SearchEmptyText(4, context));
        this.filteredEmptyMessage = m.s1(new SearchEmptyText(3, context));
        this.emptyTitle = m.s1(new SearchEmptyText(1, context));
        this.emptyMessage = m.s1(new SearchEmptyText(0, context));
        this.emptyIcon = m.s1(SearchEmptyScreen.SearchEmptyIcon.INSTANCE);
        this.searchHint = m.s1(new SearchEmptyText(2, context));
    }

    // Resolves the localized search text selected by index
    public static final class SearchEmptyText extends j implements a {
        public final Object context;
        public final int index;

        public SearchEmptyText(int index, Object context) {
            super(0);
            this.index = index;
            this.context = context;
        }

        @Override
        public final Object invoke() {
            // 0 message, 1 title, 2 search bar hint, 3 filtered message, 4 filtered title.
            switch(this.index) {
            case 0:
                return ((ScreenContext)this.context).getLocalizer().getString(StringKey.EMPTY_SEARCH_MESSAGE);
            case 1:
                return ((ScreenContext)this.context).getLocalizer().getString(StringKey.EMPTY_SEARCH_TITLE);
            case 2:
                return ((ScreenContext)this.context).getLocalizer().getString(StringKey.SEARCH_BAR_DEFAULT_HINT);
            case 3:
                return ((ScreenContext)this.context).getLocalizer().getString(StringKey.EMPTY_SEARCH_MESSAGE_FILTERED);
            case 4:
                return ((ScreenContext)this.context).getLocalizer().getString(StringKey.EMPTY_SEARCH_TITLE_FILTERED);
            default:
                throw (RuntimeException)null;
            }
        }
    }

    public static final class SearchEmptyIcon extends j implements a {
        public static final SearchEmptyIcon INSTANCE = new SearchEmptyIcon();

        public SearchEmptyIcon() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new LocalImageResource("empty_search.png", null, 2);
        }
    }
}
