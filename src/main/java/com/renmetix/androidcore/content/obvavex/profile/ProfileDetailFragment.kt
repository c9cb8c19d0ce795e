/*
 * Shows a profile screen whose data-bound layout gets its view model only after a coroutine has
 * read the navigation arguments and waited for the latest navigation content. Until that coroutine
 * sets viewModel, the resume and pause hooks do nothing. After it is set, they tell the view model
 * that the screen became visible and clear its loading flag.
 */
package com.renmetix.androidcore.content.obvavex.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.obvavex.profile.ProfileScreenViewModel
import app.obvavex.profile.TertiaryViewModelFactory
import app.ui.binding.ProfileBindingBase
import app.ui.components
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.launch

class ProfileDetailFragment : Fragment() {
    
    /**
     * Null until the coroutine in onCreateView assigns it. ViewModelProvider scopes it to this
     * fragment, so a recreated view gets the same instance and the factory runs only once.
     */
    private var viewModel: ProfileScreenViewModel? = null
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ProfileBindingBase.inflate(inflater, container, false)
        // Data binding observes with the view's lifecycle, so updates stop when the view is
        // destroyed even if the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        
        viewLifecycleOwner.lifecycleScope.launch {
            // Throws IllegalStateException if the fragment was created without a
            // navDestinationVariables argument.
            val navArgs: NavDestinationVariables = checkNotNull(
                arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
            )
            val appComponent = context?.applicationContext?.components
            val platformContext = checkNotNull(appComponent?.navigation?.awaitLatestContent())
            
            // The fragment may have been detached while waiting for content; in that case no view
            // model is created or bound.
            if (isAdded) {
                viewModel = ViewModelProvider(
                    this@ProfileDetailFragment,
                    TertiaryViewModelFactory(navArgs, platformContext)
                )[ProfileScreenViewModel::class.java]
                
                binding.viewModel = viewModel
            }
        }
        
        return binding.root
    }
    
    override fun onResume() {
        super.onResume()
        viewModel?.becameVisible()
    }
    
    override fun onPause() {
        super.onPause()
        viewModel?.loading = false
    }
}
