/*
 * Renders a language choice as a row with a tinted check mark, the language name and an optional
 * title line, kept current as three observed fields change. The checked label, title view,
 * subtitle view and model live in CheckableTextBinding; this class adds the root and the text
 * layout. setModel and onFieldChange set bits in the dirty mask and request a rebind.
 * executeBindings takes the mask, re-registers each field in its slot, applies the table's form
 * styles and colors, and routes a tap through a single reused listener to the table.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ortec.sciencrew.R;

import app.settings.table.FormTable;
import app.settings.table.TableViewModel;
import app.table.items.LanguageCheckBoxTableItem;
import app.ui.AppUtils;
import app.ui.style.TextStyle;

/**
 * Binds a LanguageCheckBoxTableItem to a language row: the check mark follows the item's checked
 * state (kept in loading), the title is the language's own name (the subtitle field) and the
 * subtitle line shows the item's title when it has one. A tap goes to the table. Dirty bits: 0x1
 * checked, 0x2 name, 0x4 title, 0x8 item, 0x10 invalidate all.
 */
public class TableLanguageCheckBoxItemBinding extends CheckableTextBinding {
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x10, which
     * every block tests.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final LinearLayout textLayout;
    public ItemClickListener clickListener;

    public TableLanguageCheckBoxItemBinding(DataBindingComponent bindingComponent, View root) {
        // Five views are mapped: root 0, checked label 1, text layout 2, title 3 and subtitle 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private TableLanguageCheckBoxItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields: checked state (0), name (1) and title (2).
        super(bindingComponent, root, 3, (CheckedTextView) bindings[1], (TextView) bindings[3], (TextView) bindings[4]);
        this.checkedLabel.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textLayout = (LinearLayout) bindings[2];
        this.textLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (1 == variableId) {
            // Only variable id 1 is accepted; any other id returns false.
            setModel((LanguageCheckBoxTableItem) variable);
            return true;
        }
        return false;
    }

    public void setModel(@Nullable LanguageCheckBoxTableItem model) {
        this.model = model;
        synchronized (this) {
            // 0x8 is in the 0x19, 0x1a, 0x1c and 0x18 masks, so a new model redoes every view.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes in slots 0 to 2 count; for example, slot 3 or a property id
        // other than 0 is ignored and no rebind is asked for.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized (this) {
            // Fields 0, 1 and 2 map to bits 0x1, 0x2 and 0x4.
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LanguageCheckBoxTableItem model = this.model;
        boolean checked = false;
        String name = null;
        String title = null;
        TextStyle nameStyle = null;
        TextStyle titleStyle = null;
        int backgroundColor = 0;
        int checkColor = 0;
        ItemClickListener listener = null;

        // 0x19 is checked, model or all. With no model, the registration is dropped and the row
        // shows unchecked.
        if ((dirtyFlags & 0x19L) != 0L) {
            ObservableBoolean checkedState = model != null ? model.loading : null;
            updateRegistration(0, checkedState);
            checked = checkedState != null && checkedState.get();
        }
        // 0x1a is name, model or all.
        if ((dirtyFlags & 0x1aL) != 0L) {
            ObservableField<String> subtitle = model != null ? model.subtitle : null;
            updateRegistration(1, subtitle);
            name = subtitle != null ? subtitle.get() : null;
        }
        // 0x1c is title, model or all.
        if ((dirtyFlags & 0x1cL) != 0L) {
            ObservableField<String> titleField = model != null ? model.title : null;
            updateRegistration(2, titleField);
            title = titleField != null ? titleField.get() : null;
        }
        // 0x18 is model or all; style, colors and listener depend only on the model, not on its
        // observed fields.
        if ((dirtyFlags & 0x18L) != 0L && model != null) {
            FormTable form = model.table.getFormTable();
            nameStyle = form.getBodyStyle();
            titleStyle = form.buildMetaStyle();
            backgroundColor = form.getBackgroundColor();
            checkColor = form.getThemeColor();
            // One listener is kept for the binding and pointed at the current model, instead of
            // creating one per rebind.
            listener = clickListener;
            if (listener == null) {
                listener = new ItemClickListener();
                clickListener = listener;
            }
            listener.value = model;
        }

        if ((dirtyFlags & 0x18L) != 0L) {
            rootLayout.setBackground(new ColorDrawable(backgroundColor));
            AppUtils.setOnClickListenerSafe(rootLayout, listener);
            // With no model, checkColor stays 0, which tints the check mark fully transparent.
            checkedLabel.setCheckMarkTintList(ColorStateList.valueOf(checkColor));
            AppUtils.applyTextStyle(titleView, nameStyle);
            AppUtils.applyTextStyle(subtitleView, titleStyle);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            checkedLabel.setChecked(checked);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            TextViewBindingAdapter.setText(titleView, name);
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            TextViewBindingAdapter.setText(subtitleView, title);
            // Unlike the key/value row, the title line is hidden for an empty string as well as
            // null; for example, "" gives false.
            AppUtils.setVisible(subtitleView, title != null && !title.isEmpty());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask; 0x10 is in every tested mask, so the next pass rebuilds
            // everything.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /** Hands a tap on the row to the item's table, which asks before switching the language. */
    public static class ItemClickListener implements View.OnClickListener {
        public LanguageCheckBoxTableItem value;

        @Override
        public void onClick(View view) {
            // The mask 4 marks the third argument as unset, so the callee's default is used
            // instead of the false passed here.
            TableViewModel.onItemClicked$default(value.table, value, view, false, 4, null);
        }
    }
}
