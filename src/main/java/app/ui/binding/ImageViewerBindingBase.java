/*
 * Gives a media viewer page typed access to its root, its zoomable image and its caption views. It
 * keeps three bindable inputs: the shared viewer model, the page's own item and its style. A
 * concrete subclass decides how these inputs are combined and written into the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ortiz.touchview.TouchImageView;

import app.ui.style.StyleBase;
import app.viewer.media.MediaPageItem;
import app.viewer.media.MediaViewerViewModel;

/**
 * Media viewer image page: zoomable image and caption, bound to the MediaViewerViewModel (variable 2),
 * the MediaPageItem (variable 1) and a StyleBase (variable 6).
 */
public abstract class ImageViewerBindingBase extends ViewDataBinding {

    // views
    public final ConstraintLayout rootLayout;
    public final TouchImageView imageView;
    public final TextView labelView;

    // variables
    @Bindable
    protected MediaViewerViewModel viewModel;
    @Bindable
    protected MediaPageItem mediaPageItem;
    @Bindable
    protected StyleBase style;

    /**
     * The three views are stored as given. localFieldCount is passed straight through to
     * ViewDataBinding, which sizes its table of observed fields from it.
     */
    protected ImageViewerBindingBase(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout rootLayout, TouchImageView imageView, TextView labelView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.labelView = labelView;
    }
}
