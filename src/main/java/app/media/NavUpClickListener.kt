/*
 * Handles the toolbar's up button: hides the soft keyboard of the activity holding the toolbar,
 * then navigates up.
 */
package app.media

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import app.ui.AppUtils

class NavUpClickListener(
    private val toolbar: Toolbar,
    private val navController: NavController
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The toolbar's context is resolved to its Activity, which supplies the input service and
        // focused view.
        val activity = AppUtils.findComponentContext(toolbar)
        val imm =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hide the soft keyboard using the window token of the focused view, if any
        val currentFocus: View? = activity.currentFocus
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        navController.navigateUp()
    }
}
