/*
 * Keeps the bottom navigation selection and the navigation controller in step after each fragment
 * back-stack change. The shared Ref holders let the code that created this listener change the
 * first-fragment flag and the selected id after registration, and each change reads their current
 * values. If the app is not on the first fragment and no back-stack entry carries that fragment's
 * tag, the bar is reselected to the stored id. After that, a controller with no current
 * destination is sent to its graph.
 */
package app.media;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Objects;

import kotlin.jvm.internal.Ref;

public final class BottomNavSetup implements FragmentManager.OnBackStackChangedListener {

    public final Ref.BooleanRef isOnFirstFragment;
    public final FragmentManager manager;
    public final String firstFragmentTag;
    public final BottomNavigationView bottomNav;
    public final Ref.IntRef selectedItemId;
    public final MutableLiveData<NavController> controllerLiveData;

    @Override
    public final void onBackStackChanged() {
        if (!isOnFirstFragment.element) {
            boolean onBackStack = false;
            int count = manager.getBackStackEntryCount();
            for (int index = 0; index < count; index++) {
                // Objects.equals copes with entry names that are null, and a null tag then matches
                // such an entry.
                if (Objects.equals(manager.getBackStackEntryAt(index).getName(), firstFragmentTag)) {
                    onBackStack = true;
                    break;
                }
            }
            if (!onBackStack) {
                // Reached only when the tag is absent from the whole stack; an empty stack (count
                // 0) also lands here.
                bottomNav.setSelectedItemId(selectedItemId.element);
            }
        }

        NavController controller = controllerLiveData.getValue();
        // The LiveData may not hold a controller yet, so a null value skips navigation.
        if (controller != null && controller.getCurrentDestination() == null) {
            // Nothing is shown yet: go to the graph itself
            controller.navigate(controller.getGraph().getId(), null, null, null);
        }
    }

    public BottomNavSetup(Ref.BooleanRef isOnFirstFragment, FragmentManager manager, String firstFragmentTag,
                          BottomNavigationView bottomNav, Ref.IntRef selectedItemId,
                          MutableLiveData<NavController> controllerLiveData) {
        this.isOnFirstFragment = isOnFirstFragment;
        this.manager = manager;
        this.firstFragmentTag = firstFragmentTag;
        this.bottomNav = bottomNav;
        this.selectedItemId = selectedItemId;
        this.controllerLiveData = controllerLiveData;
    }
}
