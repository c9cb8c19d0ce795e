package app.feed.cell;

import android.view.View;

import app.article.context.ArticleContext;
import app.article.context.ScreenContext;
import app.article.block.DimensionedBlock;
import app.client.main.common.media.block.VideoBlock;
import app.article2.Article2;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.grid.CellItem;
import app.client.main.grid.cell.style.DefaultArticleCell;
import app.media.StringUtilsKt;

import java.util.Map;

import z.n;
import z.u.b.p;

/**
 * Base for article cells. Its texts come from ArticleCellLazyText, keyed by a selector number.
 */
public abstract class ArticleCell extends CellItem {
    public final ArticleContext articleContext;
    public final z.c_2 title;
    public final z.c_2 authorName;
    public final z.c_2 mediaCaption;
    public final z.c_2 dateText;
    public final z.c_2 categoryTitle;

    @Override
    public boolean isSameItem(final CellItem cellItem) {
        z.u.c.i.e((Object)cellItem, "other");
        return cellItem instanceof ArticleCell && this.getArticle().articleMagazineContentIsEqual(((ArticleCell)cellItem).getArticle()) && z.u.c.i.a((Object) this.articleContext.getSource(), ((ArticleCell)cellItem).articleContext.getSource());
    }

    @Override
    public StyleBase createStyle() {
        return new DefaultArticleCell(this.articleContext, (Map) this.getStyleMap(), (p)null);

    }

    @Override
    public String getDescription() {
        final String[] array = new String[2];
        final Boolean resolveBoolean = this.getStyle().resolveBoolean( StyleKey.SHOW_INTRO);
        String s = null;
        // The intro is shown unless the style turns it off
        introBlock: {
        // A null SHOW_INTRO counts as shown; only an explicit false hides the intro.
        if (resolveBoolean == null || (boolean)resolveBoolean) {
        final String intro = this.getArticle().getIntro();
        if (intro != null) {
        String string;
            if ((string = z.a0.j.N(intro).toString()) != null) {
            s = z.a0.j.y( string, '\n', ' ', false, 4);
            break introBlock;
            }
            }
        s = null;
        }
        }
        // Intro goes first and descr second. Both go through the same string handling.
        array[0] = s;
        final String descr = this.getArticle().getDescr();
        String y=null;

        if ( descr!=null){
            String s1=z.a0.j.N(descr).toString();

            if( s1 != null){
                y=z.a0.j.y(s1,'\n', ' ', false, 4);

            }
        }

        array[1]=y;


        // The two parts are combined with "\n" as the separator, then passed through nullIfEmpty.
        return StringUtilsKt.nullIfEmpty(z.p.f.u(
                z.p.f.A(array),
                "\n",
                null,
                null,
                0,
                null,
                null,
                62
        ));
    }

    @Override
    public ScreenContext getContext() {
        return this.articleContext;
    }

    public final Article2 getArticle() {
        return (this.articleContext).getArticle();
    }

    public ArticleCell(final ArticleContext articleContext, final Map<String, ?> styleMap, final p<? super View, ? super ScreenContext, n> pressAction) {
        super( articleContext, (Map) styleMap, (p)pressAction);
        z.u.c.i.e((Object)articleContext, "context");
        this.articleContext = articleContext;
        // These selector numbers must match the cases in ArticleCellLazyText: 4 title, 0 author, 2
        // media, 1 date, 3 category.
        this.title = c.m.a.m.s1(new ArticleCellLazyText(4, this));
        this.authorName = c.m.a.m.s1(new ArticleCellLazyText(0, this));
        this.mediaCaption = c.m.a.m.s1(new ArticleCellLazyText(2, this));
        this.dateText = c.m.a.m.s1(new ArticleCellLazyText(1, this));
        this.categoryTitle = c.m.a.m.s1(new ArticleCellLazyText(3, this));
    }

    @Override
    public boolean areContentsSame(final CellItem cellItem) {
        z.u.c.i.e((Object)cellItem, "other");
        return cellItem instanceof ArticleCell && this.getArticle().getId() == ((ArticleCell)cellItem).getArticle().getId();
    }

    @Override
    public String getDateText() {
        return (String) this.dateText.getValue();
    }

    @Override
    public String getSubtitle() {
        return (String)this.title.getValue();
    }

    public String getAuthorName() {
        return (String)this.authorName.getValue();
    }

    public final DimensionedBlock getMediaItem() {
        return this.getArticle().getMediaItemForCell();
    }

    public String getMediaCaption() {
        // Selector 2 yields the media item's thumbnail URL.
        return (String)this.mediaCaption.getValue();
    }

    public final boolean hasVideo() {
        // A null media item gives false.
        return this.getMediaItem() instanceof VideoBlock ;
    }

    public String getCategoryTitle() {
        return (String)this.categoryTitle.getValue();
    }
}
