package com.renmetix.androidcore.content.messenger.conversations.group.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import app.ui.getComponents
import app.ui.postOrSetValue as updateValue
import app.group.create.CreateConversationAction
import app.group.create.CreateGroupViewModelFactory
import app.group.create.NewGroupViewModel2
import app.group.create.OnLeaveClick
import app.ui.binding.ViewModelBaseBinding
import app.article.context.PlatformContext
import app.platform.core.model.navbar.createWizardNavBarConfig
import app.media.KeyboardHider
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R
import kotlinx.coroutines.launch

/**
 * A screen in which the properties of a new group conversation are entered.
 */
class NewGroupConversationPropertiesFragment : Fragment() {

    /**
     * The view model.
     */
    private lateinit var viewModel: NewGroupViewModel2

    /**
     * The view is returned before the view model exists, because it is assigned later inside a
     * coroutine. The lifecycle callbacks below must therefore check that it is initialized.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the binding and set the lifecycle owner for live data.
        val binding: ViewModelBaseBinding = ViewModelBaseBinding.inflate(inflater, container, false)

        binding.lifecycleOwner = viewLifecycleOwner

        // Load the content before creating the view model.
        viewLifecycleOwner.lifecycleScope.launch {

            // A missing argument or an unavailable content chain throws inside the coroutine
            // rather than returning a blank view.
            val navDestinationVariables: NavDestinationVariables =
                arguments?.getParcelable("navDestinationVariables") ?: error("Required value was null.")

            val coreContent: PlatformContext = context
                ?.applicationContext
                ?.getComponents()?.coreNavigation
                ?.awaitLatestContent() ?: error("Required value was null.")

            // Verify still attached before creating the view model.
            if (isAdded) {

                // Get the view model scoped to the new group conversation graph.
                viewModel = navGraphViewModels<NewGroupViewModel2>(R.id.newGroupConversationGraph) {
                    // The view model is shared by every screen in the graph. This factory only
                    // runs when no instance exists there yet.
                    CreateGroupViewModelFactory(navDestinationVariables, coreContent)
                }.value

                // Bind the view model to the layout.
                binding.viewModel = viewModel

                // If the screen already resumed, apply the setup that onResume could not.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    setUpWhenShown()
                }
            }
        }

        return binding.root
    }

    override fun onPause() {

        super.onPause()

        // The view model exists only once content has loaded; until then nothing was set up.
        if (::viewModel.isInitialized) {

            // Stop watching the name field while the screen is hidden.
            val dataSource = viewModel.getDataSource()
            val nameField = dataSource.nameTextField
            if (nameField != null) {
                val callback = dataSource.nameWatcher
                if (callback != null) {
                    // Removing here pairs with the add in onResume, so the callback is registered
                    // at most once across repeated pause and resume cycles.
                    nameField.title.removeOnPropertyChangedCallback(callback)
                }
            }

            // Dismiss the keyboard.
            val coreLiveData = viewModel.context.coreLiveData()
            coreLiveData.postCommand(KeyboardHider.KeyboardHideListener())
        }
    }

    override fun onResume() {

        super.onResume()

        setUpWhenShown()
    }

    /**
     * Configures the navigation bar and starts watching the name field, once the view model exists.
     */
    private fun setUpWhenShown() {

        if (::viewModel.isInitialized) {

            // Configure the navigation bar buttons for leaving and creating the group.
            viewModel.stateData.updateValue(
                viewModel.initialState.createWizardNavBarConfig(
                    backEnabled = MutableLiveData(true),
                    nextEnabled = viewModel.getDataSource().canCreate,
                    onBackClick = OnLeaveClick(viewModel),
                    onNextClick = CreateConversationAction(viewModel)
                )
            )

            // Watch the name field for edits.
            val dataSource = viewModel.getDataSource()
            val nameField = dataSource.nameTextField
            if (nameField != null) {
                val callback = dataSource.nameWatcher
                if (callback != null) {
                    // Added on every resume and removed on every pause, so it is only active while
                    // the screen is shown.
                    nameField.title.addOnPropertyChangedCallback(callback)
                }
            }
        }
    }
}
