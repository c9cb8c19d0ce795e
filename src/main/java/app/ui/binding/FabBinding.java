/*
 * Binds a profile action to a floating action button that is itself the layout's root view.
 * setVariable stores the action, marks bit 1 and requests a rebind. executeBindings then applies
 * the tints, the click listener and the icon. No observables are registered (zero local fields),
 * so only a new action or a full invalidate starts a pass.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.table.items.ProfileDetailActionsTableItem.ProfileAction;
import app.ui.AppUtils;
import app.ui.style.LocalImageResource;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ortec.sciencrew.R;

public class FabBinding extends BaseFabBinding {

    /**
     * Bit 1 is a new action and bit 2 a full rebind; all ones until the constructor's
     * invalidateAll.
     */
    public long dirtyFlags = -1;

    public ClickListener clickListener;

    public FabBinding(DataBindingComponent bindingComponent, View view) {
        // One slot; slot 0 is the root, which is the button.
        super(bindingComponent, view, 0, (FloatingActionButton) ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0]);

        this.fab.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        if (1 != i) {
            return false;
        }
        this.item = (ProfileAction) obj;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        requestRebind();
        return true;
    }

    @Override
    public void executeBindings() {
        long j;
        int i;
        int i2 = 0;
        LocalImageResource localImageResource;
        ClickListener clickListener;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ProfileAction profileAction = this.item;
        // Mask 3 selects either bit. With a null action the values stay 0 and null and are still
        // applied, which clears the listener and icon.
        long j2 = j & 3;
        if (j2 != 0 && profileAction != null) {
            i2 = profileAction.iconSize;
            i = profileAction.maxLines;
            // The icon resource is taken from label$delegate through getValue and cast to
            // LocalImageResource.
            localImageResource = (LocalImageResource) profileAction.label$delegate.getValue();
            clickListener = this.clickListener;
            if (clickListener == null) {
                clickListener = new ClickListener();
                this.clickListener = clickListener;
            }
            clickListener.viewModel = profileAction;
        } else {
            i = 0;
            localImageResource = null;
            clickListener = null;
        }
        if (j2 != 0) {
            // Tint lists need API level 21; below that only the listener and icon are applied.
            if (getBuildSdkInt() >= 21) {
                this.fab.setBackgroundTintList(ColorStateList.valueOf(i2));
                this.fab.setImageTintList(ColorStateList.valueOf(i));
            }
            // The listener instance is reused and re-pointed on each pass, and is created only
            // when an action is bound.
            AppUtils.setOnClickListenerSafe(this.fab, clickListener);
            AppUtils.loadFabIcon(this.fab, localImageResource, null);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // With no observed fields, nothing outside setVariable can mark this binding dirty.
        return false;
    }

    public static class ClickListener implements View.OnClickListener {
        public ProfileAction viewModel;

        @Override
        public void onClick(View view) {
            ProfileAction profileAction = this.viewModel;
            // Passes the clicked view and null as the handler's two arguments.
            profileAction.clickHandler.invoke(view, null);
        }
    }
}
