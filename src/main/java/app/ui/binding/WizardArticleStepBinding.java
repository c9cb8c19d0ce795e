/*
 * Keeps an article wizard step's web view and its included consent row in step with the step's
 * LiveData. Setting the step, or a change in any of its three observed LiveData, sets dirty bits
 * and requests a rebind. executeBindings later takes and clears those bits under the lock,
 * re-reads only the affected values and updates only the affected views. The included consent
 * binding, held as toolbar, shares this binding's lifecycle owner, and is invalidated, checked for
 * pending work and executed together with it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.engine.article.ArticleWebView;

import app.article.webview.ConsentAwareItem;
import app.ui.AppUtils;
import app.wizard.step.ArticleWizardStep;

/**
 * Binds the article step of a wizard (wizard_article_step): the article's rendered summary in the
 * web view, hidden while the step loads its article, and the included consent row when the step
 * asks for consent. Dirty bits: 0x1 summary, 0x2 hidden, 0x4 consent item, 0x8 step, 0x10
 * invalidate all.
 */
public class WizardArticleStepBinding extends ArticleWebBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with the
     * invalidate-all bit before any pass.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;

    static {
        // The consent row is included under the root and bound into slot 2.
        sIncludes.setIncludes(0, new String[]{"consent_item"}, new int[]{2}, new int[]{R.layout.consent_item});
    }

    public WizardArticleStepBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and fills three slots: 0 the root layout, 1 the web
        // view, 2 the included consent binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, null));
    }

    private WizardArticleStepBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields: summary (0), hidden (1) and consent item (2).
        super(bindingComponent, root, 3, (ArticleWebView) bindings[1], (SwitchItemBinding) bindings[2]);
        this.webView.setTag(null);
        // Makes the consent binding a child of this one, so its rebind requests go through this
        // binding.
        setContainedBinding(this.toolbar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tagging the root with this binding lets DataBindingUtil.getBinding find it from the
        // view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 5 is the step; any other id returns false, telling the caller this layout
        // has no such variable.
        if (5 == variableId) {
            setViewModel((ArticleWizardStep) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable ArticleWizardStep viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 is part of all three masks in executeBindings, so a new step re-reads
            // summary, hidden state and consent item.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The consent binding gets the same owner, so its own LiveData bindings follow the same
        // lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change (field 0) of one of the three observed LiveData counts. For
        // example, a change in slot 1, the hidden state, sets 0x2 and rebinds only the web view's
        // visibility.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized (this) {
            // Fields 0 to 2 map to bits 0x1 to 0x4.
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits in one locked step means a change that arrives during
            // this pass sets bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ArticleWizardStep step = this.viewModel;
        String summary = null;
        boolean hidden = false;
        ConsentAwareItem consent = null;

        // 0x19 is summary, step or invalidate-all. Swapping the step moves the observer onto the
        // new step's LiveData, and a null step drops the registration and leaves summary null.
        if ((dirtyFlags & 0x19L) != 0L) {
            LiveData<String> summaryData = step != null ? step.getSummary() : null;
            updateLiveDataRegistration(0, summaryData);
            summary = summaryData != null ? summaryData.getValue() : null;
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            LiveData<Boolean> hiddenData = step != null ? step.hidden : null;
            updateLiveDataRegistration(1, hiddenData);
            // safeUnbox turns a missing value into false, so the web view stays shown until the
            // step reports hidden.
            hidden = safeUnbox(hiddenData != null ? hiddenData.getValue() : null);
        }
        // 0x1c is consent item, step or invalidate-all.
        if ((dirtyFlags & 0x1cL) != 0L) {
            LiveData<ConsentAwareItem> consentData = step != null ? step.getConsentEventData() : null;
            updateLiveDataRegistration(2, consentData);
            consent = consentData != null ? consentData.getValue() : null;
        }

        if ((dirtyFlags & 0x19L) != 0L) {
            webView.setHtml(summary);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            AppUtils.setVisible(webView, !hidden);
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            toolbar.setSettingModel(consent);
            // Without a consent item the step shows no consent row.
            AppUtils.setVisible(toolbar.getRoot(), consent != null);
        }
        // Runs the consent binding's own pending bindings on every pass, including ones that none
        // of this binding's bits triggered.
        executeBindingsOn(toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // The binding also counts as pending when only the consent binding has work.
        return toolbar.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x10 alone matches all three masks, so the next pass
            // rebinds everything.
            dirtyFlags = 0x10L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }
}
