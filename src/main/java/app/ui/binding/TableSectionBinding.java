/*
 * Shows a TableSection as one row: an optional title, the section's items in a TableSectionView
 * and an optional subtitle, coloured and styled by the section's header style. Nothing inside the
 * section is observed, so only setSection and invalidateAll mark the row dirty. executeBindings
 * then rewrites every view at once from the current section. A change inside the section reaches
 * the screen only when the section is set again or everything is invalidated.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.engine.table.TableSectionView;

import app.settings.table.SettingsHeaderTable;
import app.settings.table.TableItem;
import app.settings.table.TableSection;
import app.ui.AppUtils;
import app.ui.style.TextStyle;

import java.util.Collections;
import java.util.List;

/**
 * Binds a TableSection to its row of a table: the title and subtitle (each shown only when
 * present, in the section's header style) around the list of the section's items. Dirty bits:
 * 0x1 section, 0x2 invalidate all.
 */
public class TableSectionBinding extends SectionRowBinding {
    /**
     * Starts with all bits set; the constructor's invalidateAll overwrites it with 0x2 before any
     * pass.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;

    public TableSectionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private TableSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; the base takes the title (slot 1), the items view (slot 2) and the
        // subtitle (slot 3), and the root is slot 0.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TableSectionView) bindings[2],
                (TextView) bindings[3]);
        this.titleView.setTag(null);
        this.itemsView.setTag(null);
        this.subtitleView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (1 == variableId) {
            setSection((TableSection) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSection(@Nullable TableSection section) {
        this.section = section;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is nothing to react to, so field notices never trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        TableSection section = this.section;
        String title = null;
        String subtitle = null;
        boolean hasTitle = false;
        boolean hasSubtitle = false;
        List<TableItem> items = null;
        TextStyle titleStyle = null;
        TextStyle subtitleStyle = null;
        int backgroundColor = 0;

        // Any set bit rebuilds everything, because the section bit and the invalidate-all bit
        // share the single mask 0x3.
        if ((dirtyFlags & 0x3L) != 0L && section != null) {
            title = section.getTitle();
            subtitle = section.getSubtitle();
            // Visibility comes from the section's own flags, not from whether the strings are
            // null.
            hasTitle = section.getHasTitle();
            hasSubtitle = section.getHasSubtitle();
            items = section.items;
            SettingsHeaderTable style = section.getDataBinding();
            titleStyle = style.buildTitleStyle();
            subtitleStyle = style.buildBodyStyle();
            backgroundColor = style.getBackgroundColor();
        }

        // With no section all texts are null, both lines are hidden, the background is transparent
        // and the list is emptied.
        if ((dirtyFlags & 0x3L) != 0L) {
            rootLayout.setBackground(new ColorDrawable(backgroundColor));
            TextViewBindingAdapter.setText(titleView, title);
            AppUtils.applyTextStyle(titleView, titleStyle);
            AppUtils.setVisible(titleView, hasTitle);
            TextViewBindingAdapter.setText(subtitleView, subtitle);
            AppUtils.applyTextStyle(subtitleView, subtitleStyle);
            AppUtils.setVisible(subtitleView, hasSubtitle);
            // A null item list is replaced by an empty one, so the items view is cleared rather
            // than handed null.
            itemsView.setItems(items != null ? items : Collections.<TableItem>emptyList());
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
