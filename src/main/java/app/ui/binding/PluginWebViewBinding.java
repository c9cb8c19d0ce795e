/*
 * Binds an inline plugin layout (a web view plus an error panel with an icon, title and message)
 * to an insert cell. Setting the cell or a LiveData emission only sets dirty bits and requests a
 * rebind. executeBindings then takes the bits and updates just the affected views. The cell's
 * style and error fields feed the panel, and the cell's content object drives the web view: its
 * loading state toggles the container and its plugin parameters are passed to the web view. Two
 * LiveData sources on the content object are observed and re-registered whenever the cell is
 * rebound.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.cells.insert.InsertCell;
import app.plugin2.InlinePluginParams;
import app.plugin2.PluginViewModel;
import app.ui.AppUtils;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleBase;
import app.ui.style.TextStyle;

import com.renmetix.androidcore.engine.plugin.PluginWebView;
import com.ortec.sciencrew.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Dirty bits: 1 means isLoading emitted, 2 means pluginParams emitted, 4 means the cell was set,
 * and 16 means a full invalidation. Bit 8 is never set because the style variable is not stored.
 * The masks are 0x14 for cell-derived views, 0x15 for container visibility and 0x16 for the web
 * parameters.
 */
public class PluginWebViewBinding extends PluginWebViewBindingBase {
    // Bit flags of the bindings that still have to be executed.
    public long mDirtyFlags = -1L;

