/*
 * Shows the bookmarks screen from a data-bound layout and wires it to a BookmarkViewModel that is
 * created asynchronously. A coroutine tied to the view lifecycle reads the navigation arguments
 * and waits for the root context. Only then does it build the view model and attach observers. A
 * search-query change scrolls the list back to the top, and each navigation event shows a deletion
 * snackbar with an undo action. Because the view model may not exist yet, onPause and onResume
 * check that it is initialized before calling it.
 */
package com.renmetix.androidcore.content.bookmarks

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.i18n.StringKey as TranslationKey
import app.ui.binding.SearchBinding2
import app.bookmarks.BookmarkViewModel
import app.bookmarks.BookmarkViewModelFactory
import app.ui.AppUtils
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R
import kotlinx.coroutines.launch

class BookmarksFragment : Fragment() {

    /**
     * Assigned inside the coroutine after onCreateView has returned, so every other use must check
     * isInitialized first.
     */
    lateinit var viewModel: BookmarkViewModel

    /**
     * Holds the previous non-null query and stays null until the first one arrives, so the first
     * emission never scrolls.
     */
    private var lastTitle: String? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<SearchBinding2>(
            inflater,
            R.layout.fragment_bookmarks,
            container,
            false
        )
        binding.lifecycleOwner = viewLifecycleOwner

        viewLifecycleOwner.lifecycleScope.launch {
            // Missing arguments throw IllegalStateException inside the coroutine, not during
            // inflation.
            val args = checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))

            // awaitLatestContent suspends until content is available. A null at any step of the
            // chain throws.
            val rootContext =
                this@BookmarksFragment.context?.applicationContext?.let { AppUtils.getComponents(it) }?.coreNavigation?.awaitLatestContent()
                    ?: throw IllegalStateException("Could not get root context")
            // The fragment may have been detached while the root context was loading
            if(isAdded) {
                val viewModelFactory = BookmarkViewModelFactory(args, rootContext)
                // The provider is scoped to this fragment's store, so the factory runs only when
                // no stored instance exists.
                viewModel =
                    ViewModelProvider(this@BookmarksFragment.viewModelStore, viewModelFactory).get(
                        BookmarkViewModel::class.java
                    )

                binding.viewModel = viewModel

                try {
                    viewModel.searchQuery.observe(viewLifecycleOwner, object : Observer<String?> {
                        override fun onChanged(value: String?) {
                            if (value != null) {
                                // Example: "a" does not scroll because there is no previous query.
                                // "a" again does not scroll. "b" scrolls to 0.
                                if (lastTitle != null && lastTitle != value) {
                                    binding.rowsView.scrollToPosition(0)
                                }
                                lastTitle = value
                            }
                        }
                    })

                    viewModel.navigationEvent.observe(viewLifecycleOwner, object : Observer<Any?> {
                        override fun onChanged(value: Any?) {
                            // Shown for every emission, whatever its value.
                            Snackbar.make(
                                binding.root,
                                rootContext.localize().translate(TranslationKey.BOOKMARK_DELETED),
                                Snackbar.LENGTH_LONG
                            )
                                .apply {
                                // Reaches the snackbar's first child and recolours its action view
                                // white.
                                val snack_text = ((getView() as ViewGroup).getChildAt(0)
                                        as SnackbarContentLayout).getActionView()
                                snack_text.setTextColor(Color.WHITE)

                                setAction(rootContext.localize().translate(TranslationKey.UNDO)) {
                                    // The undo action delegates to the view model.
                                    viewModel.undoDeleteBookmark()
                                }
                            }.show()
                        }
                    })

                } catch (e: Throwable) {

                    // Errors from registering the observers are only logged, which leaves the
                    // screen without them.
                    Log.e("ObvaVexFragment", "Error onCreateView", e)
                }
            }

        }

        // Returned before the coroutine finishes, so binding.viewModel is still unset at first.
        return binding.root
    }

    override fun onPause() {
        super.onPause()

        // The pause can arrive before the coroutine has assigned viewModel.
        if (this::viewModel.isInitialized)
            viewModel.setupTitle()
    }

    override fun onResume() {
        super.onResume()

        if (this::viewModel.isInitialized)
            viewModel.registerListener()
    }


}
