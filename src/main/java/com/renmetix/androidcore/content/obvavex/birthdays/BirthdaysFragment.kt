/*
 * Shows a birthdays screen whose view model is built only after the fragment's arguments and the
 * latest navigation content are available, inside a coroutine tied to the view's lifecycle. Once
 * built, the view model is bound to the layout, and observers track the search text and, on
 * tablets, the selected profile, which opens in a nested detail navigation host. Resume, stop and
 * view destruction are forwarded to the view model.
 */
package com.renmetix.androidcore.content.obvavex.birthdays

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.obvavex.birthdays.BirthdaysViewModel
import app.obvavex.birthdays.SecondaryViewModelFactory
import app.ui.binding.FragmentBirthdaysBinding
import app.article.context.ProfileContext
import app.ui.getComponents
import app.ui.toJsonMap
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class BirthdaysFragment : Fragment() {
    private var viewModel: BirthdaysViewModel? = null
    private var searchText: String? = null
    /**
     * Holds the latest list emitted by scrollItemIndicators.
     */
    private var birthdays: List<String>? = null
    private var searchView: WeakReference<SearchView>? = null
    private var navHostFragment: WeakReference<NavHostFragment>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_birthdays, container, false) as FragmentBirthdaysBinding

        binding.lifecycleOwner = viewLifecycleOwner
        // This scope belongs to the view created below, so the work is cancelled when that view
        // is destroyed; the isAdded check guards the resumed work.
        viewLifecycleOwner.lifecycleScope.launch {
            // checkNotNull throws IllegalStateException if the arguments lack this parcelable or
            // no content is returned, before any view model exists.
            val navDestinationVariables = checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))
            // Until this completes, binding.viewModel stays unset, so the returned layout first
            // binds against a null view model.
            val platformComponent = checkNotNull(context?.applicationContext?.getComponents()?.coreNavigation?.awaitLatestContent())
            if (isAdded) { // Post-process the above result if this fragment is still associated with an activity.
                val factory = SecondaryViewModelFactory(navDestinationVariables, platformComponent)
                // Using the fragment's own store returns the same instance when the view is
                // recreated; the factory is used only on first creation.
                viewModel = ViewModelProvider(viewModelStore, factory)[BirthdaysViewModel::class.java]
                binding.viewModel = viewModel
                try {
                    viewModel!!.scrollItemIndicators.observe(viewLifecycleOwner,
                        Observer<List<String>> { list: List<String> -> birthdays = list })
                    searchView = WeakReference(binding.birthdaysMaster.searchView)
                    viewModel!!.searchText.observe(viewLifecycleOwner,
                        Observer<String?> { searchText: String? ->
                            searchText ?: return@Observer
                            // Scrolls to the top only when a text was already recorded and
                            // differs: stored "an", new "ann" scrolls to 0; with nothing stored,
                            // the first value is only recorded.
                            this@BirthdaysFragment.searchText?.let {
                                if (it != searchText) {
                                    binding.birthdaysMaster.recyclerView.scrollToPosition(0)
                                }
                            }
                            this@BirthdaysFragment.searchText = searchText
                        })

                    if (viewModel!!.isTablet) {
                        // The cast throws if the container is missing or holds another fragment
                        // type; the catch below logs it.
                        navHostFragment = WeakReference(childFragmentManager.findFragmentById(R.id.detail_nav_host_fragment) as NavHostFragment)
                        viewModel!!.selectedProfileContext.observe(
                            viewLifecycleOwner,
                            Observer<ProfileContext?> { profileContext: ProfileContext? ->
                                profileContext ?: return@Observer
                                val customDestinationVariables = mapOf(Pair("inMasterDetailView", true))
                                val bundle = Bundle()
                                // Uses the same key this fragment reads its own arguments from,
                                // with inMasterDetailView set to true.
                                bundle.putParcelable("navDestinationVariables", NavDestinationVariables(profileContext.toParcelable(), customDestinationVariables.toJsonMap()))
                                // switch navigation to the detail nav controller, instead of the master nav controller.
                                navHostFragment?.get()?.navController?.navigate(R.id.to_profileDetail, bundle, null, null)
                            }
                        )
                    }
                } catch (e: Throwable) {
                    // An exception here skips any observers not yet registered instead of
                    // crashing.
                    Log.e("BirthdaysFragment", "Error onCreateView", e)
                }
            }
        }
        return binding.root
    }

    // A Fragment lifespan is a lot longer than the Android View lifespan.
    // We need to release all the resources used by the view, but not destroy the fragment.
    override fun onDestroyView() {
        super.onDestroyView()

        // After clear, get() returns null, so later calls through these references do nothing.
        searchView?.clear()
        navHostFragment?.clear()
        viewModel?.onFragmentDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Null-safe because the view model is created asynchronously and may not exist yet.
        viewModel?.becameVisible()
    }

    override fun onStop() {
        super.onStop()
        viewModel?.dismissed()
        // Drops search focus so the keyboard is not left attached to a stopped screen.
        searchView?.get()?.clearFocus()
    }
}
