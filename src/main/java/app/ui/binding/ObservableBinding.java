package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.cells.image.ImageInsertCellItem;

/**
 * Binding with no view fields. It only carries a nullable ImageInsertCellItem model.
 */
public abstract class ObservableBinding extends ViewDataBinding {
    // variables
    @Nullable
    public ImageInsertCellItem model;

    public ObservableBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

}
