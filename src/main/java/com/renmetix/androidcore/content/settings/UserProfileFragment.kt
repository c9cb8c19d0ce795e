/*
 * Shows a profile table whose ProfilePage view model can only be built once navigation content is
 * available. onCreateView inflates the binding and returns its root at once, while a coroutine
 * tied to the view lifecycle reads the arguments, suspends on awaitLatestContent, and only then
 * creates the view model and binds it. Because viewModel is lateinit and may still be unset during
 * that wait, onPause and onResume check isInitialized before touching it.
 */
package com.renmetix.androidcore.content.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import app.ui.binding.TableBindingBase
import app.settings.ContentViewModelFactory
import app.settings.ProfilePage
import app.ui.AppUtils

import com.renmetix.androidcore.android.NavDestinationVariables

import kotlinx.coroutines.launch

/**
 * Fragment that Represent User Profile View.
 */
class UserProfileFragment : Fragment() {

    lateinit var viewModel: ProfilePage

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = TableBindingBase.inflate(inflater, container, false)

        binding.lifecycleOwner = viewLifecycleOwner

        viewLifecycleOwner.lifecycleScope.launch {
            val title: String? = arguments?.getString("title")
            // With no arguments bundle this is null, which the factory call below turns into false
            // through the == true comparison.
            val initiateFullRefreshIfNeeded = arguments?.getBoolean("initiateFullRefreshIfNeeded", false)
            val navDestinationVariables =
                checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))
            val coreNavigation = context?.applicationContext?.let {
                AppUtils.getComponents(it)
            }?.coreNavigation
            val rootPageKey = checkNotNull(coreNavigation?.awaitLatestContent())
            // The fragment can be detached while awaiting content, and its viewModelStore must not
            // be used after that.
            if (isAdded) {
                viewModel = ViewModelProvider(
                    viewModelStore,
                    ContentViewModelFactory(
                        pageTitle = title,
                        initiateFullRefreshIfNeeded = initiateFullRefreshIfNeeded == true,
                        navDestinationVariables = navDestinationVariables,
                        contextPage = rootPageKey
                    )
                )[ProfilePage::class.java]
                binding.viewModel = viewModel
            }
        }

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        if (::viewModel.isInitialized) viewModel.release()
    }

    override fun onResume() {
        super.onResume()
        // The view model is restarted only when the fragment reports itself visible, with loading
        // cleared first.
        if (userVisibleHint) {
            if (::viewModel.isInitialized) viewModel.loading = false
            if (::viewModel.isInitialized) viewModel.onStart()
        }
    }
}
