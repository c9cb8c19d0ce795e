/*
 * Backs the new-group wizard screen, a profile list with backend search where the current user is
 * excluded. Tapping a profile toggles its membership in the collection in the database.
 * initialState builds the wizard nav bar, whose primary action opens the group properties. Its
 * primary button's visibility is derived from the collection's profile count.
 * CreateConversationTask reads the name from the lazily created data source, clears loadingState
 * and sets created. On fragment destroy a keyboard-hide command is posted, and the collection
 * record is updated in the background only when no conversation was created.
 */
package app.group.create

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.article.context.CollectionContext
import app.article.context.ProfileContext
import app.article.context.ScreenContext
import app.conversation.cell.ConversationBarCell
import app.feed.entity.channel.CollectionProfiles
import app.i18n.StringKey
import app.json.getJsonAt
import app.media.KeyboardHider
import app.media.SingleLiveEvent
import app.media.dispatcher
import app.navbar.button.DefaultNavigationBar
import app.navbar.button.WizardNavBarConfig
import app.obvavex.ObvaVexViewModel
import app.ui.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NewGroupViewModel2(context: CollectionContext, params: Map<String, Any?>?) :
    ObvaVexViewModel(context, params) {

    /**
     * Rebuilt on every read from the "style" entry of params, and it is null when params or that
     * entry is absent.
     */
    override val style
        get() = ConversationBarCell(context, params?.getJsonAt("style")?.decodeAs(Map::class.java, true) as Map<String, Any?>?)
    override val backendSearchEnabled: Boolean
        get() = true
    override val excludeCurrentUser
        get() = true

    val loadingState = MutableLiveData(false)
    private val loading2: LiveData<Boolean> = loadingState

    /**
     * Read it only through getDataSource, since direct access before the first call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataSource: NewGroupViewModel
    // SETUP ITEM CLICK HANDLER
    override val itemClickHandler: (View, ScreenContext) -> Unit = { _, viewContext ->

            viewModelScope.launch(viewModelScope.coroutineContext + dispatcher(Dispatchers.Default)) {

                // add the profile to the group, or remove it when it is already in
                val collectionProfiles = CollectionProfiles(context.collection.id, (viewContext as ProfileContext).profile.uid )
                // A profile already in the collection is removed, otherwise it is inserted, so
                // each tap flips membership; this runs off the main thread while clickEvent fires
                // immediately.
                if (context.database.profileDao().hasProfile(collectionProfiles.profileId, collectionProfiles.collectionId)){
                    context.database.collectionProfilesDao().delete(collectionProfiles)
                } else {
                    context.database.collectionProfilesDao().insert(collectionProfiles)
                }

            }

            clickEvent.setValue(null)
        }

    // initial state
    val initialState: WizardNavBarConfig by lazy {
        val collection = context.collection
        val strings = context.layoutOptions

        val primaryAction = OpenNewGroupPropertiesAction(context)
        val backAction = NavigateUpAction.INSTANCE
        val titleLabel = strings.getString(StringKey.MESSAGING_NEW_GROUP_CONVERSATION)
        // The count for this collection id is mapped through NonZeroPredicate to drive the primary
        // button's visibility.
        val primaryButtonVisibleLiveData = AppUtils.mapLiveData(
            context.database.profileDao().countProfiles(collection.id),
            NonZeroPredicate.INSTANCE
        )

        // return
        WizardNavBarConfig(
            false, primaryButtonVisibleLiveData, null,
            primaryAction, backAction,
            titleLabel, false, null,
            DefaultNavigationBar(context), 4
        )
    }

    /**
     * Reading initialState here runs the lazy block during construction, so the nav bar config
     * exists from the start.
     */
    val stateData = MutableLiveData(initialState)
    private val state2: LiveData<WizardNavBarConfig> = stateData

    /**
     * Set by CreateConversationTask after a successful create; onFragmentDestroy checks it.
     */
    var created = false

    /**
     * Receives null on each item click, right after the membership toggle is launched and before
     * it completes.
     */
    val clickEvent: SingleLiveEvent<Any> = SingleLiveEvent()

    /**
     * Created on first call with an empty string and the context, and the same instance is
     * returned afterwards.
     */
    fun getDataSource(): NewGroupViewModel {
        if (!this::dataSource.isInitialized) {
            dataSource = NewGroupViewModel("", context)
        }
        return dataSource
    }

    override fun onFragmentDestroy() {
        context.coreLiveData.postCommand(
            KeyboardHider.KeyboardHideListener(
            )
        )
        super.onFragmentDestroy()

        if (!created) {
            // GlobalScope keeps this update running after the view model's own scope is cancelled.
            GlobalScope.launch {
                val dao = context.database.profileCollectionDao()
                dao.updateProfileCollection(context.collection)
            }
        }
    }

    override fun becameVisible() {
        // Called each time the screen becomes visible, so the list is reloaded on every return.
        refresh()
    }

}
