/*
 * Shows a welcome step's intro text, aligned by the step's TextAlign, and feeds the step's consent
 * item to the included consent row. No LiveData or observable field is watched: only setStep
 * (variable id 5) and invalidateAll trigger a rebind. Each pass reads the intro, the alignment and
 * the current consent value from the step once. The included consent binding shares this binding's
 * lifecycle owner, invalidation and pending check, and is executed at the end of every pass.
 */
package app.ui.binding;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.ortec.sciencrew.R;

import app.article.webview.ConsentAwareItem;
import app.ui.AppUtils;
import app.ui.style.TextAlign;
import app.wizard.step.WelcomeStep;

/**
 * Binds the welcome step of a wizard (wizard_welcome_step): the intro text in the step's text
 * alignment and, when the step asks for consent, the included consent row. Dirty bits: 0x1 step,
 * 0x2 invalidate all.
 */
public class WizardWelcomeStepBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    /**
     * Replaced by 0x2 in the constructor's invalidateAll.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final TextView introView;
    public final SwitchItemBinding consentItem;
    @Bindable
    @Nullable
    protected WelcomeStep step;

    static {
        // The consent row is included under the root and bound into slot 2.
        sIncludes.setIncludes(0, new String[]{"consent_item"}, new int[]{2}, new int[]{R.layout.consent_item});
    }

    public WizardWelcomeStepBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root layout, the intro text view and the included consent binding
        // declared in sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, null));
    }

    private WizardWelcomeStepBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which matches onFieldChange never accepting a change.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.introView = (TextView) bindings[1];
        this.introView.setTag(null);
        this.consentItem = (SwitchItemBinding) bindings[2];
        // Makes the consent binding a child of this one, so its rebind requests go through this
        // binding.
        setContainedBinding(this.consentItem);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Nullable
    public WelcomeStep getStep() {
        return step;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (5 == variableId) {
            setStep((WelcomeStep) variable);
            return true;
        }
        return false;
    }

    public void setStep(@Nullable WelcomeStep step) {
        this.step = step;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down, so the consent row's own LiveData bindings are observed under the
        // same lifecycle.
        consentItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        WelcomeStep step = this.step;
        // Both bits lead here, so setting the step or invalidating refreshes everything from the
        // step.
        if ((dirtyFlags & 0x3L) != 0L) {
            String intro = step != null ? step.intro : null;
            // The consent value is read as it is now; a later change to step.consent reaches the
            // row only after setStep or invalidateAll.
            ConsentAwareItem consent = step != null ? (ConsentAwareItem) step.consent.getValue() : null;
            TextViewBindingAdapter.setText(introView, intro);
            // A null intro hides the text view.
            AppUtils.setVisible(introView, intro != null);
            // For example, CENTER gives CENTER_HORIZONTAL, while a null step or a null alignment
            // gives START.
            introView.setGravity(gravityOf(step != null ? step.textAlign : null));
            consentItem.setSettingModel(consent);
            // Without a consent item the step shows no consent row.
            AppUtils.setVisible(consentItem.getRoot(), consent != null);
        }
        // Runs on every pass, so the consent row flushes its own pending changes.
        executeBindingsOn(consentItem);
    }

    // The horizontal gravity of a text alignment; left when none is set.
    private static int gravityOf(@Nullable TextAlign textAlign) {
        if (textAlign == TextAlign.CENTER) {
            return Gravity.CENTER_HORIZONTAL;
        }
        if (textAlign == TextAlign.RIGHT) {
            // END follows the layout direction, so in a right-to-left layout it places the text on
            // the left.
            return Gravity.END;
        }
        return Gravity.START;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // The binding also counts as pending when only the consent row has work.
        return consentItem.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // The consent row is invalidated too, so both rebind in full on the next pass.
        consentItem.invalidateAll();
        requestRebind();
    }
}
