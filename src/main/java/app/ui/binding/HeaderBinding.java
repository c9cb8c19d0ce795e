/*
 * Holds the icon, title and subtitle views of a header layout and a view model field for
 * subclasses; setViewState is the method subclasses implement to bind an agenda items list view
 * model.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.channel.AgendaItemsListViewModel;

public abstract class HeaderBinding extends ViewDataBinding {

    public final ImageView iconView;

    public final TextView titleView;

    public final TextView subtitleView;
    public AgendaItemsListViewModel viewModel;

    public HeaderBinding(Object obj, View view,
                         int i,
                         ImageView imageView,
                         ConstraintLayout constraintLayout,
                         TextView textView, TextView textView2

    ) {
        // i is the observed local field count passed on to ViewDataBinding.
        super(obj, view, i);
        this.iconView = imageView;
        this.titleView = textView;
        this.subtitleView = textView2;
    }

    public abstract void setViewState(AgendaItemsListViewModel viewState);
}
