/*
 * Configures a single-column comments layout on top of EmptyStateLayout. The placeholder text is
 * read at construction, while the empty-state title, message and icon are resolved lazily and
 * served back as the error title and message. Both the preferred position and the parent config
 * report the same comments component type.
 */
package app.comments;

import app.article.context.ScreenContext;
import app.grid.spacing.EmptyStateLayout;
import app.i18n.StringKey;
import app.ui.style.ComponentType;
import app.ui.style.IconType;
import app.ui.style.LocalImageResource;

import kotlin.LazyKt;

import java.util.Map;
import kotlin.Lazy;

public final class CommentsViewModel2 extends EmptyStateLayout {
    public final String placeholderText;
    public final IconType sendAction;
    public final Lazy<String> emptyTitle;
    public final Lazy<String> emptyMessage;
    public final Lazy<LocalImageResource> emptyIcon;
    public final ComponentType viewType = ComponentType.COMMENTS_VIEW;
    public final ComponentType defaultViewType = viewType;

    public CommentsViewModel2(ScreenContext context, Map<String, ?> params) {
        super(context, params);

        // Read eagerly, so the layout options must already be available when the constructor runs.
        placeholderText = context.getLayoutOptions().getString(StringKey.COMMENTS_PLACEHOLDER);
        sendAction = IconType.SEND;
        // Looked up on the first getValue(), which getErrorTitle and getErrorMessage trigger, and
        // then reused.
        emptyTitle = LazyKt.lazy(() -> context.getLayoutOptions().getString(StringKey.COMMENTS_EMPTY_TITLE));
        emptyMessage = LazyKt.lazy(() -> context.getLayoutOptions().getString(StringKey.COMMENTS_EMPTY_MESSAGE));
        // The image resource is created once, on first access to emptyIcon.
        emptyIcon = LazyKt.lazy(() -> new LocalImageResource("empty_comments.png", null, 2));
    }

    @Override
    public ComponentType getPreferredPosition() {
        return viewType;
    }

    @Override
    public ComponentType getParentConfig() {
        return defaultViewType;
    }

    @Override
    public int getMaxColumns() {
        // Comments always render as one column, whatever the params say.
        return 1;
    }

    @Override
    public String getErrorMessage() {
        return emptyMessage.getValue();
    }

    @Override
    public String getErrorTitle() {
        return emptyTitle.getValue();
    }
}
