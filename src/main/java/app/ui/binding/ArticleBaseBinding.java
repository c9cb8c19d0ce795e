/*
 * Abstract holder for an article cell binding. It keeps the ten view references a subclass passes
 * in and the two bindable inputs, an item and a toolbar model. It has no binding logic of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;

import app.feed.cell.FlexArticleItem;
import app.feed.cell.article.ToolBarCell;

/**
 * Flexible article cell: containers, byline and footer toolbars, media, meta fields and type icon, bound to a
 * FlexArticleItem (variable 1) and a ToolBarCell (variable 6).
 */
public abstract class ArticleBaseBinding extends ViewDataBinding {

    // views
    public final LinearLayout cellContainer;
    public final LinearLayout componentsContainer;
    public final TextView bodyLabel;
    /**
     * byLine and footerToolBar share the ArticleToolBarView type, so only the field chosen tells
     * the two toolbars apart.
     */
    public final ArticleToolBarView byLine;
    public final ArticleToolBarView footerToolBar;
    public final ConstraintLayout mediaItemContainer;
    public final ImageView mediaView;
    public final LinearLayout metaFieldsContainer;
    public final LinearLayout titleContainer;
    public final ImageView typeIcon;

    // variables
    @Bindable
    protected FlexArticleItem mItem;
    @Bindable
    protected ToolBarCell mToolbarModel;

    /**
     * Arguments are assigned by position, so swapping two of the same type, such as the
     * LinearLayout or ImageView parameters, still compiles but binds the wrong views.
     */
    protected ArticleBaseBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout cellContainer, LinearLayout componentsContainer, TextView bodyLabel,
            ArticleToolBarView byLine, ArticleToolBarView footerToolBar, ConstraintLayout mediaItemContainer,
            ImageView mediaView, LinearLayout metaFieldsContainer, LinearLayout titleContainer,
            ImageView typeIcon) {
        // localFieldCount sizes the base class's table of listeners for observable fields; a
        // subclass passes the number of observables it registers.
        super(bindingComponent, root, localFieldCount);
        this.cellContainer = cellContainer;
        this.componentsContainer = componentsContainer;
        this.bodyLabel = bodyLabel;
        this.byLine = byLine;
        this.footerToolBar = footerToolBar;
        this.mediaItemContainer = mediaItemContainer;
        this.mediaView = mediaView;
        this.metaFieldsContainer = metaFieldsContainer;
        this.titleContainer = titleContainer;
        this.typeIcon = typeIcon;
    }
}
