/*
 * Shows a grid of profiles with an alphabetical fast scroller and a floating section letter, after
 * first waiting for the latest navigation content before it builds its view model. onCreateView
 * returns the inflated layout at once and finishes setup in a coroutine: it creates the view
 * model, wires the scroller, thumb, scroll listener and search observer, and on tablets forwards
 * selected profiles to a child detail navigation host. The `sectionNames` list observed from the
 * view model is shared by the indicator lambda, the scroll listener and scrollToSection, and its
 * indices are taken as grid positions. Lifecycle callbacks pass visibility changes on to the view
 * model.
 */
package com.renmetix.androidcore.content.obvavex

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.obvavex.ObvaVexViewModel
import app.obvavex.PrimaryViewModelFactory
import app.ui.binding.FragmentObvaVexBinding
import app.ui.binding.SearchListBinding as ProfileListMasterViewBinding
import app.ui.AppUtils
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R
import com.reddit.indicatorfastscroll.FastScrollItemIndicator
import com.reddit.indicatorfastscroll.FastScrollerView
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

/**
 * Fragment which lists profiles in a grid along with an alphabetical fast scroller.
 *
 * The view's model is [ObvaVexViewModel].
 */
class ObvaVexFragment: Fragment()
{
    /**
     * Stays null until the coroutine in onCreateView has built it, so lifecycle callbacks that run
     * before then use safe calls and do nothing.
     */
    private var viewModel: ObvaVexViewModel? = null
    /**
     * Last non-null search text seen; compared with each new value to decide whether to scroll the
     * grid back to the top.
     */
    private var searchQuery: String? = null
    /**
     * One entry per grid position; a null entry means that position gets no indicator and no
     * header update.
     */
    private var sectionNames = listOf<String?>()
    /**
     * Held weakly and cleared in onDestroyView so that onResume and onPause can clear its focus
     * without keeping the view alive.
     */
    private var searchViewRef: WeakReference<SearchView>? = null
    private var navHostRef: WeakReference<NavHostFragment>? = null

