/*
 * A preference row with an on/off state. The full constructor seeds the inherited loading flag
 * from the given value, exposes that same observable as checked, shows the option's label as the
 * subtitle and uses the check-box layout as the item type. A tap hands the item to the table's
 * click handling. The changed flag lives in the inherited selected field, so whichever code sets
 * it decides what counts as a change.
 */
package app.table.items;

import android.view.View;

import app.settings.PreferenceOption;
import app.settings.table.CodeKeyed;
import app.settings.table.TableItem;
import app.settings.table.TableViewModel;

import com.ortec.sciencrew.R;

import java.util.Map;

import androidx.databinding.ObservableBoolean;

import kotlin.jvm.internal.Intrinsics;

public class CheckBoxItem extends TableItem {
    public final boolean initialValue;
    // The on state that the row shows and taps change; the same object as loading, which the
    // bindings observe.
    public final ObservableBoolean checked;
    public final PreferenceOption option;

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

    public final int layoutId;

    /**
     * This defaulting constructor drops the key when bit 1 of mask is set and drops the subtitle
     * when bit 2 is set. The map is never forwarded; null is passed instead. For example, mask 3
     * passes both the key and the subtitle as null.
     */
    public CheckBoxItem(CodeKeyed key, String subtitle, PreferenceOption option, boolean checked, TableViewModel table, Map map, int mask) {
        this((mask & 1) != 0 ? null : key, (mask & 2) != 0 ? null : subtitle, option, checked, table, null);
        int mapMask = mask & 0x20;
    }

    public CheckBoxItem(CodeKeyed codeKeyed, String subtitle, PreferenceOption option, boolean checked, TableViewModel table, Map<String, ? extends Object> data) {
        super(codeKeyed, table, data);
        this.option = option;
        this.initialValue = checked;
        this.loading.set(checked);
        this.checked = this.loading;
        this.subtitle.set(option.label);
        this.layoutId = R.layout.table_check_box_item;
    }

    public void onClick(View view) {
        TableViewModel.onItemClicked$default(this.table, this, view, false, 4, null);
    }

    /** Whether the on state now differs from the one the row was built with. */
    public boolean getChanged() {
        return this.selected;
    }

    public void setChanged(boolean changed) {
        this.selected = changed;
    }
}
