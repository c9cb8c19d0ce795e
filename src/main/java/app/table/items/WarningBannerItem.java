/*
 * A table row that shows a warning message with an icon, using the warning banner layout as its
 * view type.
 */
package app.table.items;

import app.settings.table.CodeKeyed;
import app.settings.table.TableItem;
import app.settings.table.TableViewModel;
import app.ui.style.IconType;

import com.ortec.sciencrew.R;

import java.util.Map;

public final class WarningBannerItem extends TableItem {
    public final String message;
    public final IconType icon;
    public final int layoutRes;

    public WarningBannerItem(CodeKeyed key, String message, IconType icon, TableViewModel table, Map map, int i) {
        super(null, table, null);
        // Bit 4 of i marks icon as defaulted, so it becomes IconType.WARNING; for example, i = 4
        // gives WARNING even when a non-null icon was passed.
        if ((i & 4) != 0) {
            icon = IconType.WARNING;
        }
        int keyDefaulted = i & 1;
        int metaDefaulted = i & 16;
        this.message = message;
        this.icon = icon;
        this.layoutRes = R.layout.table_warning_banner_item;
    }

    @Override
    public int getItemType() {
        return layoutRes;
    }
}
