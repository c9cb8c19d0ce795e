/*
 * Builds the channel-reordering grid. It returns the inflated binding at once, then, in a
 * coroutine tied to the view's lifecycle, waits for the latest content, creates the view model,
 * attaches drag handling to the grid and sends view events to ChannelOrderObserver, which starts
 * drags. Tearing down the view calls navigateToChannel, but only once the model has been set.
 */
package com.renmetix.androidcore.content.index.channelorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import app.content.channelorder.ChannelOrderTouchCallback
import app.content.channelorder.ChannelOrderViewModel
import app.content.channelorder.ChannelOrderViewModelFactory
import app.ui.binding.GridBinding
import app.ui.getComponents
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.launch

class ChannelOrderFragment : Fragment() {
	lateinit var viewModel: ChannelOrderViewModel

	/**
	 * Lazy and public, so the one helper attached to the grid here is the same one
	 * ChannelOrderObserver uses to start drags.
	 */
	val itemTouchHelper by lazy { ItemTouchHelper(ChannelOrderTouchCallback(this, 51)) }

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		val binding = let {
			val binding = GridBinding.inflate(inflater, container, false)
			binding.lifecycleOwner = viewLifecycleOwner
			binding
		}

		// The lifecycle scope cancels this work when the view is destroyed, so a slow content wait
		// cannot touch a dead binding.
		viewLifecycleOwner.lifecycleScope.launch {
			val navDestinationVariables =
				arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
					?: throw IllegalStateException("Required value was null.")

			val domain = context?.applicationContext?.let { app ->
				app.getComponents()?.coreNavigation?.awaitLatestContent()
			} ?: throw IllegalStateException("Could not get root context")

			// The fragment may have detached while the coroutine was suspended, and
			// ViewModelProvider needs an attached fragment.
			if (isAdded) {
				val factory = ChannelOrderViewModelFactory(navDestinationVariables, domain)

				viewModel =
					ViewModelProvider(this@ChannelOrderFragment, factory).get(
						ChannelOrderViewModel::class.java
					)
				binding.viewModel = viewModel

				itemTouchHelper.attachToRecyclerView(binding.grid)

				viewModel.viewEvents.observe(
					viewLifecycleOwner,
					ChannelOrderObserver(binding, this@ChannelOrderFragment)
				)
			}
		}

		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// The model is set only if the coroutine reached the isAdded branch; without this check,
		// reading the lateinit would throw.
		if (::viewModel.isInitialized) {
			viewModel.navigateToChannel()
		}
	}
}
