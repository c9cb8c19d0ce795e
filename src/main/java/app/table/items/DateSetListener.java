/*
 * Stores a date picked in the dialog in the item as midnight UTC of that day.
 */
package app.table.items;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.TimeZone;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final DatePickerItem item;

    public DateSetListener(DatePickerItem datePickerItem) {
        this.item = datePickerItem;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        DateItem dateItem = this.item;
        Calendar instance = Calendar.getInstance();
        // UTC and zeroed milliseconds make the same day, picked twice, give equal Date values,
        // which setDateValue ignores.
        instance.setTimeZone(TimeZone.getTimeZone("UTC"));
        instance.set(year, month, dayOfMonth, 0, 0, 0);
        instance.set(Calendar.MILLISECOND, 0);
        dateItem.setDateValue(instance.getTime());
    }
}
