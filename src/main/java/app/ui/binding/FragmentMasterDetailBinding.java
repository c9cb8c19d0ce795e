package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ortec.sciencrew.R;

import app.ui.articlelist.ArticleListPage;

/**
 * Binds the phone layout of the article list master/detail screen (fragment_master_detail): the
 * included magazine, which gets the page's view model (its own bar shows the page's title and bar
 * buttons). The tablet layout (MagazineDetailBinding)
 * adds the detail host and the separator. Dirty bits: 0x1 included magazine, 0x2 view model, 0x4
 * invalidate all.
 */
public class FragmentMasterDetailBinding extends MasterDetailFragmentBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(2);
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;

    static {
        // The magazine, with its own bar, is included under the root and bound into slot 1.
        sIncludes.setIncludes(0, new String[]{"fragment_magazine"}, new int[]{1},
                new int[]{R.layout.fragment_magazine});
    }

    public FragmentMasterDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, null));
    }

    private FragmentMasterDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the included magazine; the phone layout has no detail host or separator.
        super(bindingComponent, root, 1, null, (FragmentMagazineBinding) bindings[1], null);
        setContainedBinding(this.magazine);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            setViewModel((ArticleListPage) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ArticleListPage viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        magazine.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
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
        if ((dirtyFlags & 0x6L) != 0L) {
            magazine.setViewModel(this.viewModel);
        }
        executeBindingsOn(magazine);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return magazine.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        magazine.invalidateAll();
        requestRebind();
    }
}
