/*
 * Shows the Index grid. It inflates StandardGridBinding and returns its root immediately. A
 * coroutine tied to the view's lifecycle then reads the navigation arguments, waits for the latest
 * navigation content, and builds an IndexViewModel bound as gridModel. onResume and onPause pass
 * state to the view model only after that coroutine has created it.
 */
package com.renmetix.androidcore.content.index

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.index.IndexViewModel
import app.index.IndexViewModelFactory
import app.ui.binding.StandardGridBinding
import app.ui.getComponents
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.launch

/**
 * Fragment for the "Index" view.
 */
class IndexFragment : Fragment() {
    private lateinit var viewModel: IndexViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: StandardGridBinding = StandardGridBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        viewLifecycleOwner.lifecycleScope.launch {
            val destinationVariables = checkNotNull(
                arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
            )
            // Throws IllegalStateException with this message if any step of the chain is null.
            val rootContext = checkNotNull(
                context?.applicationContext?.getComponents()?.navigation?.awaitLatestContent()
            ) { "Could not get root context" }

            // Skips setup if the fragment was detached while waiting for the content.
            if (isAdded) {
                viewModel = ViewModelProvider(
                    this@IndexFragment, IndexViewModelFactory(destinationVariables, rootContext)
                ).get(IndexViewModel::class.java)
                binding.gridModel = viewModel
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (this::viewModel.isInitialized) {
            viewModel.becameVisible()
        }
    }

    override fun onPause() {
        super.onPause()
        // Unlike QuizFragment, loading is reset only while the fragment's user-visible hint is
        // set, which is true unless something has changed it.
        if (userVisibleHint) {
            if (this::viewModel.isInitialized) {
                viewModel.loading = false
            }
        }
    }
}
