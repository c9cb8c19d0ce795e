/*
 * Binds a master-detail layout. It nests a FragmentMagazineBinding, holds a fragment container
 * found by id, and colors a separator view from the view model's style. A new view model or full
 * invalidation (mask 6) passes the ArticleListPage down to the nested magazine binding and
 * repaints the separator with contentContext's separator color. Lifecycle owner, invalidation and
 * pending-binding checks are forwarded to the nested binding, and its pending work runs at the end
 * of each executeBindings.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.ortec.sciencrew.R;

import app.ui.articlelist.ArticleListPage;
import app.ui.style.StyleBase;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

public class MagazineDetailBinding extends MasterDetailFragmentBinding {

    /**
     * Maps the fragment_magazine include into the bindings array.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps views that carry an id but no binding tag into array slots.
     */
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        // Sized to the four binding slots; the include sits inside the view in slot 0 and is bound
        // into slot 2.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(0, new String[] {"fragment_magazine"}, new int[] {2},
                new int[] {R.layout.fragment_magazine});
        viewIdMap = new SparseIntArray();
        // The detail nav host fragment container is found by its id and stored in slot 3.
        viewIdMap.put(R.id.detail_nav_host_fragment, 3);
    }

    public MagazineDetailBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 root, 1 separator, 2 nested magazine binding, 3 fragment container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
                includedLayouts, viewIdMap));
    }

    private MagazineDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, slot 0, used by the nested magazine binding.
        super(bindingComponent, root, 1, (FragmentContainerView) bindings[3], (FragmentMagazineBinding) bindings[2], (View) bindings[1]);
        if (magazine != null) {
            setContainedBinding(magazine);
        }
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        // The separator is bound, so its tag is cleared like the root's.
        separator.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Stays 0 (transparent) unless both the view model and its contentContext are present.
        int drawableViewModelEPColor = 0;
        StyleBase viewModelEPColor = null;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ArticleListPage viewModel = this.viewModel;
        // 6 = viewModel (0x2) or invalidate-all (0x4); a change reported only by the nested
        // binding (0x1) skips the recomputation.
        if ((dirtyFlags & 6L) != 0L) {

                if (viewModel != null) {
                    // read viewModel.contentContext
                    viewModelEPColor = viewModel.contentContext;
                }


            // Example: with no view model, viewModelEPColor stays null, so the separator gets
            // ColorDrawable(0) and draws nothing.
            if (viewModelEPColor != null) {
                // read viewModel.contentContext.separatorColor
                drawableViewModelEPColor = viewModelEPColor.getSeparatorColor();
            }
        }
        if ((dirtyFlags & 6L) != 0L) {
            {
                magazine.setViewModel(viewModel);
                separator.setBackground(new ColorDrawable(drawableViewModelEPColor));
            }
        }
        // Runs every pass, so pending changes inside the nested magazine binding apply here too.
        magazine.executePendingBindings();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMagazine((FragmentMagazineBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMagazine(FragmentMagazineBinding Magazine, int fieldId) {
        // fieldId 0 is a change of the nested binding as a whole; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here.
        if (magazine.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flags are assigned rather than ORed, since 0x4 alone forces the full
            // recomputation.
            dirtyFlags = 0x4L;
        }
        // The nested binding is invalidated too, so both layouts rebind.
        magazine.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the nested binding's LiveData uses the same lifecycle owner.
        magazine.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the only id accepted; others return false.
        if (2 == variableId) {
            setViewModel((ArticleListPage) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ArticleListPage ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Flag 1 (0x2) is inside the 6 mask, so the next pass re-reads contentContext and
            // passes the view model down.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): magazine
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
