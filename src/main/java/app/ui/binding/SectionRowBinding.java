package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.engine.table.TableSectionView;

import app.settings.table.TableSection;

/**
 * Base of the row binding of one table section (table_section): its title, the list of its items
 * and its subtitle. TableView's section adapter hands each row its section through setSection.
 */
public abstract class SectionRowBinding extends ViewDataBinding {
    public final TextView titleView;
    public final TableSectionView itemsView;
    public final TextView subtitleView;
    @Bindable
    @Nullable
    protected TableSection section;

    protected SectionRowBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView,
            TableSectionView itemsView, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.itemsView = itemsView;
        this.subtitleView = subtitleView;
    }

    public abstract void setSection(@Nullable TableSection section);
}
