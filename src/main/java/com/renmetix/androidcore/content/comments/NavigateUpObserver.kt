package com.renmetix.androidcore.content.comments

import androidx.lifecycle.Observer
import w.i.b.e

/**
 * Any emission leaves this screen; the emitted value is ignored.
 */
class NavigateUpObserver (private val fragment: CommentsFragment): Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Navigate up...
        val navController = e.w(fragment)
        navController.k()
    }
}
