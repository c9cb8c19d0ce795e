/*
 * Drives a URL wizard step's view: header title, web view and progress bar. The step's params and
 * loading LiveData are observed in slots 0 and 1, and each change sets a dirty bit and requests a
 * rebind. executeBindings reads only the values whose bits are set. On a new step it sets the
 * header and the web view's clients, then hands the params to the web view, then shows or hides
 * the progress bar.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.engine.plugin.PluginWebView;

import app.plugin2.InlinePluginParams;
import app.ui.AppUtils;
import app.wizard.step.UrlStep;

/**
 * Binds the web page step of a wizard (wizard_plugin_step): the step's title above the page, the
 * web view with the step's clients loading the step's plugin page (rebuilt for each user session),
 * and a progress indicator while the step reports loading. Dirty bits: 0x1 page params, 0x2
 * loading, 0x4 step, 0x8 invalidate all.
 */
public class WizardPluginStepBinding extends ViewDataBinding {
    /**
     * Overwritten by the invalidate-all bit in the constructor.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final TextView headerView;
    public final FrameLayout webContainer;
    public final PluginWebView webView;
    public final ProgressBar progressBar;
    @Bindable
    @Nullable
    protected UrlStep step;

    public WizardPluginStepBinding(DataBindingComponent bindingComponent, View root) {
        // Five view slots and no includes: root layout, header, web container, web view and
        // progress bar, in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private WizardPluginStepBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: the page params (0) and the loading state (1).
        super(bindingComponent, root, 2);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerView = (TextView) bindings[1];
        this.headerView.setTag(null);
        this.webContainer = (FrameLayout) bindings[2];
        this.webContainer.setTag(null);
        this.webView = (PluginWebView) bindings[3];
        this.webView.setTag(null);
        this.progressBar = (ProgressBar) bindings[4];
        this.progressBar.setTag(null);
        // Tagging the root with this binding lets DataBindingUtil.getBinding find it from the
        // view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Nullable
    public UrlStep getStep() {
        return step;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 5, the step, is known here; other ids return false.
        if (5 == variableId) {
            setStep((UrlStep) variable);
            return true;
        }
        return false;
    }

    public void setStep(@Nullable UrlStep step) {
        this.step = step;
        synchronized (this) {
            // 0x4 is part of all three masks in executeBindings, so a new step refreshes title,
            // clients, params and loading.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is a whole-value change. Slot 0 (params) sets 0x1, slot 1 (loading) sets 0x2,
        // and any other slot is ignored.
        if (fieldId != 0) {
            return false;
        }
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        UrlStep step = this.step;
        InlinePluginParams params = null;
        boolean loading = false;

        // 0xd is params, step or invalidate-all. For example, a params change alone (0x1) re-reads
        // the params and leaves title, clients and progress bar as they are.
        if ((dirtyFlags & 0xdL) != 0L) {
            // A step without params builds no plugin and has no page.
            LiveData<InlinePluginParams> paramsData = step != null ? step.state : null;
            updateLiveDataRegistration(0, paramsData);
            params = paramsData != null ? paramsData.getValue() : null;
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            LiveData<Boolean> loadingData = step != null ? step.loading : null;
            updateLiveDataRegistration(1, loadingData);
            // A missing loading value counts as not loading, so the progress bar hides.
            loading = safeUnbox(loadingData != null ? loadingData.getValue() : null);
        }

        // 0xc is step or invalidate-all only. The title and the two clients are read once per
        // step, so later changes to webClient or headerInfo do not reach the web view until
        // setStep or invalidateAll.
        if ((dirtyFlags & 0xcL) != 0L) {
            String title = step != null ? step.getTitle() : null;
            TextViewBindingAdapter.setText(headerView, title);
            // A null title hides the header instead of showing an empty line.
            AppUtils.setVisible(headerView, title != null);
            if (step != null) {
                // The clients go on before the page loads, so the step handles its errors.
                webView.setWebViewClient((WebViewClient) step.webClient.getValue());
                webView.setWebChromeClient((WebChromeClient) step.headerInfo.getValue());
            }
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            // A null params value is passed on as is.
            webView.setParams(params);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            AppUtils.setVisible(progressBar, loading);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included bindings, so the dirty bits alone decide.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone matches every mask in executeBindings.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
