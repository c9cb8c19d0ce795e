/*
 * Builds the loading placeholder row for a profile from five views found in the layout and paints
 * it once with fixed grey shapes. The constructor tags the root with this binding and calls
 * invalidateAll, which sets bit 0x1 and asks for a rebind; executeBindings then clears the flags
 * and draws. There are no variables and no observed fields, so nothing sets a bit again after that
 * first pass. hasPendingBindings therefore stays false unless invalidateAll is called again.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.android.CircularImageView;

import app.ui.AppUtils;

/**
 * Draws the placeholder row once: a grey avatar circle and two grey rounded bars. Dirty bit 0x1
 * is the full rebind; nothing else can change.
 */
public class CellProfilePlaceholderBinding extends CellProfilePlaceholderBaseBinding {
    // Light grey of the placeholder shapes.
    private static final int PLACEHOLDER_COLOR = 0xFFE0E0E0;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x1 before
     * any bind runs.
     */
    public long mDirtyFlags = -1L;

    public CellProfilePlaceholderBinding(DataBindingComponent bindingComponent, View root) {
        // Finds the five views under the root; their order in the array is the order the base
        // constructor takes them in.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private CellProfilePlaceholderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (CircularImageView) bindings[1],
                (LinearLayout) bindings[2], (View) bindings[3], (View) bindings[4]);
        // The tags only served mapBindings in finding these views, so they are cleared once the
        // views are held.
        this.container.setTag(null);
        this.avatarView.setTag(null);
        this.textLayout.setTag(null);
        this.nameBar.setTag(null);
        this.descriptionBar.setTag(null);
        // Stores this binding on the root under the data binding id, so it can be found again from
        // the view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are read and reset under the lock, so an invalidateAll that arrives while drawing
        // sets the bit again for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x1L) != 0L) {
            // Any earlier image is dropped so only the grey background shows; the avatar is given
            // 100 as the last argument and the two bars 4.
            this.avatarView.setImageDrawable(null);
            AppUtils.setRoundedBackground(this.avatarView, PLACEHOLDER_COLOR, 0, 0, 100f);
            AppUtils.setRoundedBackground(this.nameBar, PLACEHOLDER_COLOR, 0, 0, 4f);
            AppUtils.setRoundedBackground(this.descriptionBar, PLACEHOLDER_COLOR, 0, 0, 4f);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
