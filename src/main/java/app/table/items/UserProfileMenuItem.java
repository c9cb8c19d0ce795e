/*
 * A menu row that shows the user's profile. It observes the context's record LiveData and uses a
 * lazily created fallback avatar image.
 */
package app.table.items;

import androidx.lifecycle.LiveData;

import app.section.UserProfile;
import app.settings.table.CodeKeyed;
import app.settings.table.TableViewModel;

import com.ortec.sciencrew.R;

import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class UserProfileMenuItem extends MenuTableItem {

    public final int layoutRes2;
    public final LiveData<UserProfile> imageLiveData;
    public final Lazy avatarFallback;

    public UserProfileMenuItem(CodeKeyed key, TableViewModel tableViewModel, Map<String, ?> map) {
        // Call the superclass constructor with the appropriate arguments
        super(key, null, null, null, tableViewModel, map);
        this.imageLiveData = tableViewModel.context.getRecordLiveData();

        // The fallback LocalImageResource is built on first access to avatarFallback and then
        // reused.
        this.avatarFallback = LazyKt.lazy(AvatarFallbackFactory.instance);
        // The layout doubles as this row's view type.
        this.layoutRes2 = R.layout.table_user_profile_menu_item;
    }

    @Override
    public int getItemType() {
        return layoutRes2;
    }
}
