/*
 * Keeps the four view references and the two bindable variables for a concrete data binding
 * subclass to fill and bind. The constructor only stores the views, so the binding logic lives in
 * the subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.engine.inserts.forms.CloseInsert;
import app.engine.inserts.forms.SurveyCell;

/**
 * Survey insert row: action button, close icon, padded container and title, bound to a SurveyCell
 * (variable 1) and its CloseInsert (variable 6).
 */
public abstract class ActionBaseBinding extends ViewDataBinding {

    // views
    public final Button mboundView1;
    public final ImageView mboundView2;
    public final ConstraintLayout mboundView3;
    public final TextView mboundView4;

    // variables
    @Bindable
    protected SurveyCell mPresenter;
    /**
     * There is no getter or setter in this class, so only subclasses can assign the insert or the
     * presenter.
     */
    @Bindable
    protected CloseInsert mInsert;

    protected ActionBaseBinding(Object bindingComponent, View root, int localFieldCount, Button mboundView1,
            ImageView mboundView2, ConstraintLayout mboundView3, TextView mboundView4) {
        super(bindingComponent, root, localFieldCount);
        // These views are final, so each is set once here and never reassigned.
        this.mboundView1 = mboundView1;
        this.mboundView2 = mboundView2;
        this.mboundView3 = mboundView3;
        this.mboundView4 = mboundView4;
    }
}
