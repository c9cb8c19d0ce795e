package app.media

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.Analytics
import app.analytics.AnalyticsEvents
import app.analytics.PageType
import app.analytics.PageViewEvent
import app.analytics.PageViewEventData
import app.navbar.button.NavigationBarConfig

abstract class BaseViewModel : ViewModel() {
    /**
     * The models and their bindings post values here, and observers get the read-only state.
     */
    @JvmField
    val mutableState = MutableLiveData<NavigationBarConfig>()
    @JvmField
    val state: LiveData<NavigationBarConfig> = mutableState
    /** The writable state, for Java subclasses that post through AppUtils.postOrSetValue. */
    protected fun getMutableState(): MutableLiveData<NavigationBarConfig> = mutableState

    var loading = false

    open fun getSession(): PageType? = null
    open fun getSettings(): PageViewEventData? = null

    /*
     * Hooks the screens call on their own model; a model overrides those it needs.
     */
    open fun loadIfNeeded() {}
    open fun updateState() {}
    open fun attachListeners() {}
    open fun detachListeners() {}
    open fun bindStep() {}
    open fun saveSettings() {}
    open fun dismissed() {}
    /** The screen has started (again): pages rebuild their bar here. */
    open fun onStart() {}
    /** The screen is paused. */
    open fun release() {}

    suspend fun collectSource(analytics: Analytics) {
        // Nothing is logged unless a subclass overrides getSession, and getSettings may stay null.
        getSession()?.let { session ->
            val data = AnalyticsEvents.pageViewEvent(PageViewEvent(
                session,
                getSettings()
            ))
            analytics.addChange(data, false)
        }
    }
}
