/*
 * Shows an article list backed by BasicProfileViewModel. After the view is returned, a view-scoped
 * coroutine waits for the latest content, builds the model from the navigation arguments, binds it
 * and hands isLoading changes to ArticleLikesObserver.
 */
package com.renmetix.androidcore.content.likes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.profile.basic.BasicProfileViewModel
import app.profile.basic.BasicProfileViewModelFactory
import app.ui.binding.ArticleListBinding
import app.ui.getComponents
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.launch

class ArticleLikesFragment : Fragment() {
	lateinit var viewModel: BasicProfileViewModel

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		val binding = let {
			val binding = ArticleListBinding.inflate(inflater, container, false)
			binding.lifecycleOwner = viewLifecycleOwner
			binding
		}

		// Runs after the view is returned, so the binding starts without a model until this
		// finishes.
		viewLifecycleOwner.lifecycleScope.launch {
			val navDestinationVariables =
				arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
					?: throw IllegalStateException("Required value was null.")

			val domain = context?.applicationContext?.let { app ->
				app.getComponents()?.coreNavigation?.awaitLatestContent()
			} ?: throw IllegalStateException("Required value was null.")

			// Checked after suspending, because the fragment may have detached during the content
			// wait.
			if (isAdded) {
				val factory = BasicProfileViewModelFactory(navDestinationVariables, domain)

				viewModel =
					ViewModelProvider(this@ArticleLikesFragment, factory).get(BasicProfileViewModel::class.java)
				binding.viewModel = viewModel

				viewModel.isLoading.observe(
					viewLifecycleOwner, ArticleLikesObserver(this@ArticleLikesFragment)
				)
			}
		}

		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()

		// Skips applyStyle when the view is destroyed before the coroutine set the model.
		if (::viewModel.isInitialized) {
			viewModel.applyStyle()
		}
	}
}
