package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.article.webview.MetaItem;
import app.ui.style.StyleBase;

/**
 * Article meta field: icon with label, bound to a MetaItem (variable 1) and the cell's StyleBase (variable 6).
 */
public abstract class IconLabelBindingBase extends ViewDataBinding {

    // views
    public final ImageView iconView;

    // variables
    @Bindable
    protected MetaItem mItem;
    @Bindable
    protected StyleBase mStyle;

    protected IconLabelBindingBase(Object bindingComponent, View root, int localFieldCount,
            ImageView iconView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
    }
}
