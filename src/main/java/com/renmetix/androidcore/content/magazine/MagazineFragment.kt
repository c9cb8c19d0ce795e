/*
 * Hosts a magazine screen whose view model can only be built once core navigation supplies its
 * latest content. The view is returned at once, and the view model is created, bound and observed
 * later in a coroutine tied to the view's lifecycle. Because creation may finish before or after
 * onStart, becameVisible is called from whichever of the two runs second. onStop empties the view
 * model's profile-id sets, and onDestroy launches a cleanup coroutine for one channel category.
 */
package com.renmetix.androidcore.content.magazine

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.content.magazine.MagazineViewModel
import app.content.magazine.MagazineViewModelFactory
import app.content.magazine.magazineDestroyCoroutine
import app.ui.AppUtils
import app.ui.binding.FragmentMagazineBinding as MagazineFragmentBinding
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MagazineFragment : Fragment() {

    /**
     * Assigned only inside onCreateView's coroutine after the content arrives, so every lifecycle
     * method checks isInitialized before using it.
     */
    private lateinit var viewModel: MagazineViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = MagazineFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        // Scoped to the view's lifecycle, so the suspended wait below is cancelled if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {

            // A missing argument throws inside the coroutine, after onCreateView has already
            // returned the view.
            val navDestinationVariables =
                arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
                    ?: throw IllegalStateException("Required value was null.")

            val rootContext = context?.applicationContext?.let {
                // Suspends until core navigation has content; a null component or result reaches
                // the exception below.
                AppUtils.getComponents(it).coreNavigation?.awaitLatestContent()
            } ?: throw IllegalStateException("Could not get root context")

            // The wait can outlast the fragment's attachment, and returning here leaves viewModel
            // uninitialised.
            if (!isAdded) {
                return@launch
            }

            // Create the view model with a factory
            viewModel = ViewModelProvider(
                this@MagazineFragment,
                MagazineViewModelFactory(navDestinationVariables, rootContext)
            ).get(MagazineViewModel::class.java)

            binding.viewModel = viewModel
            // Created after onStart (the content came later): this start's becameVisible is called here.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                viewModel.becameVisible()
            }

            try {

                viewModel.channelLive.observe(
                    viewLifecycleOwner,
                    ArticleIdObserver(this@MagazineFragment, binding)
                )

                viewModel.titleLive.observe(viewLifecycleOwner, MapObserver())

            } catch (e: Throwable) { // errors while observing are only logged
                Log.e("MagazineFragment", "Error", e)
            }
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        if (!::viewModel.isInitialized) return
        val vm2 = viewModel

        // Only the "filtered_channel" category gets this cleanup; other channels do nothing on
        // destroy.
        if (vm2.magazineContext.channel.category == "filtered_channel") {
            // Runs outside the fragment's scope, which ends with the fragment
            GlobalScope.launch {
                magazineDestroyCoroutine(vm2)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // A view model created after onStart gets becameVisible from onCreateView's coroutine.
        if (::viewModel.isInitialized) {
            viewModel.becameVisible()
        }
    }

    override fun onStop() {
        super.onStop()

        if (!::viewModel.isInitialized) return
        val vm = viewModel

        // Both id sets are emptied on every stop, not only when the fragment is removed.
        vm.syncedProfileIds.clear()
        vm.pendingProfileIds.clear()

        // isRemoving is true only while the fragment is being taken off, so loading stays as it is
        // for a plain stop.
        if (isRemoving) {
            vm.loading = false
        }
    }

    // Observers
    class ArticleIdObserver(
        private val fragment: MagazineFragment,
        private val binding: MagazineFragmentBinding
    ) : Observer<Long?> {
        override fun onChanged(value: Long?) {
            value?.let { id ->
                if (fragment.viewModel.wasNewRowInserted(id)) {
                    binding.articleGrid.scheduleUpdate()
                }
            }
        }
    }

    /**
     * Observing titleLive keeps it active while the view is started, though its values are
     * ignored.
     */
    class MapObserver : Observer<Map<*, *>?> {
        override fun onChanged(value: Map<*, *>?) {
            // The value is not used
        }
    }

}
