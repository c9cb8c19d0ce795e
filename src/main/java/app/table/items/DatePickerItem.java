/*
 * A tappable date row. A tap opens a date picker on the current value, or on today when none is
 * set, through the table context's activity access.
 */
package app.table.items;

import android.view.View;

import app.settings.table.CodeKeyed;
import app.settings.table.TableViewModel;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public final class DatePickerItem extends DateItem {
    public DatePickerItem(CodeKeyed key, Date date, String subtitle, TableViewModel table, Map map, int mask) {
        // Bit 1 of mask drops the key and bit 2 drops the date; the map is not forwarded.
        super((mask & 1) != 0 ? null : key, (mask & 2) != 0 ? null : date, subtitle, table, null);
        int mapMask = mask & 0x10;
    }

    @Override
    public void onViewClicked(View view) {
        Date current = this.dateValue;
        if (current == null) {
            current = new Date();
        }
        Calendar instance = Calendar.getInstance();
        instance.setTime(current);
        this.table.context.getCoreLiveData().withActivity(new DatePickerAction(instance, this));
    }
}
