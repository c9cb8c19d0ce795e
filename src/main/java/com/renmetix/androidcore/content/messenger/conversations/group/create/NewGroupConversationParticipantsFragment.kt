/*
 * Shows the participant search step of group creation. A view-scoped coroutine waits for
 * navigation content and then gets a view model shared across the new group graph. It replays
 * visibility and any query already typed, since both could have happened before the view model
 * existed. Changes to the search text scroll the result list to the top, and click events empty
 * the query field. onResume and onDestroyView forward to the view model only once it is set.
 */
package com.renmetix.androidcore.content.messenger.conversations.group.create

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import app.group.create.CreateGroupViewModelFactory
import app.group.create.NewGroupViewModel2
import app.obvavex.ObvaVexViewModel
import app.ui.AppUtils
import app.ui.binding.FragmentNewGroupConversationParticipantsBinding as NewGroupConversationParticipantsBinding
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R
import kotlinx.coroutines.launch

class NewGroupConversationParticipantsFragment : Fragment() {
    private var viewModel: NewGroupViewModel2? = null
    /**
     * Previous search text. It lives on the fragment, so it survives view recreation.
     */
    private var lastQuery: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<NewGroupConversationParticipantsBinding>(
            inflater,
            R.layout.fragment_new_group_conversation_participants,
            container,
            false
        )
        binding.lifecycleOwner = viewLifecycleOwner

        // View-scoped, so the work is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val navDestinationVariables = checkNotNull(
                arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
            )
            // Missing components or content throw IllegalStateException.
            val rootContext = (context?.applicationContext
                ?.let { AppUtils.getComponents(it) })?.coreNavigation?.awaitLatestContent()
                    ?: error("Required value was null.")

            if (!isAdded) {
                return@launch
            }

            // Shared with the other screens of the new group conversation graph
            val viewModel = navGraphViewModels<NewGroupViewModel2>(R.id.newGroupConversationGraph) {
                // Invoked only if the graph does not already hold this view model.
                CreateGroupViewModelFactory(navDestinationVariables, rootContext)
            }.value
            this@NewGroupConversationParticipantsFragment.viewModel = viewModel

            binding.apply {
                this.viewModel = viewModel
            }
            // onResume may have run while viewModel was still null; this makes up for the
            // becameVisible call it skipped.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                viewModel.becameVisible()
            }
            // A query typed while the view model was being made (the field had no listener yet) is searched now.
            binding.query.query?.takeIf { it.isNotEmpty() }?.let { viewModel.onQueryTextListener.onQueryTextSubmit(it.toString()) }

            try {
                (viewModel as ObvaVexViewModel).searchText.observe(viewLifecycleOwner) { query: String? ->
                    query?.let {
                        // Scrolls only when an earlier query differs: null then "an" does not
                        // scroll, "an" then "ann" does, and "ann" again does not.
                        lastQuery?.takeIf { q -> q != query }?.let {
                            binding.searchList.scrollToPosition(0)
                        }
                        lastQuery = query
                    }
                }
                // The second argument, false, empties the field without submitting it.
                viewModel.clickEvent.observe(viewLifecycleOwner) { binding.query.setQuery("", false) }
            } catch (t: Throwable) {
                // A failed cast or observer registration is logged instead of thrown.
                Log.e(TAG, "Error onCreateView", t)
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model outlives this view in the graph scope, so it is told the view is gone;
        // the field still points at it.
        viewModel?.onFragmentDestroy()
    }

    override fun onResume() {
        super.onResume()
        viewModel?.apply {
            becameVisible()
        }
    }

    companion object {
        private const val TAG = "NewGroupConversation"
    }
}
