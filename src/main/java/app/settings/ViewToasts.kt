package app.settings

import android.view.View
import android.widget.Toast

/**
 * Shows the text in a short toast, from the view's context.
 */
fun View.showToast(text: String) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
