/*
 * A read-only key/value row that shows a subtitle and a title. A tap either calls a supplied
 * listener or falls back to the table's generic item click, and whether a listener is present also
 * decides the text style.
 */
package app.table.items;

import android.graphics.Typeface;
import android.view.View;

import androidx.databinding.ObservableField;

import app.ui.style.StyleKey;
import app.ui.style.TextStyle;
import app.settings.table.CodeKeyed;
import app.settings.table.TableItem;
import app.settings.table.TableViewModel;
import com.ortec.sciencrew.R;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public class KeyValueTableItem extends TableItem {
    public final Function2<View, String, Unit> clickListener;
    public final int layoutRes;

    public KeyValueTableItem(CodeKeyed codeKey, String subtitle, String title, TableViewModel table, Map<String, ? extends Object> errors, Function2<? super View, ? super String, Unit> clickHandler, int mask) {
        // Mask bits null out optional arguments: 1 the key, 16 the errors and 32 the click
        // handler, while subtitle and title are always applied. For example, mask 48 keeps only
        // the key.
        super((mask & 1) != 0 ? null : codeKey, table, (mask & 16) != 0 ? null : errors);
        clickHandler = (mask & 32) != 0 ? null : clickHandler;
        this.clickListener = (Function2<View, String, Unit>) clickHandler;
        this.subtitle.set(subtitle);
        this.title.set(title);
        this.layoutRes = R.layout.table_key_value_item;
    }

    public final TextStyle getTextStyle() {
        if (this.clickListener == null) {
            return this.table.getFormTable().getDefaultTextStyle();
        }
        // Tappable rows use the body font's typeface and size in the theme color, so they read
        // differently from plain rows, which take the default style.
        Pair<Typeface, Float> resolveFont = this.table.getFormTable().resolveFont(StyleKey.BODY_FONT);
        return new TextStyle(resolveFont.getFirst(), this.table.getFormTable().getThemeColor(), resolveFont.getSecond().floatValue());
    }

    public void onViewClicked(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Function2<View, String, Unit> listener = this.clickListener;
        if (listener != null) {
            ObservableField<String> title = this.title;
            // The listener receives the title's current value, which may be null.
            listener.invoke(view, title.get());
            return;
        }
        // Without a listener the table handles the click. The trailing 4 is a default-argument
        // mask that makes the helper use its default for the boolean argument.
        TableViewModel.onItemClicked$default(this.table, this, view, false, 4, null);
    }

    @Override // app.settings.table.TableItem
    public boolean isSameItem(TableItem tableItem) {
        Intrinsics.checkNotNullParameter(tableItem, "other");
        return Intrinsics.areEqual(tableItem, this);
    }

    @Override // app.settings.table.TableItem
    public boolean isSameContents(TableItem tableItem) {
        Intrinsics.checkNotNullParameter(tableItem, "other");
        return tableItem == this;
    }

    @Override // app.settings.table.TableItem
    public int getItemType() {
        return this.layoutRes;
    }
}
