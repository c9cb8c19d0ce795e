/*
 * Shows a searchable grid whose view model is built only after the navigation arguments are read
 * and the latest core navigation content is awaited. The view model is created in a coroutine tied
 * to the view lifecycle, so the start, stop and destroy callbacks forward to it only once it has
 * been assigned. After binding, an observer on the view model's search text compares each new
 * non-null value with the one stored in conversationName. It scrolls the grid to its first item
 * when the value differs from that stored value.
 */
package com.renmetix.androidcore.content.messenger.conversations.personal

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.binding.SearchGridBinding
import app.chat.group.GroupConversationItem
import app.chat.group.GroupConversationViewModelFactory
import app.ui.getComponents as findAppComponent
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.launch

class NewPersonalConversationFragment : Fragment() {
    lateinit var viewModel: GroupConversationItem
    /**
     * Last non-null search text seen by the observer; it stays null until the first value arrives.
     */
    private var conversationName: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val b = SearchGridBinding.inflate(inflater, container, false)
        b.setLifecycleOwner(this.viewLifecycleOwner)
        viewLifecycleOwner.lifecycleScope.launch {

            val navDestinationVariables = checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))
            val appComponent = context?.applicationContext?.findAppComponent()
            val newContent = checkNotNull(appComponent?.coreNavigation?.awaitLatestContent())
            // The fragment may have been detached during the suspension, and then no view model is
            // created or bound.
            if (isAdded)
            {
                viewModel = ViewModelProvider(this@NewPersonalConversationFragment,
                    GroupConversationViewModelFactory(
                        navDestinationVariables, newContent
                    )
                ).get(GroupConversationItem::class.java)
                b.setViewModel(viewModel)

                // An error while registering the observer is logged rather than thrown, so the
                // view model stays bound.
                try {
                    // Tying the observer to the view lifecycle drops it when the view is
                    // destroyed.
                    viewModel.searchText.observe(
                        viewLifecycleOwner,
                        ConversationNameObserver(this@NewPersonalConversationFragment, b)
                    )
                }
                catch(e:Throwable)
                {
                    Log.e("ObvaVexFragment", "Error onCreateView", e)
                }
        }
        }
        return b.root
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this::viewModel.isInitialized) {
            viewModel.onFragmentDestroy()
        }
    }

    override fun onStart() {
        super.onStart()
        if (this::viewModel.isInitialized) {
            viewModel.becameVisible()
        }
    }

    /**
     * Skipped if the fragment stops before the coroutine has assigned the view model.
     */
    override fun onStop() {
        super.onStop()
        if (this::viewModel.isInitialized) {
            viewModel.dismissed()
        }
    }

    // Scrolls the result list back to the top whenever the search text changes.
    private class ConversationNameObserver internal constructor(
        private val fragment: NewPersonalConversationFragment,
        private val binding: SearchGridBinding
    ) :
        Observer<String?> {
        override fun onChanged(value: String?) {
            // Null values are ignored and leave the stored text unchanged.
            if (value != null) {
                // Example: stored "ab" and new "abc" scroll to index 0, while a first value
                // (stored null) or a repeated "ab" does not scroll.
                fragment.conversationName.let { if (it != null && !it.equals(
                        value
                    )) binding.gridView.scrollToIndex(0) }
                // Stored after the comparison, so the next change is compared against this value.
                fragment.conversationName = value
            }
        }
    }
}
