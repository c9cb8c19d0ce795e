package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * A birthday row. BirthdayCell is a ProfileCell whose initial is the time to the birthday, so the
 * row binds like a profile row: the label above the first cell of each birthday group says when
 * the birthday is.
 */
public class CellBirthdayProfileBinding extends CellProfileBinding {

    public CellBirthdayProfileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
