/*
 * Holds the views of an inline plugin insert layout and the InsertCell bound to them, as an
 * abstract data binding base whose subclass supplies the binding logic. The constructor only
 * stores the views it is handed, so each view field stays fixed for the binding's lifetime.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.engine.plugin.PluginWebView;

import app.cells.insert.InsertCell;

/**
 * Inline plugin insert: image, container, overlay, plugin web view, title and subtitle, bound to an
 * InsertCell (variable 1).
 */
public abstract class PluginWebViewBindingBase extends ViewDataBinding {

    // views
    public final ImageView imageView;
    public final ConstraintLayout container;
    public final ConstraintLayout overlay;
    public final PluginWebView webView;
    public final TextView titleView;
    public final TextView subtitleView;

    // variables
    @Bindable
    protected InsertCell mCell;

    /**
     * localFieldCount goes to the superclass as the number of observable slots the subclass may
     * register; each view argument lands in the field of the same name.
     */
    protected PluginWebViewBindingBase(Object bindingComponent, View root, int localFieldCount,
            ImageView imageView, ConstraintLayout container, ConstraintLayout overlay, PluginWebView webView,
            TextView titleView, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.container = container;
        this.overlay = overlay;
        this.webView = webView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
