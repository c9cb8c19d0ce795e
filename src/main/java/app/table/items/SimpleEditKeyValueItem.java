/*
 * An EditKeyValueItem with an extra defaulting constructor.
 */
package app.table.items;

import app.settings.table.CodeKeyed;
import app.settings.table.TableViewModel;

import java.util.Map;

public class SimpleEditKeyValueItem extends EditKeyValueItem {
    public SimpleEditKeyValueItem(CodeKeyed codeKeyed, String subtitleText, String key2, TableViewModel table, Map<String, ? extends Object> map) {
        super(codeKeyed, subtitleText, key2, table, map);
    }

    public SimpleEditKeyValueItem(CodeKeyed codeKeyed, String subtitleText, String key2, TableViewModel table, Map map, int mask) {
        // The subtitle and map are never forwarded. Bit 1 of mask drops the key and bit 4 drops
        // key2, so mask 5 passes both as null.
        this((mask & 1) != 0 ? null : codeKeyed, null, (mask & 4) != 0 ? null : key2, table, null);
        int subtitleMask = mask & 2;
        int mapMask = mask & 0x10;
    }
}
