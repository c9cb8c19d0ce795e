/*
 * Binds a warning banner item to a header layout and a content layout that hold an icon and a
 * message. The text comes straight from the item. The colors and text style come from the form
 * style of the item's table. A banner without a table or form style still shows its message, but
 * with transparent backgrounds, a zero icon color and no text style. Nothing is observed, so only
 * setting the item or invalidating triggers a rebind.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.settings.table.TableViewModel;
import app.table.items.WarningBannerItem;
import app.ui.AppUtils;
import app.ui.style.IconType;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;

import com.ortec.sciencrew.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class StatusBinding extends ImageOnlyBinding {
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout contentLayout;
    public final TextView titleView;
    /**
     * Bit 1 means a new item was set and bit 2 a full invalidation. The constructor's
     * invalidateAll replaces the -1 start with 2.
     */
    public long dirtyFlags = -1L;

    public StatusBinding(DataBindingComponent bindingComponent, View root) {
        // Four views are mapped: 0 is the header layout, 1 the content layout, 2 the icon image
        // and 3 the title text, as the casts in the private constructor show.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, (ViewDataBinding.IncludedLayouts)null, (SparseIntArray)null));
    }

    private StatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView)bindings[2]);
        this.imageView.setTag((Object)null);
        this.headerLayout = (ConstraintLayout)bindings[0];
        this.headerLayout.setTag((Object)null);
        this.contentLayout = (ConstraintLayout)bindings[1];
        this.contentLayout.setTag((Object)null);
        this.titleView = (TextView)bindings[3];
        this.titleView.setTag((Object)null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1, the banner item, belongs to this layout; every other id returns
        // false.
        if(1 == variableId) {
            this.data = (WarningBannerItem)variable;
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            this.notifyPropertyChanged(1);
            this.requestRebind();
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The copy and the reset happen under the same lock, so an item set during the bind
            // leaves its bit pending for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        WarningBannerItem data = this.data;
        IconType iconType_data_icon = null;
        int colorResolverImpl_resolveColor__backgroundColor = 0;
        int colorResolverImpl_resolveColor__textColor = 0;
        int colorResolverImpl_resolveColor__WARNING_COLOR_data_table = 0;
        String data_table_formTable_message = null;
        TextStyle textViewKt_createTextStyle_data_table = null;
        // Mask 3 covers both bits, so either a new item or an invalidation refreshes every view at
        // once. This binding has no finer masks.
        long changedFlags = dirtyFlags & 3L;
        TableViewModel data_table = null;
        IconType data_icon = null;
        StyleBase data_table_formTable = null;
        if(changedFlags != 0L) {
            if(data != null) {
                iconType_data_icon = data.icon;
                data_icon = iconType_data_icon;
                data_table = data.table;
                // The message is read directly from the item, so it is shown even when the table
                // or its form style is missing.
                data_table_formTable_message = data.message;
            }

            if(data_table != null) {
                data_table_formTable = data_table.getFormTable();
            }

            // All colors and the text style come from the form style. If the item, its table or
            // the form style is null, they stay 0 and null, which gives transparent backgrounds, a
            // zero icon color and no applied text style.
            if(data_table_formTable != null) {
                textViewKt_createTextStyle_data_table = data_table_formTable.createTextStyle(StyleKey.BODY_FONT, StyleKey.WARNING_TEXT_COLOR);
                colorResolverImpl_resolveColor__backgroundColor = data_table_formTable.getTextBackgroundColor();
                // The warning text color serves twice: it goes into the text style and is passed
                // to loadIcon as the icon color.
                colorResolverImpl_resolveColor__textColor = data_table_formTable.resolveColor(StyleKey.WARNING_TEXT_COLOR);
                colorResolverImpl_resolveColor__WARNING_COLOR_data_table = data_table_formTable.resolveColor(StyleKey.WARNING_COLOR);
            }
        }

        if(changedFlags != 0L) {
            AppUtils.loadIcon(this.imageView, data_icon, (String)null, colorResolverImpl_resolveColor__textColor);
            // The header gets the text background color and the content layout gets the warning
            // color.
            this.headerLayout.setBackground(new ColorDrawable(colorResolverImpl_resolveColor__backgroundColor));
            this.contentLayout.setBackground(new ColorDrawable(colorResolverImpl_resolveColor__WARNING_COLOR_data_table));
            TextViewBindingAdapter.setText(this.titleView, data_table_formTable_message);
            AppUtils.applyTextStyle(this.titleView, textViewKt_createTextStyle_data_table);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 2, replacing a pending item bit. Both bits pass mask 3, so the outcome is
            // the same full refresh.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes 0 observed local fields, so no field change can mark this binding
        // dirty.
        return false;
    }
}
