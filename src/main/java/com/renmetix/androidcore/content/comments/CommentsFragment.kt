package com.renmetix.androidcore.content.comments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GridScreenBinding2
import app.comments.CommentsViewModel
import app.comments.CommentsViewModelFactory
import app.ui.getComponents
import com.renmetix.androidcore.android.NavDestinationVariables
import com.linkedin.android.spyglass.ui.MentionsEditText
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * Hosts the comment grid. The view model is created only after the latest content is awaited, so
 * it may not exist yet early in the lifecycle.
 */
class CommentsFragment : Fragment() {
    lateinit var viewModel: CommentsViewModel
    /**
     * Set by ScrollToPositionObserver so the initial scroll runs once per fragment instance. It is
     * not reset when the view is recreated.
     */
    var scrollDone = false
    /**
     * Held weakly so the fragment does not keep the editor alive. It is used only to remove the
     * text watcher in onDestroyView.
     */
    var editTextRef: WeakReference<MentionsEditText>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = GridScreenBinding2.inflate(
        inflater, container, false
    ).run {

        // Lets the live data in the binding update the UI
        lifecycleOwner = viewLifecycleOwner
        // A row that comes in first while the first row shows (a new comment, or an edited one: its cell is a
        // new item to the grid's diff) is laid out above the top of the grid, out of sight; the grid goes back to it.
        // Not on a reply screen: there the first row is the replied comment, which changes as a reply comes in, and
        // the grid goes to the end, where the new reply is (PageIndexObserver).
        gridView.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (!this@CommentsFragment.viewModel.isReply && positionStart == 0 && gridView.findViewHolderForLayoutPosition(0) != null) gridView.scrollToIndex(0)
            }
        })

        // Launched in the view's scope, so the view is returned at once and the view model and
        // observers are attached once content arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            // Get the created variables
            val args = checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))

            val appComponent = context?.applicationContext?.getComponents()
            val coreNavigation = appComponent?.coreNavigation

            // Get the app components and latest content
            val content = checkNotNull(coreNavigation?.awaitLatestContent())

            // Abort if we aren't added anymore
            if (!isAdded)
                // The fragment may have been detached while waiting for content. Creating the view
                // model or observing viewLifecycleOwner would then fail.
                return@launch

            // Create the view model
            this@CommentsFragment.viewModel = ViewModelProvider(
                this@CommentsFragment,
                CommentsViewModelFactory(
                    args,
                    content)
            ).get(CommentsViewModel::class.java)

            // Assign the view model for the binding
            this@run.viewModel = this@CommentsFragment.viewModel
            // Any failure while wiring observers is only logged, and the screen stays without the
            // remaining observers.
            try {
                // Observers for scrolling to correct position
                this@CommentsFragment.viewModel.commentCountLive?.observe(
                    viewLifecycleOwner,
                    PageIndexObserver(this@CommentsFragment, this@run)
                )
                this@CommentsFragment.viewModel.commentsUpdated.observe(
                    viewLifecycleOwner,
                    NavigateUpObserver(this@CommentsFragment)
                )
                this@CommentsFragment.viewModel.formattedText.observe(
                    viewLifecycleOwner,
                    FocusSpannableObserver(this@run, this@CommentsFragment)
                )
                // Scroll events focus the editor only in reply mode.
                if (this@CommentsFragment.viewModel.isReply) {
                    this@CommentsFragment.viewModel.scrollEvent.observe(
                        viewLifecycleOwner,
                        FocusEditorObserver(this@run, this@CommentsFragment)
                    )
                }
                // add the text change listener
                editTextRef = WeakReference(mentions)
                // onDestroyView removes this same watcher instance, so both calls must read the
                // same value.
                mentions.addTextChangedListener(this@CommentsFragment.viewModel.itemCache.textWatcher.value)
                this@CommentsFragment.viewModel.itemCache.mentionEvents.observe(
                    viewLifecycleOwner,
                    MentionSpanObserver(this@run, this@CommentsFragment))
                this@CommentsFragment.viewModel.comments?.observe(
                    viewLifecycleOwner,
                    ScrollToPositionObserver(this@CommentsFragment, this@run)
                )
            } catch (e: Throwable) {
                Log.e("CommentsFragment", "onCreateView", e)
            }
        }

        root
    }

    override fun onResume() {
        super.onResume()

        // viewModel is assigned only after content loads, so onResume can run before it exists.
        if (this::viewModel.isInitialized)
            viewModel.becameVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Remove the text change listener that we added
        editTextRef?.get()?.removeTextChangedListener(viewModel.itemCache.textWatcher.value)
        editTextRef?.clear()
    }
}
