/*
 * Shows the notification center: the binding is inflated and returned at once, while a coroutine
 * tied to the view lifecycle reads the navigation arguments, awaits the latest content, builds the
 * view model through PollViewModelFactory and hands it to the binding and NotificationsObserver.
 * The pause and resume hooks touch the view model only after that coroutine has set it.
 */
package com.renmetix.androidcore.content.notificationscenter

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.notificationcenter.NotificationCenterViewModel
import app.notificationcenter.PollViewModelFactory
import app.core.common.databinding.FragmentNotificationCenterBinding
import app.ui.components
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.launch

class NotificationCenterFragment : Fragment() {
    lateinit var viewModel: NotificationCenterViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var binding: FragmentNotificationCenterBinding = FragmentNotificationCenterBinding.inflate(
            inflater, container, false
        )
        // Lets LiveData referenced in the layout be observed against the view's lifecycle.
        binding.lifecycleOwner = this.viewLifecycleOwner

        viewLifecycleOwner.lifecycleScope.launch {
            // If the argument is missing, checkNotNull throws here and viewModel is never
            // assigned.
            val data = checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))
            val latestContent = checkNotNull(context?.applicationContext?.components?.navigation?.awaitLatestContent())
            // The fragment may have been detached while waiting for the content.
            this@NotificationCenterFragment.viewModel = if(!isAdded) return@launch else ViewModelProvider(
                this@NotificationCenterFragment,
                PollViewModelFactory(data, latestContent)
            ).get(NotificationCenterViewModel::class.java)

            binding.viewModel = this@NotificationCenterFragment.viewModel
            try {
                // The view lifecycle owner removes this observer when the view is destroyed, and
                // any failure here is only logged.
                this@NotificationCenterFragment.viewModel.listViewModel.notifications.observe(this@NotificationCenterFragment.viewLifecycleOwner, NotificationsObserver)
            } catch (e: Throwable) {
                Log.e("NotificationsFragment", "Error onCreateView", e)
            }
        }
        // The root is returned before the coroutine finishes, so the layout starts without a view
        // model.
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // viewModel is assigned only inside the coroutine, so without this check an earlier pause
        // would throw UninitializedPropertyAccessException.
        if (this::viewModel.isInitialized) {
            this.viewModel.initialize()
        }
    }

    override fun onResume() {
        super.onResume()
        if (this::viewModel.isInitialized) {
            this.viewModel.loading = false
        }
    }
}
