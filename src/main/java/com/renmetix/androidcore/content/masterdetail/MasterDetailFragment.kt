/*
 * Shows an article list page and, on tablets, a detail pane driven by a child NavHostFragment. The
 * view model waits for core navigation content in a view-scoped coroutine, then is bound, told it
 * became visible if the fragment is already started, and observed. On tablets each selected cell
 * item is wrapped in NavDestinationVariables flagged inMasterDetailView and opened as article
 * detail inside that pane. The pane is held through a WeakReference that NavigationObserver reads
 * and onDestroy clears.
 */
package com.renmetix.androidcore.content.masterdetail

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
import androidx.navigation.fragment.NavHostFragment
import app.article.context.ArticleContext
import app.article.context.ScreenContext
import app.ui.AppUtils
import app.ui.articlelist.ArticleListPage
import app.ui.articlelist.ArticleListPageFactory
import app.ui.binding.MasterDetailFragmentBinding
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

class MasterDetailFragment : Fragment() {

    /**
     * Assigned late in the coroutine, so onStart and onStop guard with isInitialized.
     */
    private lateinit var viewModel: ArticleListPage
    /**
     * Set only on tablets; it stays null on phones, so NavigationObserver returns without
     * navigating.
     */
    private var navHostRef: WeakReference<NavHostFragment>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = MasterDetailFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        viewLifecycleOwner.lifecycleScope.launch {

            // A missing argument throws inside the coroutine, after the view has already been
            // returned.
            val navDestinationVariables =
                arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
                    ?: throw IllegalStateException("Required value was null.")

            val rootContext = this@MasterDetailFragment.context?.applicationContext?.let {
                AppUtils.getComponents(it).coreNavigation?.awaitLatestContent()
            } ?: throw IllegalStateException("Required value was null.")

            // Returns when the fragment detached during the wait, leaving viewModel uninitialised.
            if (!isAdded) {
                return@launch
            }

            // Create the view model with a factory
            viewModel = ViewModelProvider(
                this@MasterDetailFragment,
                ArticleListPageFactory(navDestinationVariables, rootContext)
            ).get(ArticleListPage::class.java)

            binding.viewModel = viewModel

            // When the content arrives after onStart, that start skipped the still-missing view
            // model, so becameVisible is called here instead.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                viewModel.becameVisible()
            }

            val vm2 = viewModel

            try {

                vm2.channelLive.observe(
                    viewLifecycleOwner,
                    ArticleIdObserver(this@MasterDetailFragment, binding)
                )

                vm2.titleLive.observe(viewLifecycleOwner, MapObserver)

                // The detail pane and its two observers exist only for tablets; phones get no
                // navigation from cell items.
                if (vm2.isTablet) {
                    // The cast throws if the container is missing or not a NavHostFragment; the
                    // catch below logs it, and the tablet observers stay unregistered.
                    val navHostFragment = childFragmentManager
                        .findFragmentById(R.id.detail_nav_host_fragment) as NavHostFragment

                    navHostRef = WeakReference(navHostFragment)

                    // ContentEventObserver ignores every value; it only keeps activeContext
                    // observed.
                    vm2.activeContext.observe(
                        viewLifecycleOwner,
                        ContentEventObserver
                    )

                    vm2.cellItems.observe(
                        viewLifecycleOwner,
                        NavigationObserver(this@MasterDetailFragment)
                    )
                }

            } catch (e: Throwable) { // errors while observing are only logged
                Log.e("MagazineFragment", "Error", e)
            }
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Once cleared, NavigationObserver's get() returns null and it returns without navigating.
        navHostRef?.clear()
    }

    override fun onStart() {
        super.onStart()
        if (::viewModel.isInitialized) {
            viewModel.becameVisible()
        }
    }

    override fun onStop() {
        super.onStop()

        // Unlike the magazine screen, no id sets are cleared; loading is reset only when the
        // fragment is being removed.
        if (isRemoving && ::viewModel.isInitialized) {
            viewModel.loading = false
        }
    }

    // Observers
    class ArticleIdObserver(
        private val fragment: MasterDetailFragment,
        private val binding: MasterDetailFragmentBinding
    ) : Observer<Long?> {
        override fun onChanged(value: Long?) {
            value?.let { id ->

                if (fragment.viewModel.wasNewRowInserted(id)) {
                    // The grid sits inside the included magazine binding of this layout.
                    binding.magazine.articleGrid.scheduleUpdate()
                }
            }
        }
    }

    /**
     * A single instance serves every view because it holds no fragment or binding.
     */
    object MapObserver : Observer<Map<*, *>?> {
        override fun onChanged(value: Map<*, *>?) {
            // The value is not used
        }
    }

    object ContentEventObserver : Observer<ScreenContext?> {
        override fun onChanged(eventContext: ScreenContext?) {
            // The value is not used
        }
    }

    class NavigationObserver(private val fragment: MasterDetailFragment) :
        Observer<ArticleContext?> {
        override fun onChanged(value: ArticleContext?) {
            // A null selection is ignored.
            value?.let { context ->
                val variables = mapOf("inMasterDetailView" to true)

                val navDestinationVariables = NavDestinationVariables(
                    context.toParcelable(),
                    AppUtils.toJsonMap(variables)
                )

                // Uses the same argument key this fragment reads its own NavDestinationVariables
                // from.
                val bundle =
                    Bundle().apply { putParcelable("navDestinationVariables", navDestinationVariables) }

                // The bundle is built before this check, so an unset or cleared pane reference
                // simply discards it.
                val vm = fragment.navHostRef?.get() ?: return

                // Navigates in the detail pane's own controller, with no navigation options or
                // extras.
                vm.navController?.navigate(
                    R.id.to_articleDetail,
                    bundle,
                    null,
                    null
                )

            }
        }
    }

}
