/*
 * An image picker row for the current user's profile picture. The constructor copies the full
 * name, job title and image URL from the table context's current record, leaving each null when
 * there is no record. It also builds the avatar style, the fallback image and a lazily fetched
 * icon. Clicks reach the inherited image picker only when the row is clickable.
 */
package app.table.items;

import android.view.View;

import app.section.UserProfile;
import app.settings.table.CodeKeyed;
import app.settings.table.TableViewModel;
import app.ui.style.LocalImageResource;

import com.ortec.sciencrew.R;

import kotlin.Lazy;
import androidx.databinding.ObservableField;
import kotlin.LazyKt;

public class ProfilePictureItem extends ImagePickerTableItem {
    public final TitleHeader avatarStyle;
    public final boolean clickable;
    public final String fullName;
    public final LocalImageResource avatarFallback;
    public final String jobTitle;
    public final int position;
    public final Lazy pictureIcon;
    public final int layoutId = R.layout.table_profile_full_picture_item;

    @Override
    public int getItemType() {
        return this.layoutId;
    }

    @Override
    public void onClick(View view) {
        if (this.clickable) {
            super.onClick(view);
        }
    }

    public ProfilePictureItem(CodeKeyed codeKeyed, TableViewModel table, boolean clickable) {
        super(codeKeyed, table);
        this.clickable = clickable;
        UserProfile currentUserProfile = table.context.getCurrentRecord();
        this.fullName = currentUserProfile == null ? null : currentUserProfile.getFullName();
        UserProfile userProfile = table.context.getCurrentRecord();
        this.jobTitle = userProfile == null ? null : userProfile.getJobTitle();
        this.avatarStyle = new TitleHeader(table.context);
        this.avatarFallback = new LocalImageResource("avatar_fallback", null, 2);
        UserProfile userProfile2 = table.context.getCurrentRecord();
        String profileImageUrl = userProfile2 == null ? null : userProfile2.getProfileImageUrl();
        // With no URL, the inherited image URL state keeps whatever it already held.
        if (profileImageUrl != null) {
            ObservableField<String> imageUrlState = this.imageUrlState;
            if (profileImageUrl != imageUrlState.get()) {
                imageUrlState.set(profileImageUrl);
            }
        }
        // The icon is looked up only when pictureIcon is first read.
        this.pictureIcon = LazyKt.lazy(ProfilePictureIcon.INSTANCE);
        this.position = -1;
    }
}
