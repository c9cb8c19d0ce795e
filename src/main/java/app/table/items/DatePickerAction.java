/*
 * Shows the platform date picker once an activity is available. The picker opens on the calendar's
 * year, month and day, and each pick goes to a DateSetListener for the item.
 */
package app.table.items;

import android.app.DatePickerDialog;

import app.media.ResultCallback;

import java.util.Calendar;
import androidx.fragment.app.FragmentActivity;

public final class DatePickerAction implements ResultCallback {
    public final Calendar calendar;
    public final DatePickerItem item;

    public DatePickerAction(Calendar calendar, DatePickerItem item) {
        this.calendar = calendar;
        this.item = item;
    }

    @Override
    public void onResult(FragmentActivity activity) {
        new DatePickerDialog(activity, new DateSetListener(this.item), this.calendar.get(1), this.calendar.get(2), this.calendar.get(5)).show();
    }
}
