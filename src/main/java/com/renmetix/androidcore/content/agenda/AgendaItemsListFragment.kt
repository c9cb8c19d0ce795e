/*
 * Shows an agenda list whose view model can only be built after coreNavigation supplies the
 * platform context. onCreateView returns the bound layout at once. A coroutine on the view
 * lifecycle then reads the navigation arguments, awaits that content, creates the view model
 * through ChannelViewModelFactory and hands it to the binding. On tablets, each new value of items
 * goes to ArticleDetailNavigator, which navigates the child host held in navHostFragmentRef, and
 * onDestroyView clears that reference. onResume and onPause touch the view model only once it
 * exists.
 */
package com.renmetix.androidcore.content.agenda

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.ui.getComponents
import app.channel.AgendaItemsListViewModel
import app.channel.ChannelViewModelFactory
import app.ui.binding.AgendaBinding
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class AgendaItemsListFragment : Fragment()
{
    private lateinit var viewModel: AgendaItemsListViewModel
    /**
     * ArticleDetailNavigator reads this reference. It stays null unless the tablet branch runs,
     * and it is held weakly, so it never keeps the child fragment reachable.
     */
    var navHostFragmentRef: WeakReference<NavHostFragment>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val binding: AgendaBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_agenda_items_list,
            container,
            false
            )

        // Lets LiveData bound in the layout update views only while the view lifecycle is active.
        binding.setLifecycleOwner(viewLifecycleOwner)

        // Runs on the view's lifecycle, so it ends with the view. viewModel is assigned only after
        // the content arrives, so the other callbacks must check isInitialized.
        viewLifecycleOwner.lifecycleScope.launch {
            val navigationVariables: NavDestinationVariables =
                arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
                    ?: error("Required value was null.")
            val coreComponents = context?.applicationContext?.getComponents()
            // Suspends until content arrives; a missing components chain or null content throws
            // instead.
            val platformContext = coreComponents?.coreNavigation?.awaitLatestContent()
                ?: error("Required value was null.")

            if( isAdded ) {
                // Doing this in an if block makes sure we are still added to the activity
                // when the platform context loads in.
                val viewModelFactory =
                    ChannelViewModelFactory(navigationVariables, platformContext)
                viewModel = ViewModelProvider(viewModelStore, viewModelFactory)
                    .get(AgendaItemsListViewModel::class.java)

                binding.viewModel = viewModel

                if( viewModel.isTablet )
                {
                    val navHostFragment =
                        childFragmentManager.findFragmentById(R.id.detail_nav_host_fragment) as NavHostFragment
                    navHostFragmentRef = WeakReference(navHostFragment)
                    viewModel.items.observe(viewLifecycleOwner, ArticleDetailNavigator(this@AgendaItemsListFragment))
                }
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        navHostFragmentRef?.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The view model is created asynchronously and may not exist yet.
        if (::viewModel.isInitialized) {
            viewModel.becameVisible()
        }
    }

    override fun onPause() {
        super.onPause()
        // Loading is reset only when the fragment is leaving, not on an ordinary pause.
        if (isRemoving) {
            if (::viewModel.isInitialized) {
                viewModel.loading = false
            }
        }
    }
}
