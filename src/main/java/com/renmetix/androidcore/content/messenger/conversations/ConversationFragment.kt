/*
 * Shows one conversation screen. The view is returned at once, while a coroutine waits for
 * navigation content and then builds the view model and binds it. Each time the conversation
 * LiveData brings a different conversation id, the list is refreshed, and a background last-seen
 * update may be started. The actions and events LiveData move focus and clear the input field. The
 * lifecycle callbacks reach the view model only through the nullable field, so they do nothing
 * until the coroutine has set it.
 */
package com.renmetix.androidcore.content.messenger.conversations

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.group.messages.ConversationViewModel
import app.group.messages.GroupMessagesSavedStateFactory
import app.group.messages.UpdateLastSeenRunner
import app.article2.Message2
import app.ui.AppUtils
import app.ui.binding.MessageScreenBinding as ConversationBinding
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConversationFragment : Fragment() {
    private var viewModel: ConversationViewModel? = null
    /**
     * Id of the conversation last shown. It lives on the fragment, so it outlives a recreated
     * view, and an emission with the same id does not reset the list again.
     */
    private var conversationId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<ConversationBinding>(
            inflater,
            R.layout.fragment_conversation,
            container,
            false
        )
        binding.lifecycleOwner = viewLifecycleOwner

        // Runs on the fragment's lifecycle scope, so it can finish after onCreateView has already
        // returned the unbound view.
        lifecycleScope.launch(Dispatchers.Main) {
            // Throws IllegalStateException when the arguments lack this parcelable.
            val navDestinationVariables = checkNotNull(
                arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
            )

            val navigationRepository = (context?.applicationContext
                ?.let { AppUtils.getComponents(it) })?.coreNavigation

            val latestContent = navigationRepository?.awaitLatestContent()
            check(latestContent != null) { "Could not get root context" }
            // The await above suspends; if the fragment was detached in the meantime, nothing is
            // built.
            if (!isAdded) {
                return@launch
            }

            // The factory is used only when this store holds no ConversationViewModel yet;
            // otherwise the existing instance is returned.
            val viewModel = ViewModelProvider(
                viewModelStore, GroupMessagesSavedStateFactory(
                    this@ConversationFragment,
                    null,
                    navDestinationVariables, latestContent
                )
            )[ConversationViewModel::class.java]
            this@ConversationFragment.viewModel = viewModel

            binding.setViewModel(viewModel)
            try {

                viewModel.conversation.observe(viewLifecycleOwner) { result: Message2? ->
                    result ?: return@observe
                    // Emissions that repeat the current id are ignored: for ids a, a, b the list
                    // is reset twice.
                    if (result.id != conversationId) {
                        // Another conversation is shown: reset the messages grid.
                        conversationId = result.id
                        // The last-seen update runs only when workUUID is null.
                        if (result.workUUID == null) {
                            // Adding Dispatchers.IO keeps the view model's job but moves the work
                            // off the main thread, so the update lasts as long as the view model,
                            // not the view.
                            viewModel.viewModelScope.launch(viewModel.viewModelScope.coroutineContext + Dispatchers.IO) {
                                UpdateLastSeenRunner(viewModel, result).run()
                            }
                        }
                        binding.messageList.scheduleUpdate()
                    }
                }
                viewModel.actions.observe(viewLifecycleOwner) {
                    binding.messageInput.apply {
                        clearFocus()
                        text?.clear()
                    }
                }

                viewModel.events.observe(viewLifecycleOwner) {
                    binding.messageInput.apply {
                        requestFocus()
                    }
                }

            } catch (e: Throwable) {
                // A failure while registering the observers is logged, and the screen stays
                // without them.
                Log.e(TAG, "Error", e)
            }
        }

        return binding.root
    }

    /**
     * Only a non-null pending text is written, under "messageText", into the view model's saved
     * state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        viewModel?.apply {
            pendingText?.let {
                savedState["messageText"] = it
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The view model is null until the creation coroutine finishes, so an early resume skips
        // becameVisible.
        viewModel?.apply {
            becameVisible()
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel?.apply {
            becameInvisible()
        }
    }

    companion object {
        private const val TAG = "ConversationFragment"
    }
}
