/*
 * An editable key/value row. The constructor sets the subtitle and listens once to the title, so
 * the first change to it marks the item as changed through the inherited selected flag. Item
 * identity is checked with equals and contents with reference equality, and the layout id serves
 * as the item type.
 */
package app.table.items;

import com.ortec.sciencrew.R;

import app.settings.table.CodeKeyed;
import app.settings.table.TableItem;
import app.settings.table.TableViewModel;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

public class EditKeyValueItem extends TableItem {
    public final String key2;

    public final int layoutId = R.layout.table_edit_key_value_item;

    @Override
    public boolean isSameItem(TableItem other) {
        return Intrinsics.areEqual(other, this);
    }

    @Override
    public boolean isSameContents(TableItem other) {
        return other == this;
    }

    @Override
    public int getItemType() {
        return this.layoutId;
    }

    public EditKeyValueItem(CodeKeyed codeKeyed, String subtitleText, String key2, TableViewModel table, Map<String, ? extends Object> map) {
        super(codeKeyed, table, map);
        this.key2 = key2;
        ObservableField<String> subtitleState = this.subtitle;
        // The subtitle is set only when the text is a different object from the current value.
        if (subtitleText != subtitleState.get()) {
            subtitleState.set(subtitleText);
        }
        // The first edit of the title marks the item as changed, then the callback removes itself.
        this.title.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                EditKeyValueItem.this.selected = true;
                // Removing the callback after the first notification stops later edits from
                // running it. selected stays true even if the text is edited back to its start
                // value.
                sender.removeOnPropertyChangedCallback(this);
            }
        });
    }
}
