/*
 * Abstract data-binding base for a checkable language row. It holds the checked label, title and
 * subtitle views in final fields and a nullable LanguageCheckBoxTableItem model variable.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.table.items.LanguageCheckBoxTableItem;

public abstract class CheckableTextBinding extends ViewDataBinding {
    // variables
    @Nullable
    public LanguageCheckBoxTableItem model;

    // views
    public final CheckedTextView checkedLabel;
    public final TextView titleView;
    public final TextView subtitleView;

    public CheckableTextBinding(Object bindingComponent, View root, int localFieldCount, CheckedTextView checkLabel, TextView title, TextView subtitle) {
        // localFieldCount is passed on as the number of observable slots the base class tracks.
        super(bindingComponent, root, localFieldCount);
        checkedLabel = checkLabel;
        titleView = title;
        subtitleView = subtitle;
    }
}
