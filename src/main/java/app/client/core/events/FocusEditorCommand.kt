package app.client.core.events

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import app.media.ResultCallback

/**
 * Run with the activity (CoreLiveData.postCommand): shows the soft keyboard for [editor], which
 * the poster has just given the focus.
 */
class FocusEditorCommand(private val editor: View) : ResultCallback {
    override fun onResult(activity: FragmentActivity) {
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(editor, InputMethodManager.SHOW_IMPLICIT)
    }
}
