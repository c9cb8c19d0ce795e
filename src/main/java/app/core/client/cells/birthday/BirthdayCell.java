/*
 * Shows a profile in a birthday list. The display name is the profile context's summary, and
 * getInitial returns relative-time text for the birthday, measured in whole days from now. Content
 * checks key on the profile uid alone, while identity also compares the display name and selection
 * state. Its layout id doubles as the view type.
 */
package app.core.client.cells.birthday;

import android.text.format.DateUtils;
import android.view.View;

import app.network.JsonNormalizer;
import app.article.context.ProfileContext;
import app.article.context.ScreenContext;
import app.grid.CellItem;
import app.grid.profile.ProfileCell;
import app.profile.list.ProfileListScreen;

import com.ortec.sciencrew.R;

import java.util.Date;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class BirthdayCell extends ProfileCell {
    public final int birthdayLayoutId;

    @Override
    public String getDisplayName() {
        return getContext().getSummary();
    }

    @Override
    public String getInitial() {
        String str;
        String str2 = "";
        Date birthday = getContext().getBirthday();
        if (birthday != null) {
            Date date = new Date();
            // Day resolution with abbreviated relative wording, measured from the current time
            // taken just above, so the text changes as days pass.
            str = DateUtils.getRelativeTimeSpanString(birthday.getTime(), date.getTime(), DateUtils.DAY_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
            // A balloon marks a birthday that falls on today.
            if (JsonNormalizer.compareDays(birthday, date) == 0) {
                str = Intrinsics.stringPlus(str, " \ud83c\udf88");
            }
        } else {
            str = null;
        }
        if (str != null) {
            str2 = str;
        }
        return str2;
    }

    @Override
    public int getViewType() {
        return this.birthdayLayoutId;
    }

    @Override
    public boolean areContentsSame(CellItem cellItem) {
        if (!(cellItem instanceof BirthdayCell)) {
            return false;
        }
        // Contents count as the same when the uids match, even if the name or selection differ.
        return Intrinsics.areEqual(getContext().getProfile().getUid(), ((BirthdayCell) cellItem).getContext().getProfile().getUid());
    }

    @Override
    public boolean isSameItem(CellItem cellItem) {
        boolean same = false;
        if (!(cellItem instanceof BirthdayCell)) {
            return false;
        }
        String uid = getContext().getProfile().getUid();
        BirthdayCell birthdayCell = (BirthdayCell) cellItem;
        // All three must match: uid, display name and selected state.
        if (Intrinsics.areEqual(uid, birthdayCell.getContext().getProfile().getUid()) && Intrinsics.areEqual(getDisplayName(), birthdayCell.getDisplayName()) && getSelected() == cellItem.getSelected()) {
            same = true;
        }
        return same;
    }

    public BirthdayCell(ProfileContext profileContext, Map<String, ? extends Object> map, ProfileListScreen profileListScreen, Function2<? super View, ? super ScreenContext, Unit> clickHandler) {
        super(profileContext, map, profileListScreen, clickHandler);
        this.birthdayLayoutId = R.layout.cell_birthday_profile;
    }
}
