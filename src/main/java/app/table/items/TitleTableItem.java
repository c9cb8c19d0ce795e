/*
 * An editable key/value row built with the key and second string under mask bits 1 and 4, with
 * null as the parent's second argument and null errors.
 */
package app.table.items;

import java.util.Map;

import app.settings.table.CodeKeyed;
import app.settings.table.TableViewModel;

public final class TitleTableItem extends SimpleEditKeyValueItem {
    public TitleTableItem(CodeKeyed codeKeyed, String str, String str2, TableViewModel tableViewModel, Map<String, ? extends Object> map, int i) {
        super((i & 1) != 0 ? null : codeKeyed, null, (i & 4) != 0 ? null : str2, tableViewModel, null);
        str = (i & 2) != 0 ? null : str;
        map = (i & 16) != 0 ? null : map;
        new BodyFontTableItem(tableViewModel.context);
    }
}
