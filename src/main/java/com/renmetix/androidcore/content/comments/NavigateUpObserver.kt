/*
 * Any emission of the comments-updated event leaves the comments screen by navigating up with the
 * fragment's nav controller.
 */
package com.renmetix.androidcore.content.comments

import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment

class NavigateUpObserver (private val fragment: CommentsFragment): Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Navigate up...
        val navController = NavHostFragment.findNavController(fragment)
        navController.navigateUp()
    }
}
