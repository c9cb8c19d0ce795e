/*
 * Binds an articles bar insert to a horizontal grid. The insert supplies a LiveData list of
 * article cells, observed in local slot 0, and the style configures the grid. Setting the insert
 * or the style marks a bit and requests a rebind, while a new list from the LiveData marks bit 0x1
 * through onFieldChange. executeBindings applies the style before handing the cells to the grid.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.grid.StandardGridView;

import java.util.List;

import app.feed.cell.ArticleCell;
import app.inserts.articles.ArticleBarInsert;
import app.inserts.articles.ArticlesBarCellItem;

/**
 * Binds an articles bar insert (variable 1) and its ArticleBarInsert style (variable 6) to a
 * horizontal grid of article cells. Dirty bits: 0x1 the observed articles, 0x2 insert, 0x4 style,
 * 0x8 full rebind.
 */
public class CellArticlesBarInsertBinding extends BaseGridBinding {
    /**
     * Replaced by 0x8 in the constructor's invalidateAll; 0x8 is part of both masks.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout container;

    public CellArticlesBarInsertBinding(DataBindingComponent bindingComponent, View root) {
        // Two views: the container at index 0 and the grid at index 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private CellArticlesBarInsertBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, which holds the articles LiveData.
        super(bindingComponent, root, 1, (StandardGridView) bindings[1]);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.gridView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Variable 1 sets the insert and variable 6 its style; any other id returns false.
        if (1 == variableId) {
            setViewModel((ArticlesBarCellItem) value);
        } else if (6 == variableId) {
            setDataSource((ArticleBarInsert) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ArticlesBarCellItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    public void setDataSource(@Nullable ArticleBarInsert dataSource) {
        this.dataSource = dataSource;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a new value from slot 0 counts; it sets 0x1, and returning true schedules the
        // rebind.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ArticlesBarCellItem item = viewModel;
        ArticleBarInsert style = dataSource;
        List<ArticleCell> articles = null;
        // 0xb is new articles, new insert or full rebind; a style change alone leaves the cells as
        // they are.
        if ((dirtyFlags & 0xbL) != 0L) {
            LiveData<List<ArticleCell>> articlesData = item != null ? item.getArticles() : null;
            // Slot 0 follows the articles of the current insert; a new insert replaces it.
            updateLiveDataRegistration(0, articlesData);
            // With no insert, or before the LiveData emits, the list is null and the grid receives
            // null cells.
            articles = articlesData != null ? articlesData.getValue() : null;
        }
        // The style goes first, so the grid lays out the new cells with it.
        if ((dirtyFlags & 0xcL) != 0L) {
            // 0xc is style or full rebind, so a new list on its own does not restyle the grid.
            this.gridView.setStyle(style);
        }
        if ((dirtyFlags & 0xbL) != 0L) {
            // Passed as a raw List, which is why the method suppresses the rawtypes and unchecked
            // warnings.
            this.gridView.setCells((List) articles);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
