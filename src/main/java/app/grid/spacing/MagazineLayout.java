/*
 * Configures a magazine view. It keeps the channel empty-state texts, the empty image and a
 * new-post icon behind lazy values, and reports MAGAZINE_VIEW as its preferred position. The
 * constructor resolves the scroll indicator once, defaulting to shown. Article selection and
 * inserts are exposed under magazine names but come straight from the base filter and the filtered
 * inserts.
 */
package app.grid.spacing;

import app.article.context.ScreenContext;
import app.ui.style.ComponentType;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleKey;
import app.util.CoroutineUtils;
import kotlin.Lazy;

import java.util.Map;

public class MagazineLayout extends EmptyStateLayout {
    public final boolean showScrollIndicator;
    public final int columnLimit;
    public final Lazy errorTitle;
    public final Lazy errorMessage;
    public final Lazy icon;
    public final Lazy newPostIcon;
    public final ComponentType componentType;

    public MagazineLayout(ScreenContext context, Map<String, ? extends Object> map) {
        super(context, map);
        // Index 1 is the title and index 0 the message of MagazineTextProvider, which reads the
        // same channel strings as ChannelsTextProvider.
        this.errorTitle = CoroutineUtils.lazy(new MagazineTextProvider(1, context));
        this.errorMessage = CoroutineUtils.lazy(new MagazineTextProvider(0, context));
        this.icon = CoroutineUtils.lazy(MagazineIconProvider.EMPTY_IMAGE);
        this.newPostIcon = CoroutineUtils.lazy(MagazineIconProvider.NEW_POST_ICON);
        this.columnLimit = -1;
        this.componentType = ComponentType.MAGAZINE_VIEW;
        Boolean resolveBoolean = resolveBoolean(StyleKey.SHOW_SCROLL_INDICATOR);
        // The value is fixed at construction, so later style reads don't affect it;
        // BookmarksLayout resolves it again for its own field.
        this.showScrollIndicator = resolveBoolean != null ? resolveBoolean.booleanValue() : true;
    }

    @Override // app.navbar.button.TopBarConfig
    public ComponentType getPreferredPosition() {
        return this.componentType;
    }

    /**
     * This method is not final, so BookmarksLayout replaces the image with its own.
     */
    public LocalImageResource getIcon() {
        return (LocalImageResource) this.icon.getValue();
    }

    @Override // app.grid.spacing.EmptyStateLayout
    public String getErrorTitle() {
        return (String) this.errorTitle.getValue();
    }

    @Override // app.grid.spacing.EmptyStateLayout
    public String getErrorMessage() {
        return (String) this.errorMessage.getValue();
    }

    /** The id of the secondary (article) selector whose articles the magazine shows, if any. */
    public final String getArticleSelectorId() {
        return getFilter();
    }

    /** The inserts of the style whose condition holds. */
    public final java.util.List<app.cell.insert.Insert> getInserts() {
        return getFilteredInserts();
    }

    @Override // app.grid.spacing.EmptyStateLayout
    public boolean isShowScrollIndicator() {
        return this.showScrollIndicator;
    }
}
