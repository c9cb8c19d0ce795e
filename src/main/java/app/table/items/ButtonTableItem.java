/*
 * A table row shown as a button, with a fixed layout, an optional tap listener and diff checks
 * based on its text and key.
 */
package app.table.items;

import android.view.View;

import com.ortec.sciencrew.R;

import app.settings.table.CodeKeyed;
import app.settings.table.TableItem;
import app.settings.table.TableViewModel;

import androidx.databinding.ObservableField;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ButtonTableItem extends TableItem {
    public final Function1<View, Unit> clickListener;
    public final int layoutRes;

    @Override // app.settings.table.TableItem
    public boolean isSameItem(TableItem tableItem) {
        Intrinsics.checkNotNullParameter(tableItem, "other");
        // Counts as the same item when the other row is also a button with equal subtitle and
        // title fields; content sameness below compares only the key.
        return (tableItem instanceof ButtonTableItem) && Intrinsics.areEqual(this.subtitle, tableItem.subtitle) && Intrinsics.areEqual(this.title, tableItem.title);
    }

    @Override // app.settings.table.TableItem
    public boolean isSameContents(TableItem tableItem) {
        Intrinsics.checkNotNullParameter(tableItem, "other");
        return (tableItem instanceof ButtonTableItem) && Intrinsics.areEqual(tableItem.key, this.key);
    }

    public ButtonTableItem(CodeKeyed codeKeyed, TableViewModel tableViewModel, Function1<? super View, Unit> clickListener) {
        super(codeKeyed, tableViewModel, null);
        // The cast only narrows the wildcard type; the same listener object is stored.
        this.clickListener = (Function1<View, Unit>) clickListener;
        this.layoutRes = R.layout.row_button_table_item;
    }

    /**
     * Default-argument constructor: bit 1 of i drops the key and bit 4 drops the listener. For
     * example, i = 5 passes both as null, while the table model is always passed through.
     */
    public ButtonTableItem(CodeKeyed codeKeyed, TableViewModel tableViewModel, Function1 clickListener, int i) {
        this((i & 1) != 0 ? null : codeKeyed, tableViewModel, (i & 4) != 0 ? null : clickListener);
    }

    @Override // app.settings.table.TableItem
    public int getItemType() {
        return this.layoutRes;
    }

    /** The listener taps go to; without one the table handles them. */
    public Function1<View, Unit> getClickListener() {
        return this.clickListener;
    }

    /** The button's text: the tables set it as the row's subtitle. */
    public ObservableField<String> getSelected() {
        return this.subtitle;
    }
}
