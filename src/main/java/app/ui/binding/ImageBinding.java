/*
 * Loads an ImageTableItem's icon into an ImageView inside a constraint layout whenever the item is
 * set or the binding is fully invalidated. It observes nothing, so a later change to the item's
 * icon shows only on the next setVariable or invalidateAll.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ortec.sciencrew.R;

import app.table.items.ImageTableItem;
import app.ui.AppUtils;

public class ImageBinding extends ImageBindingBase {
    /**
     * Bit 1 is the item variable and bit 2 a full invalidation.
     */
    public long mDirtyFlags;
    public final ConstraintLayout rootLayout;
    public final ImageView imageView;

    public ImageBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, null, null));
    }

    private ImageBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag((Object) null);
        this.imageView = (ImageView) objects[1];
        this.imageView.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ImageTableItem vm = this.item;
        String icon = null;
        // Mask 3 covers both bits. A null item leaves icon null, and that null is still passed to
        // loadImage.
        if ((dirtyFlags & 3L) != 0L) {
            if (vm != null) {
                icon = vm.getIcon();
            }
        }

        if ((dirtyFlags & 3L) != 0L) {
            AppUtils.loadImage(this.imageView, icon, null, null, null, null, false);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change can make this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; other ids return false.
        if (1 == variableId) {
            this.item = (ImageTableItem) variable;
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            this.notifyPropertyChanged(1);
            this.requestRebind();
        } else {
            variableSet = false;
        }

        return variableSet;
    }
}
