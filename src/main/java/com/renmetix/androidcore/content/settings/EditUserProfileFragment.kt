/*
 * Shows the editable profile settings page by binding a SaveableSettingsPage that a coroutine
 * builds from the title and refresh flag in the arguments, the navigation variables, and the
 * latest navigation content. The view is returned before that coroutine finishes, so onStart and
 * onStop act only once viewModel exists. Each start clears loading and then calls the page's
 * onStart, and each stop calls saveSettings.
 */
package com.renmetix.androidcore.content.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.core.AppComponent
import app.core.CoreNavigation as NavComponent
import app.article.context.PlatformContext as BackStackElement
import app.settings.SaveableSettingsFactory
import app.settings.SaveableSettingsPage
import app.ui.AppUtils
import app.ui.binding.FragmentEditUserProfileBinding as EditUserProfileFragmentBinding
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R
import kotlinx.coroutines.launch

class EditUserProfileFragment : Fragment() {
    lateinit var viewModel: SaveableSettingsPage

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: EditUserProfileFragmentBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_edit_user_profile,
            container,
            false
        )
        binding.lifecycleOwner = this.viewLifecycleOwner
        this.lifecycleScope.launch {
            // Null when the fragment has no arguments or no title entry; the null is passed on to
            // the factory unchanged.
            val title = arguments?.getString("title")
            // Null only when there are no arguments at all, because a missing key yields false;
            // the factory call turns that null into false as well.
            val initiateFullRefreshIfNeeded =
                arguments?.getBoolean("initiateFullRefreshIfNeeded", false)
            val existingBackStack: NavDestinationVariables =
                arguments?.getParcelable("navDestinationVariables") ?: throw java.lang.IllegalStateException("Required value was null.")

            val appComponent: AppComponent? = context?.applicationContext?.let { AppUtils.getComponents(it) }
            val navComponent: NavComponent? = appComponent?.navigation
            // Suspends until the navigation content is available
            val currentBackStack: BackStackElement = navComponent?.awaitLatestContent() ?: throw IllegalStateException("Required value was null.")
            // The factory is built before the isAdded check, but nothing is created from it unless
            // the fragment is still added.
            val factory = SaveableSettingsFactory(title, initiateFullRefreshIfNeeded ?: false, existingBackStack, currentBackStack)
            if (this@EditUserProfileFragment.isAdded) {
                // A stored instance for this fragment is returned if one exists, so the title and
                // flag only shape the first page.
                viewModel = ViewModelProvider(this@EditUserProfileFragment, factory).get(SaveableSettingsPage::class.java)
                binding.viewModel = (this@EditUserProfileFragment.viewModel)
            }
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        if (isAdded && ::viewModel.isInitialized) {
            viewModel.loading = false
            viewModel.onStart()
        }
    }

    override fun onStop() {
        super.onStop()
        if (::viewModel.isInitialized) {
            // Saving on stop covers both leaving the screen and the app going to the background,
            // since both stop the fragment.
            viewModel.saveSettings()
        }
    }
}
