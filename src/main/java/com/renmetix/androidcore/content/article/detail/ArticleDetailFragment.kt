/*
 * Shows one article in a web view whose view model is built late, by a coroutine tied to the
 * view's lifecycle that first reads NavDestinationVariables and waits for the app's latest
 * navigation content. Because viewModel is assigned only inside that coroutine, onStart and
 * onPause check isInitialized and skip their work until it exists. On pause the scroll position is
 * stored in the view model, and on start it is written back to the scroll view through a weak
 * reference. The fragment passes itself to a lazily created chrome client and exposes
 * fullScreenLayout, customView and customViewCallback as public fields.
 */
package com.renmetix.androidcore.content.article.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.article.detail.ArticleDetailChromeClient
import app.article.detail.ArticleDetailViewModel
import app.article.detail.ArticleDetailViewModelFactory
import app.article.detail.sendPauseEvent
import app.ui.binding.ArticleBindingBase
import app.ui.AppUtils
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * [Fragment] that shows the detail of a single article in a web view.
 */
class ArticleDetailFragment : Fragment() {

    /**
     * Reading this before the coroutine in onCreateView assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ArticleDetailViewModel

    @JvmField var fullScreenLayout: FrameLayout? = null

    /**
     * While non-null, onStop calls onHideCustomView on the chrome client.
     */
    @JvmField var customView: View? = null
    @JvmField var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * When non-null, this bundle is read instead of the fragment's arguments.
     */
    var pendingArguments: Bundle? = null
    /**
     * Weak and cleared in onDestroyView, so later pause or start calls get null and leave the
     * scroll position alone.
     */
    var scrollViewRef: WeakReference<NestedScrollView>? = null

    /** @see Fragment.onCreateView */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        val binding: ArticleBindingBase = ArticleBindingBase.inflate(
                inflater,
                container,
                false
        )
        // Ties binding observers to the view lifecycle, so they stop when the view is destroyed
        // rather than when the fragment is.
        binding.lifecycleOwner = viewLifecycleOwner

        // Setup the viewModel, delaying until platform context is fully populated.
        viewLifecycleOwner.lifecycleScope.launch {
            // If the key is missing, error throws IllegalStateException inside the coroutine and
            // no view model is created.
            val navDestinationVariables = (pendingArguments ?: this@ArticleDetailFragment.arguments)
                    ?.getParcelable<NavDestinationVariables>("navDestinationVariables")
                    ?: error("Required value was null.")
            val platformContext = this@ArticleDetailFragment.context?.applicationContext?.let(AppUtils::getComponents)
                    ?.coreNavigation?.awaitLatestContent()
                    ?: error("Required value was null.")
            // The fragment may have been removed while the coroutine waited, and then
            // viewModelStore must not be touched.
            if (isAdded) {
                val viewModelFactory = ArticleDetailViewModelFactory(navDestinationVariables, platformContext)
                this@ArticleDetailFragment.viewModel = ViewModelProvider(viewModelStore, viewModelFactory)
                        .get(ArticleDetailViewModel::class.java)

                // Register the [ViewModel] for data binding.
                binding.setArticleModel(viewModel)
                // onStart may already have run while viewModel was unset and skipped
                // becameVisible, so it is called here instead.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    viewModel.becameVisible()
                }

                // Save the NestedScrollView in the default scrollViewRef mutable Kotlin Property.
                scrollViewRef = WeakReference(binding.scrollView)
                // Any event on this queue pops the back stack and its value is ignored.
                viewModel.context.eventQueue.observe(viewLifecycleOwner, Observer {
                    findNavController().popBackStack()
                })
            }
        }

        // Set before the view model exists, so the web view has its chrome client from the first
        // frame.
        binding.articleWebView.webChromeClient = webChromeClient
        this.fullScreenLayout = binding.fullScreenLayoutContainer

        // Return the view.
        return binding.root
    }

    /** @see Fragment.onDestroyView */
    override fun onDestroyView() {
        super.onDestroyView()
        scrollViewRef?.clear()
    }

    /** @see Fragment.onPause */
    override fun onPause() {
        super.onPause()
        if (::viewModel.isInitialized) {
            scrollViewRef?.get()?.let { viewModel.scrollPosition = it.scrollY }
            viewModel.let {
                // Runs outside the fragment's lifecycle so it is not cancelled when the fragment goes away.
                GlobalScope.launch {
                    it.sendPauseEvent()
                }
            }
        }
    }

    /** @see Fragment.onStart */
    override fun onStart() {
        super.onStart()
        if (::viewModel.isInitialized) {
            viewModel.becameVisible()
            // Restore the saved scroll position after a short delay.
            lifecycleScope.launch {
                delay(250L)
                scrollViewRef?.get()?.scrollY = viewModel.scrollPosition
            }
        }
    }

    /** @see Fragment.onStop */
    override fun onStop() {
        super.onStop()
        // The activity's back callback is cleared on every stop, whoever set it.
        AppUtils.requireCoreActivity(this@ArticleDetailFragment).onBackPressedCallback = null
        if (customView != null) {
            webChromeClient.onHideCustomView()
        }
    }

    /**
     * Lazy, so one client is created on first use in onCreateView and reused by later views of
     * this fragment.
     */
    val webChromeClient: ArticleDetailChromeClient by lazy {
        ArticleDetailChromeClient(this)
    }
}
