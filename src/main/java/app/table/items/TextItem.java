/*
 * A key/value row using the text layout, built from the subtitle and the value.
 */
package app.table.items;

import com.ortec.sciencrew.R;

import app.settings.table.CodeKeyed;
import app.settings.table.TableViewModel;

import java.util.Map;

public final class TextItem extends KeyValueTableItem {
    public final int layoutId;

    @Override
    public int getItemType() {
        return this.layoutId;
    }

    public TextItem(CodeKeyed key, String subtitle, String value, TableViewModel table, Map map, int mask) {
        // The key and map are always passed as null, whatever the arguments or mask.
        super(null, subtitle, value, table, null, null, 32);
        int keyMask = mask & 1;
        int mapMask = mask & 0x10;
        this.layoutId = R.layout.table_text_item;
    }
}
