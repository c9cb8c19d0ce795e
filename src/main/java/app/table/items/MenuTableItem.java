/*
 * A menu row with an icon, a subtitle and a second subtitle line; content diffing uses strict
 * identity.
 */
package app.table.items;

import com.ortec.sciencrew.R;

import java.util.Map;

import app.ui.style.LocalImageResource;
import app.settings.table.CodeKeyed;
import app.settings.table.TableItem;
import app.settings.table.TableViewModel;

import kotlin.jvm.internal.Intrinsics;

public class MenuTableItem extends TableItem {
    public final LocalImageResource icon;
    public final int layoutRes;
    public final String subtitle2;

    /**
     * str goes into the observable subtitle, while str2 is kept as a plain field that never
     * changes.
     */
    public MenuTableItem(CodeKeyed codeKeyed, String str, String str2, LocalImageResource localImageResource, TableViewModel tableViewModel, Map<String, ? extends Object> map) {
        super(codeKeyed, tableViewModel, map);
        this.subtitle2 = str2;
        this.icon = localImageResource;
        this.subtitle.set(str);
        this.layoutRes = R.layout.table_menu_item;
    }

    public MenuTableItem(CodeKeyed codeKeyed, String str, String str2, LocalImageResource localImageResource, TableViewModel tableViewModel, Map map, int i) {
        // Default-argument constructor: bit 4 of i nulls the second subtitle and bit 32 the error
        // map. For example, i = 36 drops both.
        this(codeKeyed, str, (i & 4) != 0 ? null : str2, localImageResource, tableViewModel, (i & 32) != 0 ? null : map);
    }

    @Override // app.settings.table.TableItem
    public boolean isSameItem(TableItem tableItem) {
        Intrinsics.checkNotNullParameter(tableItem, "other");
        // Counts as the same item when equals holds, and as the same contents only for the very
        // same instance.
        return Intrinsics.areEqual(this, tableItem);
    }

    @Override // app.settings.table.TableItem
    public boolean isSameContents(TableItem tableItem) {
        Intrinsics.checkNotNullParameter(tableItem, "other");
        return this == tableItem;
    }

    @Override // app.settings.table.TableItem
    public int getItemType() {
        return this.layoutRes;
    }
}
