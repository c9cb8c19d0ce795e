/*
 * A row holding a date. Setting a new value reformats the title in the long date style of the
 * layout locale. It marks the row changed unless the new value equals the date the row was built
 * with.
 */
package app.table.items;

import com.ortec.sciencrew.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import app.settings.table.CodeKeyed;
import app.settings.table.TableViewModel;
import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.ObservableField;

public class DateItem extends KeyValueTableItem {
    public final Date minDate;
    public Date dateValue;

    public final int layoutId;

    @Override
    public int getItemType() {
        return this.layoutId;
    }

    /**
     * A date equal to the current one is ignored. The receiver must be a DatePickerItem, as the
     * cast requires. The title is set only when the formatted text is a different object from the
     * current one.
     */
    public final void setDateValue(Date date) {
        DatePickerItem datePicker;
        if (!Intrinsics.areEqual(date, this.dateValue)) {
            this.dateValue = date;
            ObservableField<String> title = this.title;
            datePicker = (DatePickerItem) this;
            String format2 = SimpleDateFormat.getDateInstance(1, datePicker.table.context.getLayoutState().getLocale()).format(datePicker.dateValue);
            if (format2 != title.get()) {
                title.set(format2);
            }
            this.selected = !Intrinsics.areEqual(date, this.minDate);
        }
    }

    public DateItem(CodeKeyed codeKeyed, Date date, String subtitle, TableViewModel table, Map<String, ? extends Object> map) {
        super(codeKeyed, subtitle, null, table, map, null, 32);
        // This is assigned before setDateValue, so the first call compares the date with itself
        // and leaves selected false.
        this.minDate = date;
        // A null start date leaves dateValue and the title unset.
        if (date != null) {
            setDateValue(date);
        }
        this.layoutId = R.layout.table_birthdate_picker_item;
    }
}
