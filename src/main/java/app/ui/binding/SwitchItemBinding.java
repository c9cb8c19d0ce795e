/*
 * Abstract data-binding base for a settings row with a switch and a label. The switch, the label
 * and the row's root view are kept in final fields. Subclasses must supply the setters for the two
 * nullable model variables, a ConsentAwareItem and a StyleBase.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import app.article.webview.ConsentAwareItem;
import app.ui.style.StyleBase;

public abstract class SwitchItemBinding extends ViewDataBinding {

    // variables
    @Nullable
    public ConsentAwareItem settingModel;

    @Nullable
    public StyleBase actionModel;

    // views
    public final SwitchCompat toggle;
    public final TextView label;
    /** The row's root layout: the article screen shows it only when the article has an opt-in. */
    public final View consentLayout;

    public SwitchItemBinding(Object bindingComponent, View root, int localFieldCount, SwitchCompat toggle, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.toggle = toggle;
        this.label = label;
        // No separate layout view is passed in, so the root itself is stored as the row layout.
        this.consentLayout = root;
    }

    public abstract void setSettingModel(@Nullable ConsentAwareItem model);

    public abstract void setActionModel(@Nullable StyleBase model);
}
