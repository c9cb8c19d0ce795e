/*
 * An editable key/value row that uses a multiline value layout. Mask bits 1, 2 and 4 null the key
 * and the two strings before they reach the parent, which always gets null errors.
 */
package app.table.items;

import com.ortec.sciencrew.R;

import java.util.Map;

import app.settings.table.CodeKeyed;
import app.settings.table.TableViewModel;

public final class MultilineKeyValueTableItem extends SimpleEditKeyValueItem {
    public final int layoutRes;

    public MultilineKeyValueTableItem(CodeKeyed codeKeyed, String str, String str2, TableViewModel tableViewModel, Map<String, ? extends Object> map, int i) {
        super((i & 1) != 0 ? null : codeKeyed, (i & 2) != 0 ? null : str, (i & 4) != 0 ? null : str2, tableViewModel, null);
        map = (i & 16) != 0 ? null : map;
        new HeaderItem(tableViewModel.context);
        this.layoutRes = R.layout.table_edit_key_multiline_value_item;
    }

    @Override // app.settings.table.TableItem
    public int getItemType() {
        return this.layoutRes;
    }
}
