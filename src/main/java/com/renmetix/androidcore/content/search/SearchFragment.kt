/*
 * Builds the search screen. A coroutine tied to the view's lifecycle reads the navigation
 * arguments, waits for the root context, loads the latest stored item as a Channel, and passes all
 * three to the factory that creates the SearchViewModel. Once the model exists, every reset event
 * moves focus back to the search bar. On resume the model is told it became visible. On stop the
 * profile sets are cleared, a keyboard-hide command is posted, and loading is reset if the
 * fragment is being removed. On destroy a cleanup coroutine runs outside the fragment's own
 * scopes.
 */
package com.renmetix.androidcore.content.search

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
import app.article.context.PlatformContext
import app.article2.Channel
import app.article.search.OnFragmentDestroyCoroutine
import app.article.search.SearchViewModel
import app.article.search.SearchViewModelFactory
import app.ui.binding.SearchBinding
import app.media.KeyboardHider
import app.media.KeyboardHider.KeyboardHideListener
import app.shared.core.listeners.RequestFocusListener
import app.ui.AppUtils
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SearchFragment : Fragment() {

    lateinit var viewModel: SearchViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        val binding: SearchBinding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_search, container, false)

        binding.lifecycleOwner = viewLifecycleOwner

        viewLifecycleOwner.lifecycleScope.launch {

            // Get the navigation input variables
            val navDestinationVariables = checkNotNull(arguments?.
                    getParcelable<NavDestinationVariables>("navDestinationVariables"))

            val appComponent = this@SearchFragment.context?.applicationContext?.let { AppUtils.getComponents(it)}

            // Suspends until navigation yields content and throws with this message if any link in
            // the chain is null.
            val rootContext = checkNotNull(appComponent?.navigation?.awaitLatestContent()) { "Could not get root context" }

            // The fragment may have been detached during the suspension, so nothing is created in
            // that case.
            if (isAdded) {
                val dao = rootContext.database.itemDao()
                // Throws ClassCastException if the latest item is not a Channel, and the non-null
                // cast also fails when there is no item.
                val channel = dao.getLatestItem() as Channel

                val searchViewModelFactory = SearchViewModelFactory(navDestinationVariables, rootContext, channel)

                val model = ViewModelProvider(this@SearchFragment,
                        searchViewModelFactory).get(SearchViewModel::class.java)
                viewModel = model

                // Assigns the search model to the binding
                binding.viewModel = model

                try {
                    // Typed Any? so it accepts whatever resetEvent emits; only the emission itself
                    // matters, not its value.
                    val observer = SearchBarFocusObserver<Any?>(binding, rootContext)
                    viewModel.resetEvent.observe(viewLifecycleOwner, observer)
                } catch (exception: Throwable) {
                    Log.e("MagazineFragment", "Error", exception)
                }
            }
        }

        return binding.root
    }

    // The hits stay while the screen is on the back stack (its view alone is gone): Back shows them.
    override fun onDestroy() {
        super.onDestroy()
        if (::viewModel.isInitialized) {
            // The model is copied into a local variable so the coroutine keeps a reference to the
            // view model only, not to the fragment.
            val model = viewModel
            // GlobalScope is not cancelled with the fragment, so the cleanup can run after the
            // fragment's lifecycle scopes are gone.
            GlobalScope.launch {
                OnFragmentDestroyCoroutine(model).run(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (::viewModel.isInitialized) {
            viewModel.becameVisible()
        }
    }

    override fun onPause() {
        super.onPause()
        // Safe calls cover a view or search bar that is absent.
        view?.findViewById<SearchView>(R.id.searchBar)?.requestFocus()
    }

    override fun onStop() {
        super.onStop()
        if (::viewModel.isInitialized) {
            // Cleared on every stop, so returning to the screen starts with empty profile sets.
            viewModel.pageProfilesSet.clear()
            viewModel.seenProfiles.clear()

            // Hide the keyboard
            val coreLiveData = viewModel.context.getCoreLiveData()
            // The keyboard is hidden by posting a command through the core live data, not by
            // calling the input method directly.
            coreLiveData.postCommand(KeyboardHideListener())

            // Reset loading when the fragment is being removed
            if(isRemoving){
                viewModel.loading = false
            }
        }
    }

    private class SearchBarFocusObserver<T>(private val binding: SearchBinding,
                                            private val rootContext: PlatformContext)
        : Observer<T> {

        /**
         * On each emission, focus is requested on the view directly and also posted as a
         * RequestFocusListener command.
         */
        override fun onChanged(t: T) {
            binding.searchView.requestFocus()
            val coreLiveData = rootContext.getCoreLiveData()
            coreLiveData.postCommand(RequestFocusListener(binding.searchView))
        }
    }
}
