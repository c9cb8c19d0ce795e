package app.shared.core.listeners

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import app.media.ResultCallback

/**
 * Run with the activity through CoreLiveData.postCommand: focuses [view] and shows the soft
 * keyboard for it (the counterpart of KeyboardHider.KeyboardHideListener).
 */
class RequestFocusListener(private val view: View) : ResultCallback {
    override fun onResult(activity: FragmentActivity) {
        view.requestFocus()
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