    public PluginWebViewBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots, with no included layouts and no id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }

    private PluginWebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed sources: slot 0 is content.isLoading and slot 1 is
        // content.pluginParams. Binding slot 0 is the root, passed as the overlay.
        super(bindingComponent, root, 2, (ImageView) bindings[3], (ConstraintLayout) bindings[2],
                (ConstraintLayout) bindings[0], (PluginWebView) bindings[1], (TextView) bindings[5],
                (TextView) bindings[4]);
        this.imageView.setTag((Object) null);
        this.container.setTag((Object) null);
        this.overlay.setTag((Object) null);
        this.webView.setTag((Object) null);
        this.titleView.setTag((Object) null);
        this.subtitleView.setTag((Object) null);
        // Lets the root view be mapped back to this binding object.
        root.setTag(R.id.dataBinding, (Object) this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Variable id 1 is the cell (bit 4). Id 6 still returns true, but nothing is stored and no
        // rebind is requested.
        if (1 == variableId) {
            this.mCell = (InsertCell) value;
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {
            // This layout does not bind the style.
            StyleBase style = (StyleBase) value;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long mDirtyFlags;
        // Snapshot and clear under the lock, so changes made during this pass set bits for the
        // next one.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        InsertCell cell = this.mCell;
        int isLoading = 0;
        int iconColor = 0;
        int backgroundColor;
        InlinePluginParams inlinePluginParams;
        String errorTitle;
        LocalImageResource emptyIcon;
        PluginViewModel content;
        TextStyle subtitleStyle;
        int loadingVisibility;
        String errorMessage;
        TextStyle titleStyle;
        // Example: isLoading emits true, so the flags are 1. This block and the 0x15 part run and
        // isLoading becomes 1, while the 0x14 and 0x16 parts are skipped, so only the container is
        // shown.
        if ((0x17L & mDirtyFlags) != 0L) {
            int accentColor;
            // The error fields and style come from the cell with plain reads. emptyIcon is read
            // once via getValue and is not observed.
            if ((mDirtyFlags & 0x14L) != 0L) {
                StyleBase style;
                if (cell != null) {
                    style = cell.getStyle();
                    emptyIcon = (LocalImageResource) cell.emptyIcon.getValue();
                    errorTitle = cell.errorTitle;
                    errorMessage = cell.errorMessage;
                } else {
                    style = null;
                    errorMessage = null;
                    errorTitle = null;
                    emptyIcon = null;
                }
                if (style != null) {
                    subtitleStyle = style.getSubtitleStyle();
                    titleStyle = style.getTitleStyle();
                    accentColor = style.getAccentColor();
                    backgroundColor = style.getBackgroundColor();
                } else {
                    backgroundColor = 0;
                    accentColor = 0;
                    subtitleStyle = null;
                    titleStyle = null;
                }
            } else {
                backgroundColor = 0;
                accentColor = 0;
                errorMessage = null;
                subtitleStyle = null;
                errorTitle = null;
                emptyIcon = null;
                titleStyle = null;
            }
            // The content is re-read on every pass of this block, so the registrations below
            // always follow the cell's current content object.
            if (cell != null) {
                content = cell.content;
            } else {
                content = null;
            }
            if ((mDirtyFlags & 0x15L) != 0L) {
                LiveData<Boolean> isLoadingData;
                if (content != null) {
                    isLoadingData = content.isLoading;
                } else {
                    isLoadingData = null;
                }
                // Passing null removes the slot 0 observer left from an earlier content object.
                updateLiveDataRegistration(0, isLoadingData);
                // safeUnbox turns a missing or null value into false, which gives 0.
                isLoading = ViewDataBinding.safeUnbox(isLoadingData != null ? isLoadingData.getValue() : null) ? 1 : 0;
            }
            if ((mDirtyFlags & 0x16L) != 0L) {
                LiveData pluginParams;
                if (content != null) {
                    pluginParams = content.pluginParams;
                } else {
                    pluginParams = null;
                }
                // Slot 1 is registered the same way as slot 0, so a new parameters value sets bit
                // 2.
                updateLiveDataRegistration(1, pluginParams);
                if (pluginParams != null) {
                    inlinePluginParams = (InlinePluginParams) pluginParams.getValue();
                    // loadingVisibility and iconColor are copied the same way on both branches.
                    // Only inlinePluginParams depends on whether the LiveData exists.
                    loadingVisibility = isLoading;
                    iconColor = accentColor;
                } else {
                    loadingVisibility = isLoading;
                    iconColor = accentColor;
                    inlinePluginParams = null;
                }
            } else {
                loadingVisibility = isLoading;
                iconColor = accentColor;
                inlinePluginParams = null;
            }
        } else {
            loadingVisibility = 0;
            backgroundColor = 0;
            content = null;
            errorTitle = null;
            titleStyle = null;
            errorMessage = null;
            emptyIcon = null;
            subtitleStyle = null;
            inlinePluginParams = null;
        }
        if ((mDirtyFlags & 0x14L) != 0L) {
            AppUtils.setLocalImage(this.imageView, emptyIcon, iconColor);
            this.container.setBackground(new ColorDrawable(backgroundColor));
            // The web controller is replaced only when the cell changes or on a full invalidation,
            // not when its LiveData emit.
            this.webView.setWebController(content);
            TextViewBindingAdapter.setText(this.titleView, errorTitle);
            AppUtils.applyTextStyle(this.titleView, titleStyle);
            TextViewBindingAdapter.setText(this.subtitleView, errorMessage);
            AppUtils.applyTextStyle(this.subtitleView, subtitleStyle);
        }
        if ((0x15L & mDirtyFlags) != 0L) {
            // The container is visible only while isLoading is true. A null or false value hides
            // it.
            AppUtils.setVisible(this.container, loadingVisibility != 0);
        }
        if ((mDirtyFlags & 0x16L) != 0L) {
            // A null parameters value is passed through when there is no content or no LiveData.
            this.webView.setParams(inlinePluginParams);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 and 1 match the registration slots used in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeCellContentIsLoading((LiveData) object, fieldId);
            case 1:
                return onChangeCellContentPluginParams((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeCellContentIsLoading(LiveData<Boolean> booleanLiveData, int fieldId) {
        // Only field id 0, the whole-object change, counts. Other ids return false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeCellContentPluginParams(LiveData pluginParams, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There is no included binding, so only this binding's own bits are checked.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is in every mask, so overwriting the other bits still rebinds all views.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }
}
