/*
 * Asks for the soft keyboard to be hidden by posting a command to CoreLiveData; once the command's
 * onResult gets an activity, the keyboard is hidden from that activity's focused window.
 */
package app.media

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import app.core.CoreLiveData

class KeyboardHider(private val coreLiveData: CoreLiveData) {
	fun addHideKeyboardListener() {
		coreLiveData.postCommand(KeyboardHideListener())
	}

	class KeyboardHideListener() : ResultCallback {
		override fun onResult(activity: FragmentActivity) {
			val inputMethodManager: InputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
			inputMethodManager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
		}
	}
}
