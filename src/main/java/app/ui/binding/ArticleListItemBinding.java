/*
 * Abstract data-binding base for a compact article list item. The constructor keeps the root and
 * footer layouts, the title, the toolbar, the image and the footer text in final fields. itemModel
 * and dataModel are the two nullable model variables held for the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;

import app.feed.cell.CompactArticleItem;
import app.feed.cell.article.CompactArticleCell;

public abstract class ArticleListItemBinding extends ViewDataBinding {

    // variables
    @Nullable
    public CompactArticleItem itemModel;
    @Nullable
    public CompactArticleCell dataModel;

    // views
    public final LinearLayout rootLayout;
    public final TextView titleView;
    public final ArticleToolBarView toolBar;
    public final ImageView imageView;
    public final LinearLayout footerLayout;
    public final TextView footerText;

    public ArticleListItemBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout mainLayout, TextView title, ArticleToolBarView bar, ImageView photo, LinearLayout footerLayout, TextView footer) {
        // localFieldCount is passed on as the number of observable slots the base class tracks.
        super(bindingComponent, root, localFieldCount);
        rootLayout = mainLayout;
        titleView = title;
        toolBar = bar;
        imageView = photo;
        // The parameter has the same name as the field, so this. is what makes the assignment
        // reach the field.
        this.footerLayout = footerLayout;
        footerText = footer;
    }
}
