/*
 * Gives the master/detail screen typed access to the detail fragment host, the nested magazine
 * binding and the separator. It also holds a bindable ArticleListPage whose setter is left to the
 * concrete binding. inflate resolves the layout through DataBindingUtil, which returns the
 * concrete class registered for the layout variant in use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.ortec.sciencrew.R;

import app.ui.articlelist.ArticleListPage;

/**
 * Magazine master/detail screen: the included magazine and, on tablets, the detail host and a
 * separator (null in the phone layout), bound to an ArticleListPage (variable 2).
 */
public abstract class MasterDetailFragmentBinding extends ViewDataBinding {

    // views
    public final FragmentContainerView detailNavHostFragment;
    /**
     * This field is a binding of its own, not a view: the included magazine layout's views are
     * reached through its fields.
     */
    public final FragmentMagazineBinding magazine;
    public final View separator;

    // variables
    @Bindable
    protected ArticleListPage viewModel;

    protected MasterDetailFragmentBinding(Object bindingComponent, View root, int localFieldCount,
            FragmentContainerView detailNavHostFragment, FragmentMagazineBinding magazine, View separator) {
        super(bindingComponent, root, localFieldCount);
        this.detailNavHostFragment = detailNavHostFragment;
        this.magazine = magazine;
        this.separator = separator;
    }

    @Nullable
    public ArticleListPage getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable ArticleListPage viewModel);

    /** Inflates fragment_master_detail through the mapper. */
    @NonNull
    public static MasterDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The returned binding may come from a layout variant without the detail host and
        // separator, so code using those fields has to check them for null.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_master_detail, root, attachToRoot);
    }
}
