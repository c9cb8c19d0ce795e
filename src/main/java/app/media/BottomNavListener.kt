/*
 * Switches bottom-navigation tabs, each tab a NavHostFragment found through the tag menuIds maps
 * from the item id. Selection is refused once the fragment manager has saved state, and
 * reselecting the shown tab does nothing. Each switch first pops back to before the entry named
 * currentTag; moving to any other tab then attaches it and pushes a new entry named currentTag,
 * while moving to currentTag only attaches it. The shared refs selectedTag and selectedFlag and
 * the NavController LiveData are updated for the caller.
 */
package app.media

import android.util.SparseArray
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ortec.sciencrew.R
import kotlin.jvm.internal.Ref

class BottomNavListener(
    private val fragmentManager: FragmentManager,
    private val menuIds: SparseArray<String>,
    private val selectedTag: Ref.ObjectRef<String?>,
    private val currentTag: String,
    private val selectedFlag: Ref.BooleanRef,
    private val navControllerLiveData: MutableLiveData<NavController>
) : BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Committing a transaction after the state is saved would throw, so the selection is
        // rejected instead.
        if (fragmentManager.isStateSaved) return false

        val newlySelectedItemTag = menuIds[item.itemId]
        if (selectedTag.element != newlySelectedItemTag) {
            // Undoes any earlier switch away from the start tab, so switches don't pile up on the
            // back stack.
            fragmentManager.popBackStack(
                currentTag,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            // Every tag in menuIds must name an added NavHostFragment, or this cast fails.
            val selectedFragment = fragmentManager.findFragmentByTag(newlySelectedItemTag) as NavHostFragment
            if (currentTag != newlySelectedItemTag) {
                val transaction = fragmentManager.beginTransaction()
                    .attach(selectedFragment)
                    .setPrimaryNavigationFragment(selectedFragment)

                for (i in 0 until menuIds.size()) {
                    val tagKey = menuIds.keyAt(i)
                    val eachTagItem = menuIds.valueAt(i)
                    if (eachTagItem != newlySelectedItemTag) {
                        transaction.hide(fragmentManager.findFragmentByTag(currentTag)!!)
                    }
                }
                transaction.addToBackStack(currentTag)

                transaction.setCustomAnimations(
                    R.anim.nav_default_enter_anim,
                    R.anim.nav_default_exit_anim,
                    R.anim.nav_default_pop_enter_anim,
                    R.anim.nav_default_pop_exit_anim
                )
                transaction.setReorderingAllowed(true)
                transaction.commit()
            } else {
                fragmentManager.beginTransaction()
                    .attach(selectedFragment)
                    .setPrimaryNavigationFragment(selectedFragment)
                    .commit()
            }

            selectedTag.element = newlySelectedItemTag
            // Tells whether the start tab is now showing, e.g. true right after switching back to
            // currentTag.
            selectedFlag.element = selectedTag.element == currentTag
            navControllerLiveData.value = selectedFragment.navController
            return true
        }
        return false
    }
}
