/*
 * Abstract binding that holds a StandardGridView plus two plain fields: an ArticleBarInsert data
 * source and an ArticlesBarCellItem view model. Subclasses pass in the grid view and the observed
 * field count.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.inserts.articles.ArticleBarInsert;
import app.inserts.articles.ArticlesBarCellItem;

import com.renmetix.androidcore.grid.StandardGridView;

public abstract class BaseGridBinding extends ViewDataBinding {
    public ArticleBarInsert dataSource;
    public ArticlesBarCellItem viewModel;
    // views
    public final StandardGridView gridView;

    public BaseGridBinding(Object bindingComponent, View root, int localFieldCount, StandardGridView gridView) {
        super(bindingComponent, root, localFieldCount);
        this.gridView = gridView;
    }
}
