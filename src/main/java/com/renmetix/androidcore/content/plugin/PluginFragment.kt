/*
 * Hosts a plugin page in a web view. A coroutine started in onCreateView builds the view model
 * from the navigation arguments and the latest navigation content, binds it, and restores the web
 * view's history. The web view state is kept in two places: onSaveInstanceState writes it to the
 * instance bundle, and onPause copies it into the view model, so a view rebuilt without a bundle
 * can still restore it. While the page is resumed and the style does not turn the back button off,
 * back presses first step back through the web view's history and only then reach the activity.
 */
package com.renmetix.androidcore.content.plugin

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.plugin.PluginViewModel
import app.plugin.StyledViewModelFactory
import app.ui.binding.FragmentPluginBinding as PluginBinding
import app.ui.style.StyleKey
import app.ui.components
import app.ui.AppUtils.requireCoreActivity
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.androidcore.engine.plugin.PluginWebView
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class PluginFragment : Fragment() {
    
    /**
     * A weak reference, so the fragment holds the web view only while something else does.
     * onDestroyView clears it, and after that get() returns null, so the pause and back handlers
     * skip the web view.
     */
    private var webViewRef: WeakReference<PluginWebView>? = null
    private var viewModel: PluginViewModel? = null
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = PluginBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        
        viewLifecycleOwner.lifecycleScope.launch {
            val navArgs: NavDestinationVariables = checkNotNull(
                arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
            )
            val appComponent = context?.applicationContext?.components
            val platformContext = checkNotNull(appComponent?.navigation?.awaitLatestContent())
            
            // The fragment may have been detached while waiting for content; in that case nothing
            // is created, bound or restored.
            if (isAdded) {
                val vm = ViewModelProvider(
                    this@PluginFragment,
                    StyledViewModelFactory(navArgs, platformContext)
                )[PluginViewModel::class.java]
                viewModel = vm
                
                binding.viewModel = vm
                // If the screen already resumed, apply the setup that onResume could not.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    setUpWhenShown()
                }
                
                try {
                    webViewRef = WeakReference(binding.webView)
                    // A bundle handed in by the system takes precedence over the copy held in the
                    // view model.
                    if (savedInstanceState != null) {
                        webViewRef?.get()?.restoreState(savedInstanceState)
                    } else {
                        // Without a saved instance state, fall back to the state kept by the view model
                        val state  = vm.savedState
                        if (state != null) {
                            webViewRef?.get()?.restoreState(state)
                        }
                    }
                }
                catch (e: Throwable) {
                    // A failed restore is only logged, so the page still shows, just without its
                    // earlier history.
                    Log.e("Plugin", "onCreateView", e)
                }
            }
        }
        
        return binding.root
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        webViewRef?.clear()
    }
    
    override fun onResume() {
        super.onResume()
        setUpWhenShown()
    }

    /** Tells the view model that the page shows and takes over back presses, once it exists. */
    private fun setUpWhenShown() {
        viewModel?.let { vm ->
            vm.becameVisible()
            val style = vm.style
            // A missing value (null) counts as on; only an explicit false leaves back presses to
            // the activity.
            if (style.resolveBoolean(StyleKey.SHOW_BACK_BUTTON) != false) {
                val activity = requireCoreActivity(this)
                activity.onBackPressedCallback = {
                    val view = view
                    if (view != null) {
                        // Presses that arrive after the view is gone are ignored. Otherwise the
                        // web view's history is used first: after visiting two pages, one press
                        // returns to the first page.
                        if (webViewRef?.get()?.canGoBack() == true) {
                            webViewRef?.get()?.goBack()
                        } else {
                            val activity = requireCoreActivity(this)
                            // The callback removes itself before handing the press to the
                            // activity, so later presses are no longer intercepted.
                            activity.onBackPressedCallback = null
                            activity.onBackPressed()
                        }
                    }
                }
            }
        }
    }
    
    override fun onPause() {
        super.onPause()
        val webView = webViewRef?.get()
        val viewModel = viewModel
        if (webView != null && viewModel != null) {
            // Each pause replaces any earlier snapshot with a new bundle, so onCreateView restores
            // the most recent state.
            viewModel.savedState = Bundle()
            webView.saveState(viewModel.savedState!!)
        }
        viewModel?.let { vm ->
            vm.loading = false
            val style = vm.style
            // Uses the same check as setUpWhenShown, so the callback is cleared only when this
            // fragment installed one.
            if (style.resolveBoolean(StyleKey.SHOW_BACK_BUTTON) != false) {
                val activity = requireCoreActivity(this)
                activity.onBackPressedCallback = null
            }
        }
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        webViewRef?.get()?.saveState(outState)
    }
}
