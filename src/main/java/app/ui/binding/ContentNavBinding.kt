/*
 * Binds a ContentViewModel to a screen with a bottom navigation bar, a fragment host, a loading
 * bar, a download progress indicator and an included empty view. Changes are recorded as bits in
 * dirtyFlags: setViewModel, invalidateAll and onFieldChange set them, and requestRebind leads to
 * executeBindings. executeBindings takes and clears those bits, then reads and re-registers only
 * the view model values whose bits are set. It then applies them to the views: visibility, colors,
 * menu items with badges, selection and progress. Once tabs are shown, the shared
 * IntentRedeliverer runs so that pending launch intents are handled.
 */
package app.ui.binding

import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.children
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.LifecycleOwner
import app.content.navigation.ContentViewModel
import app.ui.AppUtils
import app.ui.badge.ContextBadgeHolder
import app.ui.badge.Tab
import app.ui.style.StyleKey
import app.ui.style.TabBarStyle
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.ortec.sciencrew.BR
import com.ortec.sciencrew.R

/**
 * The six view slots are: 0 container, 1 progressIndicator, 2 loadingBar, 3 bottomNav, 4 the
 * included empty view binding and 5 the nav host container. The 9 passed to the base class matches
 * the local field ids 0 to 8 that onFieldChange handles.
 */
class ContentNavBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : AbstractContentBinding(
    bindingComponent,
    root, 9,
    bindings[3] as com.google.android.material.bottomnavigation.BottomNavigationView,
    bindings[0] as android.widget.FrameLayout,
    bindings[5] as androidx.fragment.app.FragmentContainerView,
    bindings[1] as android.widget.ProgressBar
) {

    /**
     * mapBindings fills an array of six slots from root, using the include table and the id table
     * below to choose each view's slot.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 6, INCLUDED_LAYOUTS, VIEWS_WITH_IDS)
    )

    companion object {
        // The view in slot 0 includes content_empty_view, and its binding is stored in slot 4.
        val INCLUDED_LAYOUTS = ViewDataBinding.IncludedLayouts(6).apply {
            setIncludes(
                0, arrayOf("content_empty_view"),
                intArrayOf(4), intArrayOf(R.layout.content_empty_view)
            )
        }
        // The nav host fragment container is found by id and placed in slot 5.
        val VIEWS_WITH_IDS: SparseIntArray = SparseIntArray().apply {
            put(R.id.content_nav_host_fragment, 5)
        }
    }

    /* Callback run once the bottom navigation tabs are loaded */
    var intentRedeliverer: IntentRedeliverer? = null

    // One bit per observed field (0x1..0x100), 0x200 for the view model, 0x400 for invalidateAll
    var dirtyFlags: Long = -0x1

    /* Included data binding bindings */
    val emptyViewBinding = bindings[4] as RefreshListBinding
    /**
     * Slot 2 is the loading bar, while progressIndicator (slot 1) shows download state.
     */
    val loadingBar = bindings[2] as android.widget.ProgressBar

    /**
     * Passes the same owner to the included binding, so that its LiveData observers follow the
     * same lifecycle.
     */
    override fun setLifecycleOwner(componentOwner: LifecycleOwner?) {
        super.setLifecycleOwner(componentOwner)
        emptyViewBinding.setLifecycleOwner(componentOwner)
    }

    /**
     * Runs after the property initializers, so invalidateAll replaces the all-ones start value of
     * dirtyFlags with 0x400. Tagging root under R.id.dataBinding lets this binding be found again
     * from the view.
     */
    init {
        this.bottomNav.tag = null
        this.container.tag = null
        setContainedBinding(emptyViewBinding)
        this.loadingBar.tag = null
        this.progressIndicator.tag = null
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * Bit 0x200 is part of every mask checked in executeBindings, so a new view model refreshes
     * every bound view.
     */
    override fun setViewModel(viewModel: ContentViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x200L
        }
        // 2 is the variable id of the view model
        notifyPropertyChanged(2)
        requestRebind()
    }

    /**
     * Takes the flags under the lock and clears them, so a change that arrives during this pass
     * sets new bits for the next pass instead of being lost.
     */
    override fun executeBindings() {
        var dataVariablesLoaded = synchronized(this) {
            val dataVariableDirtyBits = dirtyFlags
            dirtyFlags = 0L
            dataVariableDirtyBits
        }

        /* Cache bindable objects */
        val viewModel = this.viewModel

        // Each local keeps a default when its mask is clean this pass. The view update for that
        // mask is then skipped as well.
        var callback: IntentRedeliverer? = null
        var viewModelSelectedTabIndex: Int? = null
        var itsTabBarItemDrawables: List<Tab>? = null
        var itsTabBar: TabBarStyle? = null
        var rViewBackgroundColor = 0
        var rViewVisibility = 0
        var androidxDatabindingViewDataBindingSafeUnboxViewModelHasDownloadsGetValue = false
        var androidxDatabindingViewDataBindingSafeUnboxViewModelHasRunningDownloadsGetValue = false
        var androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedTabGetValueIsNull = false
        var androidxDatabindingViewDataBindingSafeUnboxViewModelDownloadProgressGetValue = 0

        // 0x7ff covers field bits 0x1 to 0x100 plus 0x200 and 0x400. The higher bits, 0x800 to
        // 0x10000, are only set locally below to record which branch was taken.
        if ((dataVariablesLoaded and 0x7ffL) != 0L) {
            // 0x780 means the view model, invalidateAll, contentState (0x80) or tabs (0x100)
            // changed. For example, a tabs change alone gives 0x100 & 0x780 != 0.
            if ((dataVariablesLoaded and 0x780L) != 0L) {
                if (viewModel != null) {
                    // One IntentRedeliverer is kept across passes and pointed at the current view
                    // model each time.
                    callback = intentRedeliverer
                    if (callback == null) {
                        callback = IntentRedeliverer()
                        intentRedeliverer = callback
                    }
                    callback.viewModel = viewModel
                    viewModelSelectedTabIndex = viewModel.selectedTabIndex
                }
                val contentState = viewModel?.contentState
                val tabs = viewModel?.tabs
                // Re-registering moves observation to the current objects, so their later changes
                // arrive as local ids 7 and 8.
                this.updateRegistration(7, contentState)
                this.updateRegistration(8, tabs)
                itsTabBar = contentState?.get()
                itsTabBarItemDrawables = tabs?.get()
            }

            // 0x605 combines invalidateAll, the view model, showTabs (0x4) and selectedTab (0x1).
            val dirtySelectedTab = dataVariablesLoaded and 0x605L
            if (dirtySelectedTab != 0L) {
                val selectedTab = viewModel?.selectedTab
                this.updateLiveDataRegistration(0, selectedTab)
                androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedTabGetValueIsNull =
                    selectedTab?.value == null
                if (dirtySelectedTab != 0L) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedTabGetValueIsNull) {
                        // 0x10000 marks a null selected tab and 0x8000 a present one. Only 0x8000
                        // leads to reading showTabs further down.
                        dataVariablesLoaded = dataVariablesLoaded or 0x10000L
                    } else {
                        dataVariablesLoaded = dataVariablesLoaded or 0x8000L
                    }
                }
            }

            // 0x602 means hasDownloads (field 1) changed. A null LiveData or value unboxes to
            // false.
            if ((dataVariablesLoaded and 0x602L) != 0L) {
                val hasDownloads = viewModel?.hasDownloads
                this.updateLiveDataRegistration(1, hasDownloads)
                androidxDatabindingViewDataBindingSafeUnboxViewModelHasDownloadsGetValue =
                    ViewDataBinding.safeUnbox(hasDownloads?.value)
            }

            if ((dataVariablesLoaded and 0x608L) != 0L) {
                val hasRunningDownloads = viewModel?.hasRunningDownloads
                this.updateLiveDataRegistration(3, hasRunningDownloads)
                androidxDatabindingViewDataBindingSafeUnboxViewModelHasRunningDownloadsGetValue =
                    ViewDataBinding.safeUnbox(hasRunningDownloads?.value)
            }

            // A null downloadProgress value unboxes to 0.
            if ((dataVariablesLoaded and 0x610L) != 0L) {
                val downloadProgress = viewModel?.downloadProgress
                this.updateLiveDataRegistration(4, downloadProgress)
                androidxDatabindingViewDataBindingSafeUnboxViewModelDownloadProgressGetValue =
                    ViewDataBinding.safeUnbox(downloadProgress?.value)
            }

            val dirtyRefreshing = dataVariablesLoaded and 0x620L
            if (dirtyRefreshing != 0L) {
                val isRefreshing = viewModel?.isRefreshing
                this.updateRegistration(5, isRefreshing)
                val refreshing = isRefreshing?.get() ?: false
                if (dirtyRefreshing != 0L) {
                    dataVariablesLoaded = dataVariablesLoaded or (if (refreshing) 0x1000L else 0x800L)
                }
                // 8 and 0 are View.GONE and View.VISIBLE, so the loading bar is shown only while
                // refreshing is true. A null isRefreshing counts as false.
                if (!refreshing) {
                    rViewVisibility = 8
                } else {
                    rViewVisibility = 0
                }
            }

            if ((dataVariablesLoaded and 0x640L) != 0L) {
                val content = viewModel?.content
                this.updateLiveDataRegistration(6, content)
                // With no content or no color, 0 yields a fully transparent ColorDrawable.
                rViewBackgroundColor = content?.value?.barColor ?: 0
            }
        }

        // Only read when the selected tab has a value
        var hideBottomNav = false
        if ((dataVariablesLoaded and 0x8000L) != 0L) {
            val showTabs = viewModel?.showTabs
            this.updateLiveDataRegistration(2, showTabs)
            hideBottomNav = !ViewDataBinding.safeUnbox(showTabs?.value)
        }

        var rViewVisibilityCalculatedRviewVisibility = false
        val dirtyBottomNav = dataVariablesLoaded and 0x605L
        // A null selected tab always hides the bar, whatever showTabs holds. For example, a null
        // tab with showTabs true still gives visibility false.
        if (dirtyBottomNav != 0L) {
            if (androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedTabGetValueIsNull) {
                hideBottomNav = true
            }
            if (dirtyBottomNav != 0L) {
                dataVariablesLoaded = dataVariablesLoaded or (if (hideBottomNav) 0x4000L else 0x2000L)
            }
            rViewVisibilityCalculatedRviewVisibility = !hideBottomNav
        }

        // set the bottomNav visibilityValue
        if ((dataVariablesLoaded and 0x605L) != 0L) {
            AppUtils.setVisibilityAnimated(this.bottomNav, rViewVisibilityCalculatedRviewVisibility)
        }

        // Tabs beyond five are dropped, because only five menu ids exist: seven tabs log the error
        // and add five items.
        if ((dataVariablesLoaded and 0x780L) != 0L) {
            val tabs = itsTabBarItemDrawables.orEmpty()
            if (tabs.size > 5) {
                Log.e("TabsBinding", "More than 5 tabs, this is not supported")
            }
            // set the tab bar colors
            if (itsTabBar != null) {
                bottomNav.itemIconTintList = itsTabBar.iconColorStateList
                bottomNav.itemTextColor = itsTabBar.iconColorStateList
                bottomNav.setBackgroundColor(itsTabBar.barColor)
            }
            // Rebuild the menu only when the tabs changed
            if (tabs != AppUtils.getNavTabs(bottomNav)) {
                bottomNav.menu.clear()
                bottomNav.setTag(R.id.bottom_nav_tabs, tabs)
                if (tabs.isNotEmpty()) {
                    val navigationIds = arrayOf(
                        R.id.content_navigation_0,
                        R.id.content_navigation_1,
                        R.id.content_navigation_2,
                        R.id.content_navigation_3,
                        R.id.content_navigation_4
                    )
                    for ((index, tab) in tabs.take(5).withIndex()) {
                        val item = bottomNav.menu.add(0, navigationIds[index], 0, tab.title)
                        item.icon = tab.icon.loadDrawable(bottomNav.context)
                    }

                    // Replace the badges of the tab item views
                    val menuView = bottomNav.getChildAt(0) as BottomNavigationMenuView
                    for ((index, child) in menuView.children.withIndex()) {
                        val itemView = child as? BottomNavigationItemView
                        if (itemView != null) {
                            val oldBadge = child.findViewById<View>(R.id.tab_badge)
                            if (oldBadge != null) {
                                itemView.removeView(oldBadge)
                            }
                            if (index < tabs.size) {
                                val tab = tabs[index]
                                // With no tab bar style, allowBadge is null and no badge is drawn.
                                // A style without ALLOW_BADGE counts as allowing badges.
                                val allowBadge: Boolean? = if (itsTabBar == null) {
                                    null
                                } else {
                                    itsTabBar.resolveBoolean(StyleKey.ALLOW_BADGE) ?: true
                                }
                                if (allowBadge == true && tab.context.shouldShowBadge()) {
                                    val badgeHolder = ContextBadgeHolder(tab.context, itsTabBar)
                                    // The badge is inflated straight into the item view. Its
                                    // lifecycle comes from the fragment that holds bottomNav, and
                                    // it is bound right away so that it shows on first layout.
                                    val badgeBinding = DataBindingUtil.inflate<ContextBadgeBinding>(
                                        LayoutInflater.from(itemView.context),
                                        badgeHolder.layoutRes,
                                        itemView,
                                        true
                                    )
                                    val fragment = bottomNav.findFragment<Fragment>()
                                    badgeBinding.setLifecycleOwner(fragment)
                                    badgeBinding.setHolder(badgeHolder)
                                    badgeBinding.executePendingBindings()
                                }
                            }
                        }
                    }

                    // set the bottomNav selectedTabIndex
                    if (tabs.size > 1 && viewModelSelectedTabIndex != null && viewModelSelectedTabIndex < tabs.size) {
                        if (viewModelSelectedTabIndex in 0 until bottomNav.menu.size()) {
                            bottomNav.selectedItemId = bottomNav.menu.getItem(viewModelSelectedTabIndex).itemId
                        }
                    } else {
                        bottomNav.selectedItemId = bottomNav.menu.getItem(0).itemId
                    }
                }
            }
            // Tabs can only be non-empty when the view model is non-null, and then callback was
            // set above in this pass, so the redeliverer runs each time tabs are shown.
            if (tabs.isNotEmpty()) {
                callback!!.invoke()
            }
        }

        // The empty view is handed the view model only when the view model or invalidateAll is
        // dirty, not on field changes.
        if ((dataVariablesLoaded and 0x600L) != 0L) {
            emptyViewBinding.setViewModel(viewModel)
        }

        if ((dataVariablesLoaded and 0x620L) != 0L) {
            // set the loadingProgressBar visibilityValue
            this.loadingBar.visibility = rViewVisibility
        }

        if ((dataVariablesLoaded and 0x640L) != 0L) {
            // set the background drawable
            this.progressIndicator.background = ColorDrawable(rViewBackgroundColor)
        }

        // Running downloads (field 3) switch the indicator to indeterminate mode. Otherwise it
        // shows the numeric downloadProgress (field 4).
        if ((dataVariablesLoaded and 0x608L) != 0L) {
            // set the isIndeterminate
            this.progressIndicator.isIndeterminate =
                androidxDatabindingViewDataBindingSafeUnboxViewModelHasRunningDownloadsGetValue
        }

        if ((dataVariablesLoaded and 0x610L) != 0L) {
            // set the progress
            this.progressIndicator.progress =
                androidxDatabindingViewDataBindingSafeUnboxViewModelDownloadProgressGetValue
        }

        if ((dataVariablesLoaded and 0x602L) != 0L) {
            // set the visibility value
            AppUtils.setVisible(
                this.progressIndicator,
                androidxDatabindingViewDataBindingSafeUnboxViewModelHasDownloadsGetValue
            )
        }

        // Runs the included empty view binding's pending work after this binding's own updates.
        executeBindingsOn(emptyViewBinding)
    }

    /**
     * Marks the observed field that changed as dirty.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // The local ids follow the registrations in executeBindings: 0 selectedTab, 1
        // hasDownloads, 2 showTabs, 3 hasRunningDownloads, 4 downloadProgress, 5 isRefreshing, 6
        // content, 7 contentState and 8 tabs. Only whole-object changes (BR._all) are recorded.
        // Any other fieldId, or an unknown local id, returns false and sets no bit.
        when (localFieldId) {
            0 -> {
                if (fieldId != BR._all) {
                    return false
                }
                synchronized(this) {
                    // updated with |= 1 << index
                    dirtyFlags = dirtyFlags or 0x1L
                }
                return true
            }
            1 -> {
                if (fieldId != BR._all) {
                    return false
                }

                synchronized(this) {
                    // updated with |= 1 << index
                    dirtyFlags = dirtyFlags or 0x2L
                }
                return true
            }
            2 -> {
                if (fieldId != BR._all) {
                    return false
                }

                synchronized(this) {
                    // updated with |= 1 << index
                    dirtyFlags = dirtyFlags or 0x4L
                }
                return true
            }
            3 -> {
                if (fieldId != BR._all) {
                    return false
                }

                synchronized(this) {
                    // updated with |= 1 << index
                    dirtyFlags = dirtyFlags or 0x8L
                }
                return true
            }
            4 -> {
                if (fieldId != BR._all) {
                    return false
                }

                synchronized(this) {
                    // updated with |= 1 << index
                    dirtyFlags = dirtyFlags or 0x10L
                }
                return true
            }
            5 -> {
                if (fieldId != BR._all) {
                    return false
                }

                synchronized(this) {
                    // updated with |= 1 << index
                    dirtyFlags = dirtyFlags or 0x20L
                }
                return true
            }
            6 -> {
                if (fieldId != BR._all) {
                    return false
                }

                synchronized(this) {
                    // updated with |= 1 << index
                    dirtyFlags = dirtyFlags or 0x40L
                }
                return true
            }
            7 -> {
                if (fieldId != BR._all) {
                    return false
                }

                synchronized(this) {
                    // updated with |= 1 << index
                    dirtyFlags = dirtyFlags or 0x80L
                }
                return true
            }
            8 -> {
                if (fieldId != BR._all) {
                    return false
                }

                synchronized(this) {
                    // updated with |= 1 << index
                    dirtyFlags = dirtyFlags or 0x100L
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * Only variable id 2, the view model, is accepted. Other ids return false, and a value of the
     * wrong type fails in the cast.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        return if (2 == variableId) {

            setViewModel(value as ContentViewModel?)

            true
        } else {
            false
        }
    }

    /**
     * Pending work in the included binding also counts, so a caller waits for both bindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return emptyViewBinding.hasPendingBindings()
    }

    /**
     * Assigns 0x400 rather than adding it. Because 0x400 is in every mask, the next pass refreshes
     * every view and registration.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x400L
        }
        emptyViewBinding.invalidateAll()
        requestRebind()
    }

    /**
     * Hands a pending start intent to the application, then lets the view model consume its pending intent.
     */
    class IntentRedeliverer : () -> Unit {
        var viewModel: ContentViewModel? = null

        /**
         * The intent is cleared after it is handled, so a later pass that shows tabs does not hand
         * the same intent over again. consumePendingIntent runs on every call, whether or not an
         * intent was waiting.
         */
        override fun invoke() {
            viewModel!!.appComponents.appModel.run {
                this.intentLive.value?.let {
                    this.handleLaunchIntent(it)
                    this.intentLive.value = null
                }
            }
            viewModel!!.consumePendingIntent()
        }

    }


}
