/*
 * Declares the three views and the two bindable variables of the articles bricks insert row, and
 * leaves to a subclass how those variables reach the views. The subclass constructor hands in the
 * views it found in the layout. Callers then set the insert and style through the abstract
 * setters, which the subclass implements to mark its dirty bits and schedule a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.engine.inserts.articles.ArticlesBricksView;

import app.inserts.articles.ArticlesBricksCellItem;
import app.ui.style.StyleBase;

/**
 * Articles bricks insert: a title over its articles (ArticlesBricksView, the first in the large top
 * cell). The insert is variable 1 and its style variable 6.
 */
public abstract class CellArticlesBricksInsertBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ArticlesBricksView bricksView;
    /**
     * Only the subclass setters write this field, so the stored value and its dirty bit change
     * together; getItem reads it back.
     */
    @Bindable
    @Nullable
    protected ArticlesBricksCellItem mItem;
    @Bindable
    @Nullable
    protected StyleBase mStyle;

    /**
     * localFieldCount is how many observable slots the subclass watches; the articles subclass
     * passes 1, for its LiveData article list.
     */
    protected CellArticlesBricksInsertBaseBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout container, TextView titleView, ArticlesBricksView bricksView) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.titleView = titleView;
        this.bricksView = bricksView;
    }

    @Nullable
    public ArticlesBricksCellItem getItem() {
        return mItem;
    }

    @Nullable
    public StyleBase getStyle() {
        return mStyle;
    }

    /**
     * Implementations must store the value, flag it dirty and request a rebind, or the views keep
     * showing the old insert.
     */
    public abstract void setItem(@Nullable ArticlesBricksCellItem item);

    public abstract void setStyle(@Nullable StyleBase style);
}
