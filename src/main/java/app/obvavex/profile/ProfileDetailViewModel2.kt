package app.obvavex.profile

import androidx.lifecycle.viewModelScope
import app.analytics.PageType
import app.article.context.ProfileContext
import app.json.getJsonAt
import app.media.BaseViewModel
import app.navbar.button.BarButtonParser
import app.navbar.button.LargeTitleBar
import app.navbar.button.TopBarConfig
import app.navbar.button.buildConfig
import app.obvavex.profile.model.ProfileDetailsBuilder
import app.ui.postOrSetValue
import app.article2.ContactProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Handles the display of a profile's detail screen. */
class ProfileDetailViewModel2(
    val context: ProfileContext,
    val args: Map<String, Any?>?,
    val style: ProfileDetailViewModel
) : BaseViewModel() {

    val profileHeader by lazy { LargeTitleBar(context) }

    val exportContact by lazy {
        BarButtonParser(
            key = "export_contact"
        ).createBarButton(context)
    }

    val screenConfig: TopBarConfig by lazy {
        style.buildConfig(
            title = context.subtitle,
            showBackButton = true,
            navigationBar = profileHeader,
            isMasterDetailView = args?.getJsonAt("inMasterDetailView")
                ?.asBoolean ?: false
        ).let {
            // Smart cast does not apply to a delegated property, so !! repeats the null check. The
            // lazy value is computed once, so both reads see the same value.
            if (exportContact != null) it.copy(
                buttons = it.buttons + exportContact!!
            ) else it
        }
    }

    val details by lazy {
        ProfileDetailsBuilder(
            context = context,
            detailState = style.state as ProfileDetailViewModel.DetailState,
            phoneProvider = PhoneClickHandler(this),
            emailProvider = EmailClickHandler(this),
            inAppMessageProvider = InAppMessageClickHandler(this),
            whatsAppProvider = WhatsAppClickHandler(this)
        )
    }

    val contact: ContactProfile? = context.profile
    private val session: PageType = PageType.PROFILE
    override fun getSession() = session

    /**
     * Property initializers above run first, so contact and session are set before becameVisible
     * is called here. Loading starts as soon as the model is created.
     */
    init {
        becameVisible()
    }

    fun becameVisible() {
        // The loading flag limits this to one run: later calls neither post the config again nor
        // start a second collector.
        if (!loading) {
            loading = true
            mutableState.postOrSetValue(screenConfig)
            // The content source is collected on Dispatchers.IO, inside viewModelScope so it stops
            // when the model is cleared.
            viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
                collectSource(context.contentSource())
            }
        }
    }
}
