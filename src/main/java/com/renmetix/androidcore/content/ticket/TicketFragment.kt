/*
 * Shows a full-screen dialog whose layout is bound to an EventTicketInfo view model. The layout is
 * returned at once. A coroutine on the view lifecycle then reads the navDestinationVariables
 * argument and waits for the latest content from coreNavigation. Only after that does it build the
 * view model and bind it. onStart clears the window background, fills the screen and sets
 * brightness to full.
 */
package com.renmetix.androidcore.content.ticket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.getComponents
import app.ui.binding.FragmentTicketBinding
import app.ui.ticket.EventTicketInfo
import app.ui.ticket.EventTicketViewModelFactory
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R
import kotlinx.coroutines.launch

class TicketFragment : DialogFragment() {
    /**
     * Assigned only after the coroutine finishes while the fragment is still added, so reading it
     * earlier throws.
     */
    lateinit var viewModel: EventTicketInfo

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentTicketBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_ticket, container, false)
        // Ties binding observation to the view lifecycle rather than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        viewLifecycleOwner.lifecycleScope.launch {
            // A missing arguments bundle or key throws IllegalStateException inside the coroutine.
            val variables = checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))
            val componentsTree = context?.applicationContext?.getComponents()
            val rootContext = componentsTree?.coreNavigation?.awaitLatestContent()
                ?: error("Could not get root context")
            // The fragment may have been removed while content was awaited; skipping then avoids
            // building a view model for a detached fragment.
            if (isAdded) {
                viewModel =
                    ViewModelProvider(this@TicketFragment, EventTicketViewModelFactory(variables, rootContext))
                        .get(EventTicketInfo::class.java)
                binding.viewModel = viewModel
            }
        }
        return binding.root
    }

    override fun onStart() {
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(null)
            // Reassigning the attributes object is what makes the window apply the changed values.
            window.attributes = window.attributes.apply {
                screenBrightness = 1f
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
        super.onStart()
    }
}
