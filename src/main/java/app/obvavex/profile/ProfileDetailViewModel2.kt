/*
 * Builds the navigation bar config for a profile detail screen and posts it to the base view
 * model's state as soon as the view model is created. The bar config, the export button and the
 * detail rows are lazy and built on first use from the profile context and the style. A loading
 * flag makes sure the config is posted and analytics collection is started only once, however
 * often becameVisible is called.
 */
package app.obvavex.profile

import android.view.View
import androidx.lifecycle.viewModelScope
import app.analytics.PageType
import app.article.context.ProfileContext
import app.json.getJsonAt
import app.media.BaseViewModel
import app.navbar.button.BarButtonParser
import app.navbar.button.LargeTitleBar
import app.navbar.button.TopBarConfig
import app.navbar.button.buildConfig
import app.navbar.button.NavigationBarConfig
import app.navbar.button.copy
import app.obvavex.profile.model.ProfileDetailsBuilder
import app.ui.postOrSetValue
import app.article2.ContactProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Handles the display of a profile's detail screen. */
class ProfileScreenViewModel(
    @JvmField val context: ProfileContext,
    val args: Map<String, Any?>?,
    val style: ProfileDetailViewModel
) : BaseViewModel() {

    val profileHeader by lazy { LargeTitleBar(context) }

    val exportContact by lazy {
        BarButtonParser(
            "export_contact", null, null
        ).createBarButton(context)
    }

    /**
     * The back button is hidden only when the args hold inMasterDetailView as true; missing args
     * or a missing key leave it shown.
     */
    val screenConfig: NavigationBarConfig by lazy {
        style.buildConfig(
            title = context.summary,
            topBar = profileHeader,
            hideBackButton = args?.getJsonAt("inMasterDetailView")
                ?.asBoolean ?: false
        ).let {
            // The export button goes after the style's own buttons, and only when createBarButton
            // returned one.
            if (exportContact != null) it.copy(
                buttons = it.buttons + exportContact!!
            ) else it
        }
    }

    /**
     * The detail rows use the style's current DetailState, with one click handler for each of
     * phone, email, in-app message and WhatsApp.
     */
    val details by lazy {
        ProfileDetailsBuilder(
            context,
            style.stateLazy.value as ProfileDetailViewModel.DetailState,
            PhoneClickHandler(this) as (View, String?) -> Unit,
            EmailClickHandler(this) as (View, String?) -> Unit,
            InAppMessageClickHandler(this) as (View, String?) -> Unit,
            WhatsAppClickHandler(this) as (View, String?) -> Unit
        )
    }

    /**
     * The profile is read once, at construction.
     */
    val contact: ContactProfile? = context.profile

    /** The bar config as the header binding observes it (posted by becameVisible). */
    fun getNavBarConfig() = state

    /** The shown contact, under the name the header binding reads. */
    fun getProfile() = contact
    private val session: PageType = PageType.PROFILE
    override fun getSession() = session

    init {
        // The bar config is posted during construction, without waiting for the screen to become
        // visible.
        becameVisible()
    }

    fun becameVisible() {
        // The loading guard stops repeat calls from posting the config again or starting a second
        // collection.
        if (!loading) {
            loading = true
            mutableState.postOrSetValue(screenConfig)
            // Collection runs on IO but keeps the viewModelScope job, so it stops when the view
            // model is cleared.
            viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
                collectSource(context.analytics)
            }
        }
    }
}
