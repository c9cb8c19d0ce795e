/*
 * Shows the notification center's empty-state block. executeBindings reads the
 * NotificationCenterViewModel's NotificationsLayout for the icon, the texts and their styles. It
 * also observes the list view model's sections LiveData, so the block appears only when that list
 * exists but is empty. One long of dirty bits links three triggers to the parts of the pass: a
 * sections change (1), a new model (2) and invalidateAll (4). The style part runs only on 2 or 4,
 * while the sections and visibility parts run on any of them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.grid.spacing.NotificationsLayout;
import app.notificationcenter.NotificationCenterViewModel;
import app.settings.table.TableSection;
import app.settings.table.TableViewModel;
import app.ui.AppUtils;
import app.ui.style.LocalImageResource;
import app.ui.style.TextStyle;

import com.ortec.sciencrew.R;

import java.util.List;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class InnerCardBinding extends ItemHeaderBinding
{

    /**
     * Only the inner layout, which has no binding expressions, is looked up by id, into slot 4.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ConstraintLayout root;
    /**
     * Bit 1 is a sections change, bit 2 a new model and bit 4 a full invalidate. Bits 8, 16, 32
     * and 64 are set only on the local copy inside executeBindings.
     */
    public long mDirtyFlags;

    public InnerCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
    {
        // Five slots: 0 root, 1 icon, 2 subtitle, 3 title, 4 inner layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private InnerCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // A local field count of 1 reserves observer slot 0 for the sections LiveData.
        super(bindingComponent, root, 1, (ImageView) bindings[1], (ConstraintLayout) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
        mDirtyFlags = -1;
        icon.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        title.setTag(null);
        subtitle.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    static
    {
        sViewsWithIds.put(R.id.innerLayout, 4);
    }

    @Override
    public void executeBindings()
    {
        // The bits are taken and cleared under the lock, so a change made during the pass
        // schedules another pass.
        long dirtyFlags;
        synchronized (this)
        {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NotificationCenterViewModel viewModel = this.viewModel;
        LocalImageResource icon = null;
        TableViewModel listViewModel = null;
        TextStyle titleStyle = null;
        int tintIconColor = 0;
        String emptyMessage = null;
        String emptyTitle = null;
        TextStyle styleBodyStyle = null;
        List<TableSection> sectionList = null;
        boolean hasSections = false;

        NotificationsLayout style;
        LiveData<List<TableSection>> sections;
        boolean visible = false;
        if ((dirtyFlags & 7) != 0)
        {
            // Style values depend only on the model. A sections-only change (flags 1) skips this
            // part and leaves the icon and texts as they are.
            if ((dirtyFlags & 6) != 0)
            {
                if (viewModel != null)
                {
                    // read viewModel.style
                    style = viewModel.getStyle();
                } else
                {
                    style = null;
                }
                if (style != null)
                {
                    // read style.emptyMessage
                    emptyMessage = style.getEmptyMessage();
                    // read style.contentTitleStyle()
                    titleStyle = style.buildTitleStyle();
                    // read style.emptyTitle
                    emptyTitle = style.getEmptyTitle();
                    // read style.icon
                    icon = (LocalImageResource) style.icon.getValue();
                    tintIconColor = style.getThemeColor();
                    // read style.contentBodyStyle()
                    styleBodyStyle = style.buildBodyStyle();
                }
            }
            if (viewModel != null)
            {
                // read viewModel.listViewModel
                listViewModel = viewModel.getListViewModel();
            }
            // A null list view model gives null sections, and registering null below drops any
            // LiveData observed before.
            if (listViewModel != null)
            {
                // read viewModel.listViewModel.sections
                sections = listViewModel.sections;
            } else
            {
                sections = null;
            }
            // Observes sections in slot 0 and replaces any earlier LiveData there. Its updates
            // reach onFieldChange and set bit 1.
            updateLiveDataRegistration(0, sections);
            if (sections != null)
            {
                // read viewModel.listViewModel.sections.value
                sectionList = sections.getValue();
            } else
            {
                sectionList = null;
            }
            // read viewModel.listViewModel.sections.value != null
            hasSections = sectionList != null;
            // The local copy records whether a list value exists: bit 16 when it does, bit 8 when
            // it is null.
            if ((dirtyFlags & 7) != 0)
            {
                if (hasSections)
                {
                    dirtyFlags |= 16L;
                } else
                {
                    dirtyFlags |= 8L;
                }
            }
        }
        // read viewModel.listViewModel.sections.value.size() == 0
        visible = (dirtyFlags & 16) != 0 && (sectionList != null ? sectionList.size() : 0) == 0;
        // The visible value above is true only when a list exists (bit 16) and has zero entries.
        // For example, an empty list gives true, a list of three gives false, and a null value
        // sets bit 8 and gives false. Without bit 1, 2 or 4, visible is forced false, but nothing
        // is applied.
        if ((dirtyFlags & 7) != 0)
        {
            if (!hasSections)
            {
                visible = false;
            }
            if ((dirtyFlags & 7) != 0)
            {
                dirtyFlags |= visible ? 64L : 32L;
            }
        } else
        {
            visible = false;
        }
        // Icon, texts and text styles change only with a new model or a full invalidate. The icon
        // is tinted with the style's theme color, and values stay null when the style is null.
        if ((dirtyFlags & 6) != 0)
        {
            AppUtils.loadLocalImage(this.icon, icon, tintIconColor);
            TextViewBindingAdapter.setText(this.title, emptyMessage);
            AppUtils.applyTextStyle(this.title, styleBodyStyle);
            TextViewBindingAdapter.setText(this.subtitle, emptyTitle);
            AppUtils.applyTextStyle(this.subtitle, titleStyle);
        }
        if ((dirtyFlags & 7) != 0)
        {
            // Animated show or hide of the whole block on every trigger, including a sections
            // change alone.
            AppUtils.setVisibilityAnimated(this.root, visible);
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (mDirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // Only slot 0, the sections LiveData, is observed. fieldId 0 is a whole-value change: it
        // marks bit 1, and returning true requests a rebind.
        if (localFieldId != 0)
        {
            return false;
        }
        LiveData<List<TableSection>> notifications = (LiveData<List<TableSection>>) object;
        if (fieldId == 0)
        {
            synchronized (this)
            {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Assigning 4 drops pending bits 1 and 2, but 4 alone passes both the 6 and the 7
            // masks, so every part still runs.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
    {
        boolean variableSet = true;
        if (2 == variableId)
        {
            setViewModel((NotificationCenterViewModel) variable);
        } else
        {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable NotificationCenterViewModel viewModel)
    {
        this.viewModel = viewModel;
        synchronized (this)
        {
            // Bit 2 sends the next pass through both the style part and the sections part.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }
}
