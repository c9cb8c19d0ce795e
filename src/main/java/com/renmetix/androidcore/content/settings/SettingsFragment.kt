/*
 * Shows the main settings page by binding a SettingsViewModel that a coroutine creates from the
 * navigation variables and the latest navigation content. Lifecycle callbacks reach the view model
 * only once it exists. It gets becameVisible on start, and refreshIfNeeded either on pause when
 * isNotGuest is false or on resume when it is true.
 */
package com.renmetix.androidcore.content.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.core.AppComponent
import app.core.CoreNavigation as NavComponent
import app.article.context.PlatformContext as BackStackElement
import app.settings.SettingsPageFactory
import app.settings.SettingsViewModel
import app.ui.AppUtils
import app.ui.binding.CoordinatorBinding
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R
import kotlinx.coroutines.launch

class SettingsFragment : Fragment() {
    /**
     * Set only by the coroutine in onCreateView while the fragment is added; every callback checks
     * isInitialized first, because reading it earlier throws.
     */
    lateinit var viewModel: SettingsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: CoordinatorBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_settings,
            container,
            false
        )
        binding.lifecycleOwner = this.viewLifecycleOwner
        this.lifecycleScope.launch {
            val existingBackStack: NavDestinationVariables =
                arguments?.getParcelable("navDestinationVariables") ?: throw java.lang.IllegalStateException("Required value was null.")
            val appComponent: AppComponent? = context?.applicationContext?.let { AppUtils.getComponents(it) }
            val navComponent: NavComponent? = appComponent?.navigation
            // Suspends until the navigation content is available
            val currentBackStack: BackStackElement = navComponent?.awaitLatestContent() ?: throw IllegalStateException("Required value was null.")
            if (this@SettingsFragment.isAdded) {
                val factory = SettingsPageFactory(existingBackStack, currentBackStack)
                viewModel = ViewModelProvider(this@SettingsFragment, factory).get(
                    SettingsViewModel::class.java
                )
                binding.viewModel = (this@SettingsFragment.viewModel)
                // During onCreateView the fragment is below STARTED, so a coroutine finishing
                // there skips this and onStart makes the call; one finishing after onStart makes
                // it here, so becameVisible runs once for that start.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    viewModel.becameVisible()
                }
            }
        }
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // With isNotGuest false the refresh happens on pause, and with it true on resume, so each
        // pause and resume pair refreshes once as long as the flag stays the same between them.
        if (::viewModel.isInitialized && !viewModel.isNotGuest) {
            viewModel.refreshIfNeeded()
        }
    }

    override fun onResume() {
        super.onResume()
        if (::viewModel.isInitialized && viewModel.isNotGuest) {
            viewModel.refreshIfNeeded()
        }
    }

    /** The screen's bar is built here; a view model created after onStart gets it from onCreateView's coroutine. */
    override fun onStart() {
        super.onStart()
        // Before the coroutine has assigned the view model this call is skipped, and the STARTED
        // check in onCreateView makes up for it.
        if (::viewModel.isInitialized) {
            viewModel.becameVisible()
        }
    }
}
