/*
 * Wraps one profile context as a list cell that uses the basic profile layout and is styled by a
 * ProfileRowScreen. List diffing asks two separate questions: isSameItem compares the wrapped
 * profile objects, and areContentsSame compares only their uid values. A cell of any other
 * CellItem type never matches in either check.
 */
package app.grid.profile;

import app.article.context.ProfileContext2;
import app.ui.style.StyleBase;
import app.grid.CellItem;
import app.profile.list.ProfileRowScreen;
import com.ortec.sciencrew.R;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileItem extends CellItem {
    public final ProfileContext2 profile;
    public final int layoutResId = R.layout.cell_basic_profile;

    @Override
    public boolean isSameItem(CellItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        if (other instanceof ProfileItem) {
            // Identity means the two wrapped profiles are equal, not that the two contexts are the
            // same object.
            return Intrinsics.areEqual(this.profile.getProfile(), ((ProfileItem)other).profile.getProfile());
        } else {
            return false;
        }
    }

    @Override
    public int getViewType() {
        // The layout resource id doubles as the view type, so every profile cell shares one view
        // type.
        return this.layoutResId;
    }

    @Override
    public boolean areContentsSame(CellItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Only the uid is compared, so two profiles with the same uid count as unchanged even if
        // their other fields differ.
        return other instanceof ProfileItem ? Intrinsics.areEqual(this.profile.getProfile().getUid(), ((ProfileItem)other).profile.getProfile().getUid()) : false;
    }

    @Override
    public StyleBase createStyle() {
        // The row style is rebuilt from this cell's context and style map each time it is
        // requested.
        return new ProfileRowScreen(this.getContext(), this.getStyleMap(), null);
    }

    public ProfileItem(ProfileContext2 profileContext) {
        super(profileContext, null, null, 6);
        Intrinsics.checkNotNullParameter(profileContext, "profileContext");
        this.profile = profileContext;
    }
}
