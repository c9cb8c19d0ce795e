/*
 * A spinner row that chooses one entry from a list of label/value options. The constructor sets
 * the start index and shows that option's label as the title, along with the subtitle text. Each
 * later pick updates the index, the observable selection and the title together. getSelectedValue
 * reads the value at the current index, and label and errorState point at the inherited title and
 * error fields.
 */
package app.table.items;

import com.ortec.sciencrew.R;

import app.settings.table.CodeKeyed;
import app.settings.table.TableItem;
import app.settings.table.TableItemError;
import app.settings.table.FormTable;
import android.view.View;
import android.widget.AdapterView;
import app.settings.table.TableViewModel;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.ObservableField;

public final class DropdownItem extends TableItem {
    public final List<LabelValue> options;
    public final ObservableField<Integer> selection;
    public final int defaultIndex;
    public int selectedIndex;
    // The row's fields under the names the spinner binding reads.
    public final ObservableField<String> label;
    public final ObservableField<TableItemError> errorState;
    public final FormTable formTable;

    public final int layoutId = R.layout.table_dropdown_item;

    /**
     * Throws when options is empty or selectedIndex is out of range, as List.get does.
     */
    public final Object getSelectedValue() {
        return this.options.get(this.selectedIndex).value;
    }

    @Override
    public boolean isSameItem(TableItem other) {
        return Intrinsics.areEqual(this, other);
    }

    @Override
    public boolean isSameContents(TableItem other) {
        return this == other;
    }

    @Override
    public int getItemType() {
        return this.layoutId;
    }

    public DropdownItem(CodeKeyed codeKeyed, TableViewModel table, String subtitleText, List<LabelValue> options, int index, Map map, int mask) {
        super(codeKeyed, table, null);
        // Bit 4 of mask drops the subtitle and bit 16 resets the index to 0. For example, mask 16
        // with index 3 starts on the first option.
        String text = (mask & 4) != 0 ? null : subtitleText;
        int initialIndex = (mask & 16) != 0 ? 0 : index;
        int mapMask = mask & 0x20;
        this.options = options;
        this.defaultIndex = initialIndex;
        this.selection = new ObservableField<Integer>();
        // options must be non-empty and must contain initialIndex.
        this.title.set(options.get(initialIndex).label);
        ObservableField<String> subtitleState = this.subtitle;
        if (text != subtitleState.get()) {
            subtitleState.set(text);
        }
        this.selection.set(initialIndex);
        this.selectedIndex = initialIndex;
        this.label = this.title;
        this.errorState = this.error;
        // A null table leaves formTable null.
        this.formTable = table != null ? table.getFormTable() : null;
    }

    /** The user picked an option: it becomes the selection and the title shows its label. */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.selectedIndex = position;
        this.selection.set(position);
        this.title.set(this.options.get(position).label);
    }
}
