/*
 * Supplies the social-post flavour of an article context: it picks the cell that renders an
 * article for a given style, and builds the title from the article's author name. createStyle
 * swaps in social cells for the column, brick and card grid layouts, and for header/footer cards
 * flagged for social rows. Every other style goes to the superclass. Subclasses may override the
 * cell choice, the title and the author picture.
 */
package app.article.context;

import android.view.View;

import app.feed.cards.HeaderFooterCard;
import app.feed.cell.ArticleCell;
import app.feed.cell.CellVariant;
import app.feed.cell.FlexSocialPostCell;
import app.feed.cell.SocialRowCell;
import app.grid.LayoutType;
import app.grid.spacing.EmptyStateLayout;
import app.ui.style.StyleBase;
import com.renmetix.androidcore.engine.timeline.ArticleDetail;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Article context for social posts.
 */
public class ArticleBaseContext extends ArticleContext {
    public ArticleBaseContext(ArticleDetail articleDetail, ScreenContext parent) {
        super(articleDetail, parent);
    }

    @Override
    public ArticleCell createStyle(
            StyleBase style, Map<String, ? extends Object> styleMap,
            Function2<? super View, ? super ScreenContext, Unit> onClick) {
        // Any layout type other than the three below falls out of the switch and reaches the
        // superclass call at the end.
        if (style instanceof EmptyStateLayout) {
            LayoutType layoutType = ((EmptyStateLayout) style).getLayoutType();
            switch (layoutType) {
                // The flexible layouts (those the base class fills with flex article cells).
                case COLUMNS:
                case BRICKS:
                case CARDS:
                    return new FlexSocialPostCell(this, styleMap);
            }
        } else if (style instanceof HeaderFooterCard && ((HeaderFooterCard) style).useSocialRows) {
            return new SocialRowCell(this, styleMap);
        }

        return super.createStyle(style, styleMap, onClick);
    }

    @Override
    public CellVariant getArticleCellType() {
        return CellVariant.SOCIAL;
    }

    @Override
    public String getCachedTitle() {
        String authorName = getArticle().getAuthorName();
        // An author name "ann" gives "@ann", and a missing name gives null rather than "@null".
        return authorName == null ? null : "@" + authorName;
    }

    public String getAuthorPicture() {
        // Returns null here; ArticleContext2 overrides it with the picture from the author's
        // profile.
        return null;
    }
}
