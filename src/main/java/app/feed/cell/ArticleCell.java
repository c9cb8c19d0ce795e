/*
 * Base model for a grid cell that shows one article, taken from the ArticleContext the cell is
 * built with. The display texts (title, author, date, media thumbnail address, category) are each
 * computed by an ArticleCellLazyText on first read and then cached. Subclasses choose the style
 * through createStyle and the layout through the view type. The list adapter diffs cells with
 * isSameItem and areContentsSame, and getDescription joins the article's intro and description
 * into the body text.
 */
package app.feed.cell;

import android.view.View;

import app.article.context.ArticleContext;
import app.article.context.ScreenContext;
import app.article.block.DimensionedBlock;
import app.article.block.VideoBlock;
import app.article2.Article2;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.grid.CellItem;
import app.feed.cell.article.BaseArticleCell;
import app.media.StringUtilsKt;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class ArticleCell extends CellItem {
    /**
     * articleContext, cellContext and context3 all hold the same object, set in the constructor.
     */
    public final ArticleContext articleContext;
    /** The same context, under the name the row and social cells use. */
    public final ArticleContext cellContext;
    /** The cell's article context under the field name the reporter post binding reads. */
    public final ArticleContext context3;
    /**
     * Each lazy runs ArticleCellLazyText with its own selector (title 4, author 0, media 2, date
     * 1, category 3) and caches the first result, so later changes to the article are not picked
     * up.
     */
    public final Lazy title;
    public final Lazy authorName;
    public final Lazy mediaCaption;
    public final Lazy dateText;
    public final Lazy categoryTitle;

    @Override
    public boolean isSameItem(final CellItem cellItem) {
        Intrinsics.checkNotNullParameter((Object)cellItem, "other");
        return cellItem instanceof ArticleCell && this.getArticle().articleMagazineContentIsEqual(((ArticleCell)cellItem).getArticle()) && Intrinsics.areEqual((Object) this.articleContext.getSource(), ((ArticleCell)cellItem).articleContext.getSource());
    }

    @Override
    public StyleBase createStyle() {
        return new BaseArticleCell(this.articleContext, (Map) this.getStyleMap(), null);

    }

    @Override
    public String getDescription() {
        // array[0] gets the cleaned intro and array[1] the cleaned description, and listOfNotNull
        // drops the null parts before they are joined with a line break. Example: an intro of 'A'
        // and 'B' on two lines with no description gives 'A B'. Empty strings are kept, so a blank
        // intro still puts a line break before the description.
        final String[] array = new String[2];
        final Boolean resolveBoolean = this.getStyle().resolveBoolean( StyleKey.SHOW_INTRO);
        String s = null;
        // The intro is shown unless the style turns it off
        introBlock: {
        // A null SHOW_INTRO value counts as shown; only an explicit false skips the intro.
        if (resolveBoolean == null || (boolean)resolveBoolean) {
        final String intro = this.getArticle().getIntro();
        if (intro != null) {
        String string;
            if ((string = StringsKt.trim(intro).toString()) != null) {
            s = StringsKt.replace( string, '\n', ' ', false);
            break introBlock;
            }
            }
        s = null;
        }
        }
        array[0] = s;
        final String descr = this.getArticle().getDescr();
        String y=null;

        if ( descr!=null){
            String s1=StringsKt.trim(descr).toString();

            if( s1 != null){
                y=StringsKt.replace(s1,'\n', ' ', false);

            }
        }

        array[1]=y;


        // A limit of -1 means no truncation, so the '...' marker is never added.
        return StringUtilsKt.nullIfEmpty(CollectionsKt.joinToString(
                CollectionsKt.listOfNotNull(array),
                "\n",
                "",
                "",
                -1,
                "...",
                null
        ));
    }

    @Override
    public ScreenContext getContext() {
        return this.articleContext;
    }

    public final Article2 getArticle() {
        return (this.articleContext).getArticle();
    }

    public ArticleCell(final ArticleContext articleContext, final Map<String, ?> styleMap) {
        this(articleContext, styleMap, null);
    }

    /** The cell's style map ("style" in its extras). */
    public final Map<String, Object> getStyleData() {
        return getStyleMap();
    }

    /** The cell's style map, as the card factories read it ({@link #getStyleData()}). */
    public final Map<String, Object> getParams() {
        return getStyleMap();
    }

    /** The same style map as {@link #getStyleData()}. */
    public final Map<String, Object> getParentConfig() {
        return getStyleMap();
    }

    /** The cell's article context ({@link #cellContext}). */
    public final ArticleContext getContext3() {
        return cellContext;
    }

    /**
     * The lazies are only created here and read nothing yet, so the article is not touched during
     * construction.
     */
    public ArticleCell(final ArticleContext articleContext, final Map<String, ?> styleMap, final Function2<? super View, ? super ScreenContext, Unit> pressAction) {
        super( articleContext, (Map) styleMap, (Function2)pressAction);
        Intrinsics.checkNotNullParameter((Object)articleContext, "context");
        this.articleContext = articleContext;
        this.cellContext = articleContext;
        this.context3 = articleContext;
        this.title = LazyKt.lazy(new ArticleCellLazyText(4, this));
        this.authorName = LazyKt.lazy(new ArticleCellLazyText(0, this));
        this.mediaCaption = LazyKt.lazy(new ArticleCellLazyText(2, this));
        this.dateText = LazyKt.lazy(new ArticleCellLazyText(1, this));
        this.categoryTitle = LazyKt.lazy(new ArticleCellLazyText(3, this));
    }

    @Override
    public boolean areContentsSame(final CellItem cellItem) {
        Intrinsics.checkNotNullParameter((Object)cellItem, "other");
        // Contents match when the two articles share an id compared with ==; no other field is
        // checked.
        return cellItem instanceof ArticleCell && this.getArticle().getId() == ((ArticleCell)cellItem).getArticle().getId();
    }

    public String getDateText() {
        return (String) this.dateText.getValue();
    }

    @Override
    public String getSubtitle() {
        return (String)this.title.getValue();
    }

    /** The author line of the cell: the author name; subclasses refine it. */
    public String getAuthorLabel() {
        return getAuthorName();
    }

    public String getAuthorName() {
        return (String)this.authorName.getValue();
    }

    public final DimensionedBlock getMediaItem() {
        return this.getArticle().getMediaItemForCell();
    }

    public String getMediaCaption() {
        // Yields the media item's thumbnail URL, or null when there is no media.
        return (String)this.mediaCaption.getValue();
    }

    public final boolean hasVideo() {
        // False when the cell has no media item, because instanceof rejects null.
        return this.getMediaItem() instanceof VideoBlock ;
    }

    public String getCategoryTitle() {
        return (String)this.categoryTitle.getValue();
    }
}
