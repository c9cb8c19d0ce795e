package app.feed.cell;

import app.article.context.ArticleBaseContext;
import app.article.context.ArticleContext2;
import app.feed.cards.AuthorCard;
import app.ui.style.StyleBase;
import com.ortec.sciencrew.R;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

/**
 * Row cell for social posts, drawn with the social-row layout and styled by an AuthorCard.
 */
public final class SocialRowCell extends RowItem {
    public final int layoutId;

    public SocialRowCell(@NotNull ArticleBaseContext context, @Nullable Map<String, ?> styleMap) {
        super(context, styleMap, null);

        this.layoutId = R.layout.cell_nikos_box_social_row;
    }

    @NotNull
    @Override
    public StyleBase createStyle() {
        return new AuthorCard(cellContext, getStyleMap(), null);
    }

    @Override
    @Nullable
    public String getAuthorLabel() {
        // An ArticleContext2 supplies its author name directly, even when that is null. Any other
        // context uses the parent's label.
        return (cellContext instanceof ArticleContext2) ? ((ArticleContext2)cellContext).authorName : super.getAuthorLabel();
    }

    @Override
    public int getViewType() {
        return layoutId;
    }

    /** The social context the row was built from (its constructor takes only that kind). */
    @Override
    public ArticleBaseContext getContext() {
        return (ArticleBaseContext) cellContext;
    }

    /** The author line, under the name the social row binding reads. */
    public String getAuthorName2() {
        return getAuthorLabel();
    }

    /**
     * Whether the row shows its title line above the author, which also keeps the bottom part of
     * the row shown when the card hides the category.
     */
    public boolean isWebSplit() {
        return hasTitle();
    }
}
