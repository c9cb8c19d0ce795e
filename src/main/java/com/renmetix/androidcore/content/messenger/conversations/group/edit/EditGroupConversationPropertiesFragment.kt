/*
 * Builds a screen whose view model needs both the navigation arguments and the latest content from
 * the app's core navigation. The binding is inflated and returned at once, while the view model is
 * created later in a coroutine tied to the view lifecycle. Until that coroutine assigns it, the
 * viewModel field is unset, so onStart and onDestroy check isInitialized before calling it. Once
 * created, the view model is bound to the layout as its view state.
 */
package com.renmetix.androidcore.content.messenger.conversations.group.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.binding.TableActivityBinding
import app.messenger.group.edit.ConversationSavedStateFactory
import app.messenger.group.edit.EditGroupConversationPropertiesViewModel
import app.ui.getComponents as findAppComponent
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.launch

class EditGroupConversationPropertiesFragment : Fragment() {
    lateinit var viewModel: EditGroupConversationPropertiesViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val b = TableActivityBinding.inflate(inflater, container, false)
        // Giving the binding the view lifecycle owner lets it observe lifecycle-aware data from
        // the view model.
        b.setLifecycleOwner(this.viewLifecycleOwner)
        viewLifecycleOwner.lifecycleScope.launch {
            // Fails with IllegalStateException inside the coroutine if the arguments or the
            // parcelable under this key are missing.
            val navDestinationVariables = checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))
            val appComponent = context?.applicationContext?.findAppComponent()
            // Suspends until navigation yields content, and fails if there is no app component or
            // the content is null.
            val newContent = checkNotNull(appComponent?.coreNavigation?.awaitLatestContent())
            // The fragment may have been detached while suspended, and then no view model is
            // created.
            if (isAdded)
            {
                viewModel = ViewModelProvider(this@EditGroupConversationPropertiesFragment,
                    ConversationSavedStateFactory(
                        this@EditGroupConversationPropertiesFragment,  null,   navDestinationVariables, newContent
                    )
                ).get(EditGroupConversationPropertiesViewModel::class.java)
                b.setViewState(viewModel)
            }
        }
        return b.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped if the fragment is destroyed before the coroutine has assigned the view model.
        if (this::viewModel.isInitialized) {
            viewModel.loadIfNeeded()
        }
    }

    override fun onStart() {
        super.onStart()
        if (this::viewModel.isInitialized) {
            viewModel.updateState()
        }
    }

    // Nothing is saved here: the view model keeps the screen's state.
    override fun onSaveInstanceState(outState: Bundle) {
    }
}
