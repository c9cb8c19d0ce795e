/*
 * A check-box row shown with the switch layout that toggles itself on tap instead of going through
 * the table's click handling.
 */
package app.table.items;

import android.view.View;

import com.ortec.sciencrew.R;

import app.settings.PreferenceOption;
import app.settings.table.CodeKeyed;
import app.settings.table.TableViewModel;

import java.util.Map;
import androidx.databinding.ObservableBoolean;

public final class SwitchItem extends CheckBoxItem {
    public final int switchLayoutId = R.layout.table_switch_item;

    @Override
    public int getItemType() {
        return this.switchLayoutId;
    }

    public SwitchItem(CodeKeyed key, String subtitle, PreferenceOption option, boolean checked, TableViewModel table, Map map, int mask) {
        super((mask & 1) != 0 ? null : key, null, option, checked, table, null);
        int subtitleMask = mask & 2;
        int mapMask = mask & 0x20;
    }

    @Override
    public void onClick(View view) {
        // Flips the shared state, then sets changed to whether it now differs from the start
        // value, so a second tap returns the row to unchanged.
        ObservableBoolean selection = this.loading;
        selection.set(!selection.get());
        this.selected = this.initialValue != this.loading.get();
    }
}
