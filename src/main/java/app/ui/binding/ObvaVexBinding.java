/*
 * Binds a layout holding an included search-list binding and a navigation host fragment to an
 * ObvaVexViewModel. The model is passed to the included binding, and its style's separator colour
 * paints a background view. Bit 0x2 marks a new model, 0x4 marks invalidateAll and 0x1 a change
 * reported by the included binding. executeBindings updates views only for 0x2 or 0x4, but always
 * lets the included binding run its pending work.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import com.ortec.sciencrew.R;

import app.obvavex.ObvaVexViewModel;
import app.ui.style.StyleBase;

public class ObvaVexBinding extends FragmentObvaVexBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEW_IDS;

    static {
        // Four slots. View index 0 holds people_finder_master at slot 2 (masterBinding), slot 1 is
        // the background view and slot 3 is the fragment container found by id.
        INCLUDES = new ViewDataBinding.IncludedLayouts(4);
        INCLUDES.setIncludes(0, new String[]{"people_finder_master"},
                new int[]{2}, new int[]{R.layout.people_finder_master});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.detail_nav_host_fragment, 3);
    }

    public final ConstraintLayout contentLayout;

    /**
     * Every bit set until the constructor's invalidateAll replaces this with 0x4.
     */
    public long dirtyFlags = -1;

    public ObvaVexBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private ObvaVexBinding(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (FragmentContainerView) bindings[3],
                (SearchListBinding) bindings[2],
                (View) bindings[1]);
        // Links the included binding to this one as its container.
        setContainedBinding(this.masterBinding);
        this.contentLayout = (ConstraintLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized(this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }

        ObvaVexViewModel finderModel = viewModel;
        StyleBase styleModel = null;
        int bgColor = 0;

        if ((dirty & (0x6L | 0)) != 0) {
            // get data
            styleModel = finderModel != null ? finderModel.getStyle() : null;
            // Falls back to 0 when no model or style is set, which gives a transparent
            // ColorDrawable.
            bgColor = styleModel != null ? styleModel.getSeparatorColor() : 0;
        }

        if ((dirty & (0x6L | 0)) != 0) {
            masterBinding.setViewModel(finderModel);
            // The separator colour becomes the background of the slot-1 view.
            rootView.setBackground(new ColorDrawable(bgColor));
        }
        // Runs on every pass. This is the only place a 0x1 change from masterBinding takes effect,
        // since 0x1 lies outside the 0x6 mask.
        masterBinding.executePendingBindings();

    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMasterBinding((SearchListBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMasterBinding(SearchListBinding object, int fieldId) {
        // Only field id 0, a whole change, marks 0x1; other ids return false and schedule nothing.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        masterBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the only one accepted; any other id is reported as not set.
        if (2 == variableId) {
            setViewModel((ObvaVexViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ObvaVexViewModel model) {
        this.viewModel = model;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit, or if the included binding has pending work.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (masterBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x4, which lies inside the 0x6 mask, and also invalidates the included
            // binding so both redraw.
            dirtyFlags = 0x4L;
        }
        masterBinding.invalidateAll();
        requestRebind();
    }
}
