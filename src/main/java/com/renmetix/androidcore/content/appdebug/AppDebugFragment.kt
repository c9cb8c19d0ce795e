/*
 * Shows debug information through a view model that can only be built once coreNavigation supplies
 * the platform context. onCreateView inflates and binds the layout at once. A coroutine on the
 * view lifecycle then reads the navigation arguments, awaits the latest content, creates the view
 * model through DebugInfoViewModelFactory and assigns it to the binding. onResume asks it to
 * reload its page each time the fragment resumes, and onPause resets loading when the fragment is
 * being removed. Both skip the view model until it exists.
 */
package com.renmetix.androidcore.content.appdebug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.getComponents
import app.debug.table.DebugInfoViewModel
import app.debug.table.DebugInfoViewModelFactory
import app.ui.binding.FragmentAppDebugBinding as AppDebugBinding
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R
import kotlinx.coroutines.launch

class AppDebugFragment : Fragment() {
    private lateinit var viewModel: DebugInfoViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: AppDebugBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_app_debug,
            container,
            false
            )

        binding.setLifecycleOwner(viewLifecycleOwner)

        viewLifecycleOwner.lifecycleScope.launch {
            // A missing argument throws IllegalStateException inside the coroutine rather than
            // failing view creation.
            val navigationVariables: NavDestinationVariables =
                arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
                    ?: error("Required value was null.")
            val coreComponents = context?.applicationContext?.getComponents()
            val platformContext = coreComponents?.coreNavigation?.awaitLatestContent()
                ?: error("Required value was null.")

            if( isAdded ) {
                // Doing this in an if block makes sure we are still added to the activity
                // when the platform context loads in.
                val viewModelFactory =
                    DebugInfoViewModelFactory(navigationVariables, platformContext)
                // The fragment's store keeps one DebugInfoViewModel, so the factory runs only when
                // none is stored yet.
                viewModel = ViewModelProvider(viewModelStore, viewModelFactory)
                    .get(DebugInfoViewModel::class.java)

                binding.viewModel = viewModel

            }
        }

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        if (isRemoving) {
            if (::viewModel.isInitialized) {
                viewModel.loading = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The view model is created asynchronously and may not exist yet.
        if (::viewModel.isInitialized) {
            viewModel.reloadPage()
        }
    }
}
