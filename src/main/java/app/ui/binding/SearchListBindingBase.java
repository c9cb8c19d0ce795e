/*
 * Abstract data binding base for a searchable, pull-to-refresh list screen. It holds its six views
 * as final fields and an ObvaVexViewModel as a bindable variable. A generated subclass passes the
 * views in through the constructor and implements setViewModel, the only writer of mViewModel;
 * getViewModel returns whatever was set last, or null before the first set. The three extra
 * getters return the same view fields under other names, so either access path reaches the same
 * view instance.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.reddit.indicatorfastscroll.FastScrollerThumbView;
import com.reddit.indicatorfastscroll.FastScrollerView;
import com.renmetix.androidcore.grid.PagedRowsView;

import app.obvavex.ObvaVexViewModel;

/**
 * Profile list: fast scroller and its thumb, rows, search view, title and pull-to-refresh, bound to an
 * ObvaVexViewModel (variable 2).
 */
public abstract class SearchListBindingBase extends ViewDataBinding {

    // views
    public final FastScrollerView fastScroller;
    public final FastScrollerThumbView fastScrollerThumb;
    public final PagedRowsView rowsView;
    public final SearchView searchView;
    public final TextView titleView;
    public final SwipeRefreshLayout refreshLayout;

    // variables
    @Bindable
    protected ObvaVexViewModel mViewModel;

    /**
     * Receives views the subclass has already located and only stores them; localFieldCount tells
     * ViewDataBinding how many observable registration slots to reserve.
     */
    protected SearchListBindingBase(Object bindingComponent, View root, int localFieldCount,
            FastScrollerView fastScroller, FastScrollerThumbView fastScrollerThumb, PagedRowsView rowsView,
            SearchView searchView, TextView titleView, SwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.fastScroller = fastScroller;
        this.fastScrollerThumb = fastScrollerThumb;
        this.rowsView = rowsView;
        this.searchView = searchView;
        this.titleView = titleView;
        this.refreshLayout = refreshLayout;
    }

    @Nullable
    public ObvaVexViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable ObvaVexViewModel viewModel);

    /** The fast scroller, as ObvaVexFragment names it. */
    public FastScrollerView getFastscroller() {
        return fastScroller;
    }

    /** The scroller's thumb, as ObvaVexFragment names it. */
    public FastScrollerThumbView getThumb() {
        return fastScrollerThumb;
    }

    /** The profile rows, as ObvaVexFragment names them. */
    public PagedRowsView getProfilesGrid() {
        return rowsView;
    }
}
