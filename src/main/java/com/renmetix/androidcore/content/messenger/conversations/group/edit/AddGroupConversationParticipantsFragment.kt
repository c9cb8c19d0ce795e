package com.renmetix.androidcore.content.messenger.conversations.group.edit

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.getComponents
import app.messenger.group.edit.ConversationViewModel
import app.messenger.group.edit.ConversationViewModelFactory
import app.ui.binding.BaseSearchBinding
import app.article.context.PlatformContext
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.launch

/**
 * A screen for adding participants to a group conversation.
 */
class AddGroupConversationParticipantsFragment : Fragment() {

    /**
     * The conversation view model.
     */
    private lateinit var viewModel: ConversationViewModel

    /**
     * The view model is assigned asynchronously after content loads. onPause and onResume may run
     * before that, hence their initialization checks.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the binding and set the lifecycle owner for live data.
        val binding = BaseSearchBinding.inflate(
            inflater,
            container, false
        )

        binding.lifecycleOwner = viewLifecycleOwner

        // Load the content before creating the view model.
        viewLifecycleOwner.lifecycleScope.launch {

            val navDestinationVariables: NavDestinationVariables =
                arguments?.getParcelable("navDestinationVariables") ?: error("Required value was null.")

            val coreContent: PlatformContext = context
                ?.applicationContext
                ?.getComponents()?.coreNavigation
                ?.awaitLatestContent() ?: error("Required value was null.")

            // Verify still attached before creating the view model.
            if (isAdded) {

                // Get the view model scoped to this fragment.
                val viewModelFactory =
                    ConversationViewModelFactory(navDestinationVariables, coreContent)

                // Get the view model.
                viewModel = ViewModelProvider(
                    viewModelStore, viewModelFactory
                )[ConversationViewModel::class.java]

                // Bind the view model to the layout.
                binding.viewModel = viewModel

                // Failures while attaching observers are logged and swallowed. The screen stays
                // shown, but without these observers.
                try {

                    // Watch for changes to the search text so the list can be scrolled to top.
                    viewModel.searchText.observe(
                        viewLifecycleOwner,
                        { it: String? ->
                            if (it != null) {
                                // The list only scrolls when a previous query exists and differs.
                                // For example, "" then "ab" scrolls, but a repeated "ab" or the
                                // first value does not. lastQuery is a fragment field, so it
                                // survives view recreation.
                                if (lastQuery != null && lastQuery != it) {
                                    binding.rowsView.scrollToPosition(
                                        0
                                    )
                                }

                                lastQuery = it
                            }
                        }
                    )

                    // Clear the search query when the view model signals a refresh.
                    viewModel.refreshSignal.observe(
                        viewLifecycleOwner, {
                            // Passing false clears the text without submitting the empty query.
                            binding.searchView.setQuery("", false)
                        }
                    )

                } catch (e: Throwable) {
                    Log.e("AddGroupParticipants", "Error onCreateView", e)
                }
            }


        }

        return binding.root
    }

    override fun onPause() {

        super.onPause()

        // This is paired with becameVisible in onResume. Both are skipped until the view model has
        // loaded.
        if (::viewModel.isInitialized) {
            // Notify the view model that this screen has disappeared.
            viewModel.dismissed()
        }
    }

    override fun onResume() {

        super.onResume()

        if (::viewModel.isInitialized) {
            // Notify the view model that this screen is visible.
            viewModel.becameVisible()
        }
    }


    /**
     * The last search query if one exists.
     */
    private var lastQuery: String? = null
}
