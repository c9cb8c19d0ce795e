/*
 * Abstract binding that holds a progress bar, title and subtitle text views, and a ProgressItem
 * view model field. The constructor passes the observed field count to ViewDataBinding and stores
 * the three views as final references that are never reassigned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.table.items.ProgressItem;

public abstract class BaseProgressBinding extends ViewDataBinding {
    public ProgressItem viewModel;
    // views
    public final ProgressBar progressBar;
    public final TextView titleView;
    public final TextView subtitleView;

    public BaseProgressBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar progressBar, TextView titleView, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
