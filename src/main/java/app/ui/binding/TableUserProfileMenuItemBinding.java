/*
 * Shows a UserProfileMenuItem as a tappable row with a round picture, a name and a job title taken
 * from the item's observed profile LiveData. setViewModel and profile changes set dirty bits and
 * ask for a rebind. executeBindings takes and clears the bits and re-reads the profile on any bit.
 * It recomputes styles, background and listener only when the item changed or everything was
 * invalidated. Taps reach the table's click handler through one reused listener.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.android.CircularImageView;

import app.section.UserProfile;
import app.settings.table.FormTable;
import app.settings.table.TableViewModel;
import app.table.items.UserProfileMenuItem;
import app.ui.AppUtils;
import app.ui.style.LocalImageResource;
import app.ui.style.TextStyle;

/**
 * Binds a UserProfileMenuItem to the menu row of the signed-in user: the round picture, the full
 * name and the job title follow the item's profile LiveData. A tap goes to the table. Dirty bits:
 * 0x1 profile, 0x2 item, 0x4 invalidate all.
 */
public class TableUserProfileMenuItemBinding extends AvatarLayoutBinding {
    /**
     * All bits are set at first; invalidateAll in the constructor narrows this to 0x4, which both
     * masks below contain.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final LinearLayout layout;
    public final TextView nameView;
    public final TextView subtitleView;
    /**
     * Created on the first bind with an item, then reused with its value repointed.
     */
    public ItemClickListener clickListener;

    public TableUserProfileMenuItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private TableUserProfileMenuItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the profile.
        super(bindingComponent, root, 1, (CircularImageView) bindings[1], (LinearLayout) bindings[2]);
        this.avatar.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.layout = (LinearLayout) bindings[2];
        this.layout.setTag(null);
        this.nameView = (TextView) bindings[3];
        this.nameView.setTag(null);
        this.subtitleView = (TextView) bindings[4];
        this.subtitleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (1 == variableId) {
            setViewModel((UserProfileMenuItem) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable UserProfileMenuItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the profile LiveData, with field id 0 marks the row; everything else
        // returns false.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        UserProfileMenuItem item = this.viewModel;
        String name = null;
        String jobTitle = null;
        String imageUrl = null;
        LocalImageResource fallback = null;
        TextStyle nameStyle = null;
        TextStyle jobTitleStyle = null;
        int backgroundColor = 0;
        ItemClickListener listener = null;

        if ((dirtyFlags & 0x7L) != 0L) {
            LiveData<UserProfile> profileData = item != null ? item.imageLiveData : null;
            // Moves the LiveData observation to the current item's profile, or drops it when there
            // is no item.
            updateLiveDataRegistration(0, profileData);
            UserProfile profile = profileData != null ? profileData.getValue() : null;
            // Without a profile the name, job title and image URL stay null, so both texts are
            // cleared.
            if (profile != null) {
                name = profile.getFullName();
                jobTitle = profile.getJobTitle();
                imageUrl = profile.getProfileImageUrl();
            }
            if (item != null) {
                // The fallback is re-read on every pass that touches the profile, not only when
                // the item changes.
                fallback = (LocalImageResource) item.avatarFallback.getValue();
            }
        }
        // A profile change alone (0x1) skips this, so style, colour and listener stay as they
        // were.
        if ((dirtyFlags & 0x6L) != 0L && item != null) {
            FormTable form = item.table.getFormTable();
            nameStyle = form.getTitleStyle();
            jobTitleStyle = form.buildMetaStyle();
            backgroundColor = form.getBackgroundColor();
            listener = clickListener;
            if (listener == null) {
                listener = new ItemClickListener();
                clickListener = listener;
            }
            listener.value = item;
        }

        // Styles go on here, before the texts are written in the next block.
        if ((dirtyFlags & 0x6L) != 0L) {
            rootLayout.setBackground(new ColorDrawable(backgroundColor));
            AppUtils.setOnClickListenerSafe(rootLayout, listener);
            AppUtils.applyTextStyle(nameView, nameStyle);
            AppUtils.applyTextStyle(subtitleView, jobTitleStyle);
        }
        if ((dirtyFlags & 0x7L) != 0L) {
            AppUtils.loadImage(avatar, imageUrl, fallback, null, true, null, false);
            TextViewBindingAdapter.setText(nameView, name);
            TextViewBindingAdapter.setText(subtitleView, jobTitle);
            // The job-title line hides when the title is null or empty, so a profile with an empty
            // job title shows only the name.
            AppUtils.setVisible(subtitleView, jobTitle != null && !jobTitle.isEmpty());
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
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /** Hands a tap on the row to the item's table. */
    public static class ItemClickListener implements View.OnClickListener {
        public UserProfileMenuItem value;

        @Override
        public void onClick(View view) {
            // Passes the tapped view and the bound menu item on to TableViewModel's click handler
            // for the item's table.
            TableViewModel.onItemClicked$default(value.table, value, view, false, 4, null);
        }
    }
}
