/*
 * Extends the social-post context with author details resolved once, in the constructor, from the
 * article's author profile. The stored name and picture then back the cached title and the author
 * picture. Flex grid layouts get reporter-post cells instead of the social cells the parent would
 * build. Other styles go through the parent's selection, so header/footer social rows still apply.
 */
package app.article.context;

import android.view.View;

import app.article2.ContactProfile;
import app.feed.cell.ArticleCell;
import app.feed.cell.FlexReporterPostCellItem;
import app.grid.LayoutType;
import app.grid.spacing.EmptyStateLayout;
import app.i18n.StringKey;
import app.ui.style.StyleBase;
import com.renmetix.androidcore.engine.timeline.ArticleDetail;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Article context that shows the author's profile picture and name.
 */
public final class ArticleContext2 extends ArticleBaseContext {
    /**
     * The author's picture.
     */
    public final String authorPicture;
    /**
     * The author's display name.
     */
    public final String authorName;

    public ArticleContext2(ArticleDetail articleDetail, ScreenContext parent) {
        super(articleDetail, parent);
        ContactProfile profile = articleDetail.getAuthorsProfile();
        // A missing profile leaves the picture null.
        this.authorPicture = profile == null ? null : profile.getPicture();
        ContactProfile profile2 = articleDetail.getAuthorsProfile();
        String name = profile2 == null ? null : profile2.getFullName();
        // The name falls back in order from the profile's full name to the article's author name
        // to the localized unknown-user string. For example, a profile with no full name and an
        // article author "ann" yields "ann", not the unknown-user text.
        if (name == null && (name = articleDetail.getArticle().getAuthorName()) == null) {
            name = getLayoutOptions().getString(StringKey.UNKNOWN_USER);
        }
        this.authorName = name;
    }

    @Override
    public ArticleCell createStyle(
            StyleBase style, Map<String, ? extends Object> styleMap,
            Function2<? super View, ? super ScreenContext, Unit> onClick) {
        if (style instanceof EmptyStateLayout) {
            LayoutType layoutType = ((EmptyStateLayout) style).getLayoutType();
            switch (layoutType) {
                // The flexible layouts (those the base class fills with flex article cells).
                case COLUMNS:
                case BRICKS:
                case CARDS:
                    return new FlexReporterPostCellItem(this, styleMap);
            }
        }
        // Non-flex layouts and other styles go to ArticleBaseContext, which may still build a
        // social-row cell.
        return super.createStyle(style, styleMap, onClick);
    }

    @Override
    public String getCachedTitle() {
        // Returns the resolved name without the "@" prefix the parent adds.
        return this.authorName;
    }

    @Override
    public String getAuthorPicture() {
        return this.authorPicture;
    }
}
