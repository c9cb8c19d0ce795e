/*
 * Builds the edit-post screen. It inflates a data-bound layout and returns it at once, then a
 * coroutine tied to the view's lifecycle reads the navigation arguments, waits for the app's
 * latest root content and, if the fragment is still attached, creates the EditPostViewModel and
 * hands it to the binding. Later callbacks attach listeners on resume, detach them when the view
 * is destroyed, and copy the user's edits into the view model's saved-state handle. Each of these
 * callbacks does nothing until the coroutine has set the view model.
 */
package com.renmetix.androidcore.content.reporter

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.article2.Source
import app.content.reporter.ArticleViewModelFactory
import app.content.reporter.EditPostViewModel
import app.ui.binding.FragmentEditPostBinding as EditPostBinding
import app.ui.AppUtils
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R
import kotlinx.coroutines.launch

class EditPostFragment : Fragment() {

    /**
     * Set only inside the coroutine in onCreateView, so every callback checks isInitialized first
     * and skips its work if it runs before the model exists.
     */
    lateinit var viewModel: EditPostViewModel

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View {

        val binding = DataBindingUtil.inflate<EditPostBinding>(
                inflater, R.layout.fragment_edit_post, container, false)

        //Allow binding object to be observed with liveData
        binding.lifecycleOwner = viewLifecycleOwner

        // The layout is returned before this finishes, so the binding receives its model later;
        // the scope is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Get the navigation input variables
            val navDestinationVariables = checkNotNull(arguments?.
            getParcelable<NavDestinationVariables>("navDestinationVariables"))

            val appComponent = this@EditPostFragment.context?.applicationContext?.let { AppUtils.getComponents(it) }
            // Suspends until navigation yields content; a missing context, component or navigation
            // also ends in IllegalStateException here.
            val rootContext = checkNotNull(appComponent?.navigation?.awaitLatestContent())

            // The fragment may have been detached while the coroutine was suspended; no view model
            // is created in that case.
            if (isAdded) {
                val articleViewModelFactory =
                        ArticleViewModelFactory(this@EditPostFragment, null, navDestinationVariables, rootContext)

                // Get the ViewModel
                val model = ViewModelProvider(this@EditPostFragment,
                        articleViewModelFactory).get(EditPostViewModel::class.java)
                viewModel = model

                // Assign the model to the binding
                binding.viewModel = model

                // Keep the loading state observed while the view exists
                try {
                    // Gives isLoading an observer for the view's lifetime that ignores every value
                    // it receives.
                    viewModel.isLoading.observe(viewLifecycleOwner, NoOpBooleanObserver)
                } catch (exception: Throwable){
                    Log.e("EditPostGragment", "onCreateView", exception)
                }
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (::viewModel.isInitialized) {
            viewModel.detachListeners()
        }
    }

    /**
     * State goes into the view model's SavedStateHandle, not outState, and nothing is saved if the
     * view model was never created.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Always save the text entered by the user, image uri, and content existence.
        if (!::viewModel.isInitialized) return
        val editState = viewModel.editState
        val savedStateHandle = editState.savedStateHandle

        // Save the text entered
        editState.sourceTextArea?.let {
            savedStateHandle["titleText"] = it.title.get()
        }
        editState.contentTextArea?.let {
            savedStateHandle["contentText"] = it.title.get()
        }

        // Save media uri if available
        editState.imagePicker?.let {
            // The image URI wins over the video URI; both go under the same key, and deleteImage
            // is written only when one of them is non-null.
            val uri: Uri? = it.imageUri.get() ?: it.videoUri.get()
            uri?.let {
                savedStateHandle["localImageUri"] = it.toString()
                savedStateHandle["deleteImage"] = editState.imagePicker!!.initialOwned
            }
        }

        // Save the selected source
        editState.titleTextArea?.let {
            // The safe cast stores null when the selected value is not a Source.
            savedStateHandle["selectedSource"] = it.selectedValue as? Source
        }

        // Save whether content exists
        savedStateHandle["contentExists"] = editState.contentExists.value
    }

    override fun onResume() {
        super.onResume()

        if (::viewModel.isInitialized) {
            viewModel.attachListeners()
        }
    }

    /**
     * A single stateless instance, shared by every fragment instance.
     */
    private object NoOpBooleanObserver: Observer<Boolean> {
        override fun onChanged(value: Boolean) {}
    }
}
