/*
 * Defines a flex feed item for social posts, styled by a SocialCell. createStyle delegates to
 * createCellModel, and getSocialCell casts getStyle() back to SocialCell, so the menus read the
 * byline items of the style built here. The primary menu takes the left byline items and the
 * secondary menu the right ones; each list is filtered by the context's canPerform and mapped
 * through toMenuAction, keeping the configured order. The author label depends on the source's raw
 * post type: Instagram posts show an "@" handle, and other posts show the parent's label or the
 * unknown-user text.
 */
package app.feed.cell;

import app.i18n.StringKey;
import app.article.context.ArticleBaseContext;
import app.article.context.ArticleContext;
import app.feed.cell.action.ActionType;
import app.feed.cell.action.CellAction;
import app.feed.cell.article.SocialCell;
import app.model.post.PostType;
import app.ui.style.StyleBase;
import kotlin.collections.CollectionsKt;
import com.ortec.sciencrew.R;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FlexSocialPostCell extends FlexArticleItem {
    public final int layoutId;

    public FlexSocialPostCell(@NotNull ArticleContext context, @Nullable Map<String, ?> styleMap) {
        super(context, styleMap, null);
        this.layoutId = R.layout.cell_flex_socialpost;
    }

    @Override
    public int getViewType() {
        return layoutId;
    }

    @NotNull
    @Override
    public List<CellAction> getPrimaryMenuActions() {
        // filterNotNull drops null entries; SocialCell returns an empty list when the style names
        // no left items, so the menu is then empty.
        Iterable items = CollectionsKt.filterNotNull(getSocialCell().getLeftItems());
        ArticleContext articleContext = cellContext;
        ArrayList allowed = new ArrayList();
        for (Object element : items) {
            ActionType it = (ActionType)element;
            // Keeps only actions for which canPerform is true. For example, left items [SOURCE,
            // LIKE] with LIKE not allowed give a one-entry menu.
            if (articleContext.canPerform(it)) {
                allowed.add(element);
            }
        }
        // collectionSizeOrDefault uses the size of allowed as the initial capacity; 10 applies
        // only to non-collection iterables.
        ArrayList<CellAction> actions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allowed, 10));
        Iterator iterator = allowed.iterator();
        while (iterator.hasNext()) {
            ActionType it = (ActionType)iterator.next();
            actions.add(toMenuAction(it));
        }
        return actions;
    }

    @NotNull
    @Override
    public List<CellAction> getSecondaryMenuActions() {
        // The same filter and mapping as the primary menu, applied to the right byline items.
        Iterable items = CollectionsKt.filterNotNull(getSocialCell().getRightItems());
        ArticleContext articleContext = cellContext;
        ArrayList allowed = new ArrayList();
        for (Object element : items) {
            ActionType it = (ActionType)element;
            if (articleContext.canPerform(it)) {
                allowed.add(element);
            }
        }
        ArrayList<CellAction> actions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allowed, 10));
        Iterator iterator = allowed.iterator();
        while (iterator.hasNext()) {
            ActionType it = (ActionType)iterator.next();
            actions.add(toMenuAction(it));
        }
        return actions;
    }

    @NotNull
    @Override
    public SocialCell createCellModel() {
        return new SocialCell(this.cellContext, getStyleMap(), null);
    }

    @NotNull
    public final SocialCell getSocialCell() {
        // The cast holds when the style came from createStyle, which always builds a SocialCell;
        // any other style object would throw ClassCastException here.
        SocialCell socialCell = (SocialCell)getStyle();
        return socialCell;
    }

    @NotNull
    @Override
    public StyleBase createStyle() {
        return createCellModel();
    }

    /** The author name shown when the post names none: the "unknown user" text. */
    public final String getDefaultAuthorName() {
        return cellContext.getLayoutOptions().getString(StringKey.UNKNOWN_USER);
    }

    public String getMetaText() {
        // Returns the context's author picture value when the context is an ArticleBaseContext,
        // and null for any other context.
        return (cellContext instanceof ArticleBaseContext) ? ((ArticleBaseContext)cellContext).getAuthorPicture() : null;
    }

    @Override
    @Nullable
    public String getAuthorLabel() {
        String rawType = cellContext.getSource().getRawType();
        PostType postType = null;
        // Linear search matching the raw type string against each PostType's value; a null or
        // unrecognised raw type leaves postType null.
        for (PostType candidate : PostType.values()) {
            if (Intrinsics.areEqual(candidate.getValue(), rawType)) {
                postType = candidate;
                break;
            }
        }

        // Comparing ordinals here is the same as comparing the enum constants. Unrecognised types
        // take this branch too.
        if (postType == null || postType.ordinal() != PostType.INSTAGRAM.ordinal()) {
            String authorLabel = super.getAuthorLabel();
            if (authorLabel == null) {
                authorLabel = this.getDefaultAuthorName();
            }

            return authorLabel;
        } else {
            // For example, author name "newsdesk" gives "@newsdesk"; a missing name gives ""
            // rather than the unknown-user text.
            return getArticle().getAuthorName() != null ? "@" + getArticle().getAuthorName() : "";
        }
    }
}
