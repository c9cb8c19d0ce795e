/*
 * A check box row for a language option with its own layout. The parent receives the preference
 * option, checked state and table, with null for the key, title and errors, and the row reports
 * its layout id as its item type.
 */
package app.table.items;

import app.settings.table.CodeKeyed;
import app.settings.table.TableViewModel;
import app.settings.PreferenceOption;
import com.ortec.sciencrew.R;

import java.util.Map;

public final class LanguageCheckBoxTableItem extends CheckBoxItem {
    public final int layoutRes;

    public LanguageCheckBoxTableItem(CodeKeyed codeKeyed, String str, PreferenceOption preferenceOption, boolean checked, TableViewModel tableViewModel, Map<String, ? extends Object> map, int i) {
        super(null, null, preferenceOption, checked, tableViewModel, null);
        codeKeyed = (i & 1) != 0 ? null : codeKeyed;
        str = (i & 2) != 0 ? null : str;
        map = (i & 32) != 0 ? null : map;
        this.layoutRes = R.layout.table_language_check_box_item;
    }

    @Override // app.settings.table.TableItem
    public int getItemType() {
        return this.layoutRes;
    }
}