    /**
     * Setup that depends on the view model runs after this method returns, so the bindings start
     * without a view model.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val binding = FragmentObvaVexBinding.inflate(inflater, container, false)

        binding.lifecycleOwner = viewLifecycleOwner

        // Tied to the view lifecycle, so the coroutine is cancelled if the view is destroyed while
        // awaiting content.
        viewLifecycleOwner.lifecycleScope.launch {
            //get the navigation variables from the navigation arguments and the latest system detailed context...
            val navArgs = checkNotNull(this@ObvaVexFragment.arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))
            // Suspends until the navigation component supplies its latest content; checkNotNull
            // throws IllegalStateException if any link in the chain is null.
            val context = checkNotNull(this@ObvaVexFragment.context?.applicationContext?.let { AppUtils.getComponents(it) }?.coreNavigation?.awaitLatestContent())

            // The fragment may have been detached while the await was suspended, so nothing is
            // wired in that case.
            if (this@ObvaVexFragment.isAdded) {
                // Scoped to this fragment; the provider returns the existing instance if one is
                // present, so the factory arguments apply only on first creation.
                viewModel = ViewModelProvider(this@ObvaVexFragment, PrimaryViewModelFactory(navArgs, context))[ObvaVexViewModel::class.java]
                binding.viewModel = viewModel

                try {
                    viewModel!!.scrollItemIndicators.observe(viewLifecycleOwner) {
                        sectionNames = it
                    }

                    searchViewRef = WeakReference(binding.masterView.searchView)

                    with(binding.masterView) {
                        val fastScroller = this.fastscroller
                        val grid = this.profilesGrid
                        // Maps a position to the upper-cased first letter of its section name,
                        // e.g. "anna" gives "A"; an out-of-range position, a null name or an empty
                        // name gives no indicator.
                        fastScroller.setupWithRecyclerView(grid, { pos -> if (pos < sectionNames.size) sectionNames[pos]?.firstOrNull()?.let { FastScrollItemIndicator.Text(it.uppercaseChar().toString()) } else null })

                        // With the default scroller off, jumps happen only through the callback
                        // below and scrollToSection.
                        fastScroller.useDefaultScroller = false
                        fastScroller.itemIndicatorSelectedCallbacks += object : FastScrollerView.ItemIndicatorSelectedCallback {
                            override fun onItemIndicatorSelected(indicator: FastScrollItemIndicator, indicatorCenterY: Int, itemPosition: Int) {
                                scrollToSection(this@with, itemPosition)
                            }
                        }

                        // The thumb follows the same fast scroller whose indicators were just set
                        // up.
                        val thumb = this.thumb
                        thumb.setupWithFastScroller(this.fastscroller)

                        this.profilesGrid.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                                // Casts unconditionally, so the grid must use a GridLayoutManager.
                                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                                // Skips updates when nothing is visible (-1) or the section list
                                // is shorter than the grid.
                                if (firstVisibleItemPosition >= 0 && firstVisibleItemPosition < sectionNames.size) {
                                    val sectionText = sectionNames[firstVisibleItemPosition]
                                    if (sectionText != null) {
                                        val sectionName =
                                            sectionText.firstOrNull()?.uppercaseChar()?.toString()
                                        // Acts only when the leading letter changes, e.g.
                                        // scrolling from "Adam" to "Alice" keeps "A" and does
                                        // nothing.
                                        if (sectionName != viewModel!!.sectionHeaderText.value) {
                                            AppUtils.postOrSetValue(viewModel!!.sectionHeaderText, sectionName)

                                            //hide the section header of the item at this position, and show the previously hidden section header again (if there is one)...
                                            val view = layoutManager.findViewByPosition(firstVisibleItemPosition)

                                            // Hides the in-item letter of the top row while the
                                            // floating header shows it, and restores the letter of
                                            // the item hidden before; any error in these view
                                            // lookups is ignored.
                                            view?.let {
                                                try {
                                                    val sectionLetterLabelView = it.findViewById<TextView>(R.id.sectionLetterLabelView)

                                                    if (sectionLetterLabelView.visibility == View.VISIBLE) {
                                                        sectionLetterLabelView.visibility = View.GONE
                                                        val previousSectionHeaderPosition = viewModel!!.previousSectionHeaderPosition
                                                        previousSectionHeaderPosition?.let {
                                                            val prevView = layoutManager.findViewByPosition(it)
                                                            prevView?.let { prevItemView ->
                                                                try {
                                                                    val previousSectionLetterLabelView = prevItemView.findViewById<TextView>(R.id.sectionLetterLabelView)

                                                                    //display the previous view's section header again (that was hidden)
                                                                    if (previousSectionLetterLabelView.visibility == View.GONE)
                                                                        previousSectionLetterLabelView.visibility = View.VISIBLE
                                                                } catch (t: Throwable) {
                                                                }
                                                            }
                                                        }
                                                        // Recorded only when a label was actually hidden, so
                                                        // the next change knows which item to restore.
                                                        viewModel!!.previousSectionHeaderPosition = firstVisibleItemPosition
                                                    }
                                                } catch (t: Throwable) {
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        })
                    }

                    //when the search text changes, scroll to the top of the list...
                    viewModel!!.searchText.observe(viewLifecycleOwner) {
                        // The first non-null value only records the query; a later different value
                        // scrolls to the top, e.g. null→"a" stays put and "a"→"ab" scrolls.
                        if (it != null) {
                            if (searchQuery != null && searchQuery != it) {
                                //scroll to top of list...
                                binding.masterView.profilesGrid.scrollToPosition(0)
                            }

                            searchQuery = it
                        }
                    }

                    if (viewModel!!.isTablet) {
                        val navHostFragment = childFragmentManager.findFragmentById(R.id.detail_nav_host_fragment)
                        // The cast throws if the container holds another fragment type; the catch
                        // below logs it.
                        navHostRef = WeakReference(navHostFragment as NavHostFragment)

                        //observe on a profile being selected, so we can display it...
                        viewModel!!.selectedProfileContext.observe(viewLifecycleOwner) {
                            it?.let {
                                val bundle = Bundle()
                                // Wraps the selected profile with the flag inMasterDetailView set
                                // to true so the detail screen can tell it sits beside the list.
                                bundle.putParcelable("navDestinationVariables", NavDestinationVariables(it.toParcelable(), AppUtils.toJsonMap(mapOf("inMasterDetailView" to true))))

                                navHostRef?.get()?.navController?.navigate(R.id.to_profileDetail, bundle)
                            }
                        }
                    }
                } catch (t: Throwable) {
                    // Any failure during the wiring above is logged, and the layout stays as it
                    // was when the failure occurred.
                    Log.e("ObvaVexFragment", "Error onCreateView", t)
                }
            }
        }

        return binding.root
    }

    /**
     * Scrolls to the first section of the grid for a given [itemPosition].
     *
     * @param view The master view binding holding the grid.
     * @param itemPosition The item position to scroll to which refers to the item in the grid.
     */
    private fun scrollToSection(view: ProfileListMasterViewBinding, itemPosition: Int) {

        // Same GridLayoutManager requirement as the scroll listener.
        val layoutManager = view.profilesGrid.layoutManager as GridLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()

        // A target above the visible range is scrolled to directly; otherwise the visible span is
        // added so the target lands near the top, e.g. first 10, last 25, target 40 gives 55. If
        // the last view is not found, -1 is used as the last position.
        val finalItemPosition = if (firstVisibleItemPosition > itemPosition) itemPosition else {
            val view = layoutManager.findViewByPosition(layoutManager.findLastCompletelyVisibleItemPosition())
            val lastView = view?.let { layoutManager.getPosition(it) } ?: -1
            itemPosition + (lastView - firstVisibleItemPosition)
        }

        // Stops any fling first so it does not carry the grid past the chosen position.
        view.profilesGrid.stopScroll()

        view.profilesGrid.scrollToPosition(finalItemPosition)

        //scroll to the same position again after a short delay
        view.profilesGrid.postDelayed({
            view.profilesGrid.scrollToPosition(finalItemPosition)
        }, 200)
    }

    /**
     * Clears the weak references first so later callbacks find nothing, then tells the view model.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        searchViewRef?.clear()
        navHostRef?.clear()

        viewModel?.onFragmentDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Does nothing while the view model has not been created yet.
        viewModel?.becameVisible()

        // Clears the search field's focus each time the fragment resumes.
        searchViewRef?.get()?.clearFocus()
    }

    override fun onPause() {
        super.onPause()
        // Counterpart of becameVisible in onResume; also skipped while the view model is null.
        viewModel?.dismissed()

        searchViewRef?.get()?.clearFocus()
    }
}
