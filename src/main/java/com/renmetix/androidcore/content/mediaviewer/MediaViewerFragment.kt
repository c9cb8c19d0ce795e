/*
 * Shows media pages in a ViewPager2. When the view is created, a coroutine reads the navigation
 * arguments and waits for the latest navigation content. It builds the view model from both,
 * submits its items to the adapter, and attaches the pager with the view model's page listener at
 * its target index. onDestroyView detaches that listener and drops the pager, and onStop resets
 * the view model once it exists.
 */
package com.renmetix.androidcore.content.mediaviewer

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.ui.AppUtils
import com.renmetix.androidcore.android.NavDestinationVariables
import app.ui.binding.MediaViewerFragmentBinding
import app.media.DiffBindingAdapter
import app.media.DiffCallbacks
import androidx.databinding.ViewDataBinding
import app.viewer.media.MediaPageItem
import app.viewer.media.MediaAdapterConfigurer
import app.viewer.media.MediaViewerViewModel
import app.viewer.media.MediaViewerViewModelFactory
import com.ortec.sciencrew.R
import kotlinx.coroutines.launch

class MediaViewerFragment : Fragment() {

    companion object {
        const val INITIAL_PAGE = 0
    }

    /**
     * Assigned only inside the view coroutine after content arrives, so it can still be
     * uninitialized when onStop runs.
     */
    lateinit var viewModel: MediaViewerViewModel

    private val adapter: DiffBindingAdapter<MediaPageItem, ViewDataBinding> by lazy {
        AppUtils.buildBindingAdapter(MediaAdapterConfigurer(this) as (DiffCallbacks<MediaPageItem, ViewDataBinding>) -> Unit)
    }

    private var pager: ViewPager2? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = MediaViewerFragmentBinding.inflate(
            inflater,
            container,
            false
        )

        binding.lifecycleOwner = viewLifecycleOwner

        // Cancelled with the view; checkNotNull throws if the argument, the context components or
        // the content is missing.
        viewLifecycleOwner.lifecycleScope.launch {
            val viewerData = checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))
            val navigation = context?.applicationContext?.let { AppUtils.getComponents(it) }?.coreNavigation
            val platformContext = checkNotNull(navigation?.awaitLatestContent())
            // The fragment may have been removed while awaiting content, and reading
            // viewModelStore needs it attached.
            if (isAdded) {
                val viewModelFactory = MediaViewerViewModelFactory(viewerData, platformContext)

                // The store keeps one instance across view recreation, so the factory only runs
                // when none exists yet.
                viewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(MediaViewerViewModel::class.java)

                binding.viewModel = viewModel

                // A failure while resolving items or setting up the pager is only logged.
                try {
                    adapter.submitList(viewModel.resolveItems())

                    pager = binding.pager
                    pager?.adapter = adapter
                    pager?.registerOnPageChangeCallback(viewModel.pageChangeListener)
                    // Passing false jumps straight to the page without a scroll animation.
                    pager?.setCurrentItem(viewModel.targetIndex, false)
                } catch (th: Throwable) {
                    Log.e("MediaViewer", "onCreateView", th)
                }
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pager?.unregisterOnPageChangeCallback(viewModel.pageChangeListener)
        pager = null
    }

    override fun onStop() {
        super.onStop()
        if (this::viewModel.isInitialized) {
            viewModel.reset()
        }
    }
}
