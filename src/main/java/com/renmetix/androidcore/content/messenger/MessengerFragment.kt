/*
 * Shows the messenger screen. It inflates the binding, then a view-lifecycle coroutine reads the
 * required navigation arguments, waits for the latest root content from core navigation, and
 * builds a MessengerViewModel through a factory. Once the view model is attached, it shows an undo
 * snackbar on click events and refreshes the conversation grid when the selected conversation id
 * changes. On tablets it also opens the selected conversation in a child detail nav host. The view
 * model stays null until the coroutine sets it, so onResume and onPause call it null-safely.
 */
package com.renmetix.androidcore.content.messenger

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import app.group.viewmodel.GroupViewModelFactory
import app.group.viewmodel.MessengerViewModel
import app.ui.binding.MessengerBindingBase
import app.i18n.StringKey as TranslationKey
import app.article2.Conversation as MessengerConversationContext
import app.media.dispatcher
import app.ui.AppUtils.getComponents
import app.ui.toJsonMap
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MessengerFragment : Fragment()  {
    /**
     * Set only on tablets. It is held weakly and cleared in onDestroyView so the child nav host is
     * not kept past its view.
     */
    private var navHostRef: WeakReference<NavHostFragment>? = null
    private var viewModel: MessengerViewModel? = null

    /**
     * Starts null, so the first non-null conversation always triggers a grid update.
     */
    private var selectedConversationId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = MessengerBindingBase.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // Cancelled if the view is destroyed while suspended. The binding is returned before the
        // view model is attached.
        viewLifecycleOwner.lifecycleScope.launch {
            val navDestinationVariables: NavDestinationVariables =
                checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))
            val appContext = context?.applicationContext
            val coreComponents =
                if (context != null && appContext != null) {
                    getComponents(appContext)
                } else null
            // Suspends until core navigation has content. If the fragment has no context,
            // coreComponents is null and this throws.
            val rootContext = checkNotNull(coreComponents?.coreNavigation?.awaitLatestContent())
            // The fragment may have been detached while suspended, so no view model is created
            // then.
            if (isAdded) {
                val factory = GroupViewModelFactory(navDestinationVariables, rootContext)
                // If this fragment's viewModelStore already holds a MessengerViewModel, that
                // instance is returned and the factory is not used.
                val viewModel = ViewModelProvider(viewModelStore, factory).get(MessengerViewModel::class.java)
                this@MessengerFragment.viewModel = viewModel
                binding.viewModel = viewModel
                try {
                    viewModel.clickEvents.observe(viewLifecycleOwner) {
                        val snackBar = Snackbar.make(binding.root, rootContext.localizer.translate(
                            TranslationKey.MESSAGING_NOT_PART_OF_CONVERSATION_MESSAGE
                        ),Snackbar.LENGTH_LONG)
                        // Casts the snackbar's first child to SnackbarContentLayout to colour its
                        // action text white.
                        val contentLayout = (snackBar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout
                        val textView = contentLayout.getActionView()
                        textView.setTextColor(Color.WHITE)
                        snackBar.setAction(rootContext.localizer.translate(TranslationKey.UNDO)) {
                            // Stops the current load job first, then runs the undo on the Default
                            // dispatcher in the view model's scope, which is not tied to this
                            // view.
                            viewModel.loadJob?.cancel()
                            viewModel.viewModelScope.launch (viewModel.viewModelScope.coroutineContext + dispatcher(Dispatchers.Default)) {
                                viewModel.undoDeleteJob()
                            }
                        }
                        snackBar.show()
                    }
                    viewModel.conversations.observe(viewLifecycleOwner) { selectedConversation: MessengerConversationContext? ->
                        if (selectedConversation != null) {
                            // If conversation "a" is emitted twice in a row, the grid updates
                            // once.
                            if (selectedConversation.id != selectedConversationId) {
                                selectedConversationId = selectedConversation.id
                                val masterView = binding.messengerMaster
                                masterView.conversationsGrid.scheduleUpdate()
                            }
                        }
                    }
                    // Master-detail layout: the selected conversation opens in the detail pane
                    if (viewModel.isTablet) {
                        val fragmentManager = childFragmentManager
                        // The cast throws if the layout lacks this container, and the catch below
                        // logs it.
                        val navHostFragment = fragmentManager
                            .findFragmentById(R.id.detail_nav_host_fragment) as NavHostFragment
                        navHostRef =  WeakReference(navHostFragment)
                        viewModel.selectedConversationLive.observe(viewLifecycleOwner) { value ->
                            if (value != null) {
                                val args = Bundle()
                                // Passes the conversation together with an inMasterDetailView flag
                                // set to true.
                                val data = NavDestinationVariables(
                                    value.toParcelable(),
                                    mapOf(
                                        "inMasterDetailView" to true
                                    ).toJsonMap()
                                )
                                args.putParcelable("navDestinationVariables", data)
                                navHostRef?.get()?.navController?.navigate(
                                    R.id.to_conversationDetail,
                                    args,
                                    null,
                                    null
                                )
                            }
                        }
                    }
                } catch(e: Throwable) {
                    // Logs failures from setting up the observers without rethrowing them.
                    // Exceptions inside later observer callbacks are not caught here.
                    Log.e("MessengerFragment", "Error", e)
                }
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        navHostRef?.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Does nothing until the coroutine has attached the view model.
        viewModel?.becameVisible()
    }

    override fun onPause() {
        super.onPause()
        // Resets the loading flag whenever the fragment leaves the foreground.
        viewModel?.loading = false
    }
}
