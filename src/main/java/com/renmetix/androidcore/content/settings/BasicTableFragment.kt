/*
 * Shows a settings table screen whose view model is built by a coroutine from the navigation
 * variables and table parcelable in the arguments, plus the latest navigation content.
 * onCreateView returns the view before that coroutine finishes, so onStart and onStop first check
 * that viewModel exists. Once built, the view model is bound to the layout, and the table's
 * errorEvents scroll the recycler view.
 */
package com.renmetix.androidcore.content.settings

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.core.AppComponent
import app.core.CoreNavigation as NavComponent
import app.article.context.PlatformContext as BackStackElement
import app.ui.AppUtils
import app.ui.binding.FragmentBasicTableBinding as BasicTableFragmentBinding
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R
import app.settings.BasicTableViewModel
import app.settings.EditProfileFactory
import kotlinx.coroutines.launch

class BasicTableFragment : Fragment() {
    /**
     * Assigned only in that coroutine and only while the fragment is still added; reading it
     * before then throws.
     */
    lateinit var viewModel: BasicTableViewModel

    // Scrolls the table to each position the view model emits
    private class TablePositionObserver(private val binding: BasicTableFragmentBinding) :
        Observer<Int> {
        override fun onChanged(pos: Int) {
            binding.recyclerView.scrollToPosition(pos)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: BasicTableFragmentBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_basic_table,
            container,
            false
        )
        // Lets the layout's bindings observe LiveData for as long as the view exists.
        binding.lifecycleOwner = this.viewLifecycleOwner
        // Uses the fragment's own scope, so this work is cancelled when the fragment is destroyed,
        // not when its view is.
        this.lifecycleScope.launch {
            val existingBackStack: NavDestinationVariables =
                arguments?.getParcelable("navDestinationVariables")
                    ?: throw java.lang.IllegalStateException("Required value was null.")
            val appComponent: AppComponent? =
                context?.applicationContext?.let { AppUtils.getComponents(it) }
            val navComponent: NavComponent? = appComponent?.navigation
            // Suspends until the navigation content is available
            val currentBackStack: BackStackElement =
                navComponent?.awaitLatestContent() ?: throw IllegalStateException("Required value was null.")
            val args: BasicTableParcelable =
                arguments?.getParcelable("BASIC_TABLE_PARCELABLE")
                    ?: throw IllegalStateException("Required value was null.")
            // The fragment may have been detached while the coroutine was suspended; in that case
            // viewModel stays unset.
            if (this@BasicTableFragment.isAdded) {
                val factory =
                    EditProfileFactory(existingBackStack, currentBackStack, args)
                // The provider returns the instance already kept for this fragment, so the factory
                // is used only the first time.
                viewModel = ViewModelProvider(this@BasicTableFragment, factory).get(
                    BasicTableViewModel::class.java
                )
                binding.viewModel = (this@BasicTableFragment.viewModel)
                // The first start came before the view model existed, so its bar is set here.
                viewModel.saveSettings()
                try {
                    // A null table means nothing is observed; anything thrown while registering is
                    // logged, and the bound view model stays in place.
                    viewModel.getTable()?.errorEvents?.observe(
                        this@BasicTableFragment.viewLifecycleOwner,
                        TablePositionObserver(
                            binding
                        )
                    )
                } catch (e: Throwable) {
                    Log.e("BasicTableFragment", "Error setting observer", e)
                }
            }
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        if (isAdded && ::viewModel.isInitialized) {
            viewModel.saveSettings()
        }
    }

    override fun onStop() {
        super.onStop()
        // Runs even if the fragment is no longer added, unlike the check in onStart.
        if (::viewModel.isInitialized) {
            viewModel.dismissed()
        }
    }
}
