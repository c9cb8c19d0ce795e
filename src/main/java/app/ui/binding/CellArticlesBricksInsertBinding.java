/*
 * Pushes an articles bricks insert and its style into a title view and a bricks view, and keeps
 * the bricks in step with the insert's LiveData article list. Setters and LiveData callbacks only
 * set bits in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits
 * under the lock and refreshes only the views the set bits touch. The article list is observed
 * through slot 0, which is registered again on every pass that reads it, so replacing the insert
 * moves the observation to the new list.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.engine.inserts.articles.ArticlesBricksView;

import java.util.List;

import app.feed.cell.ArticleCell;
import app.inserts.articles.CarouselInsert;
import app.inserts.articles.ArticlesBricksCellItem;
import app.ui.AppUtils;
import app.ui.style.StyleBase;
import app.ui.style.TextStyle;

/**
 * Binds an articles bricks insert (variable 1) and its CarouselInsert style (variable 6) to the
 * insert's title and its articles, the first in the large top cell. Dirty bits: 0x1 the observed
 * articles, 0x2 insert, 0x4 style, 0x8 full rebind.
 */
public class CellArticlesBricksInsertBinding extends CellArticlesBricksInsertBaseBinding {
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8 before
     * any pass runs.
     */
    public long mDirtyFlags = -1L;

    public CellArticlesBricksInsertBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings finds the three views of the layout and returns them in the order the
        // private constructor casts them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private CellArticlesBricksInsertBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (LinearLayout) bindings[0], (TextView) bindings[1],
                (ArticlesBricksView) bindings[2]);
        // Clears the marker tags the layout used so mapBindings could locate these views.
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.bricksView.setTag(null);
        // Stores the binding on its root view so it can be looked up from that view later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (1 == variableId) {
            setItem((ArticlesBricksCellItem) value);
        } else if (6 == variableId) {
            setStyle((StyleBase) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable ArticlesBricksCellItem item) {
        this.mItem = item;
        // executeBindings reads and clears the flags under the same lock, so a bit set here is
        // never lost between the read and the clear.
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setStyle(@Nullable StyleBase style) {
        this.mStyle = style;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the article LiveData registered in executeBindings; a change there sets 0x1,
        // which triggers only the article passes (masks 0xb).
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
        // Taking a snapshot and clearing it at once means a change that arrives during this pass
        // sets fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ArticlesBricksCellItem item = mItem;
        StyleBase style = mStyle;
        String title = null;
        List<ArticleCell> articles = null;
        TextStyle titleStyle = null;
        // 0xa is insert (0x2) or full rebind (0x8); when the item is null, title stays null and
        // the title view is cleared and hidden.
        if ((dirtyFlags & 0xaL) != 0L && item != null) {
            title = item.getInsert().hasTitle();
        }
        // 0xb adds 0x1, so a new article value rereads the list without touching the title. When
        // the item is null, null is registered, which drops any earlier observation.
        if ((dirtyFlags & 0xbL) != 0L) {
            LiveData<List<ArticleCell>> articlesData = item != null ? item.getArticles() : null;
            updateLiveDataRegistration(0, articlesData);
            articles = articlesData != null ? articlesData.getValue() : null;
        }
        if ((dirtyFlags & 0xcL) != 0L && style != null) {
            titleStyle = style.buildHeaderStyle();
        }
        if ((dirtyFlags & 0xaL) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, title);
            // A null or empty title hides the view instead of leaving blank space.
            AppUtils.setVisible(this.titleView, title != null && !title.isEmpty());
        }
        if ((dirtyFlags & 0xcL) != 0L) {
            AppUtils.applyTextStyle(this.titleView, titleStyle);
            // A style that is not a CarouselInsert reaches the bricks view as null.
            this.bricksView.setStyle(style instanceof CarouselInsert ? (CarouselInsert) style : null);
        }
        if ((dirtyFlags & 0xbL) != 0L) {
            // A missing list is passed as an empty list, so the bricks view always gets a list.
            this.bricksView.setArticles(articles != null ? articles : java.util.Collections.emptyList());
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
