/*
 * Backs the edit-group-conversation screen: it owns the properties table, the top-bar buttons and
 * a saving flag. Construction starts loading the table on the view model scope. Unless the
 * conversation is auto, it also creates add-members and save buttons whose clicks run their
 * handlers in that scope. updateState publishes a top-bar config built from the conversation
 * summary plus whichever buttons exist. loadIfNeeded starts a member rollback once the table holds
 * its initial member ids, unless initialized is set.
 */
package app.messenger.group.edit

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.article.context.CollectionContext
import app.article.context.ConversationContext
import app.media.BaseViewModel
import app.media.dispatcher
import app.navbar.button.BarButton
import app.navbar.button.TopBarConfig
import app.navbar.button.buildConfig
import app.navbar.button.copy
import app.ui.AppUtils
import app.ui.style.IconType
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class EditGroupConversationPropertiesViewModel(
    val context: ConversationContext,
    private val style: TopBarConfig,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {
    val table by lazy {
        EditGroupConversationPropertiesTable(
            context
        )
    }
    var initialized = false

    var addMembersAction: BarButton.TitledButton? = null
    var saveAction: BarButton.TitledButton? = null

    /**
     * The save button drops clicks while this is true; saving exposes it read-only.
     */
    val savingState = MutableLiveData(false)
    val saving: LiveData<Boolean> = savingState

    var profilesCollectionContext: CollectionContext? = null

    init {
        updateState()
        viewModelScope.launch(viewModelScope.coroutineContext + dispatcher(Dispatchers)) {
            table.initialize()
        }

        // Auto conversations get neither button, so the bar shows no actions.
        addMembersAction = if (!context.conversation.auto) {
            BarButton.TitledButton(
                IconType.PLUS, null, "add members",
                clickHandler = { v -> viewModelScope.launch(viewModelScope.coroutineContext + dispatcher(Dispatchers)) {
                        AddMembersClickHandler(this@EditGroupConversationPropertiesViewModel, v).run()
                    }
                }
            )
        } else {
            null
        }

        saveAction = if (!context.conversation.auto) {
            BarButton.TitledButton(
                IconType.SAVE, null, "save",
                clickHandler = { v ->
                    // Ignore further clicks while a save is in progress
                    if (savingState.value == false) {
                        AppUtils.postOrSetValue(savingState, true)
                        viewModelScope.launch(viewModelScope.coroutineContext + dispatcher(Dispatchers)) {
                            SaveClickHandler(this@EditGroupConversationPropertiesViewModel, v).run()
                        }
                    }
                }
            )
        } else {
            null
        }
        updateState()
    }

    override fun loadIfNeeded() {
        if (
            !initialized &&
            table.initialSetOfMemberIds != null
        ) {
            // GlobalScope keeps the rollback running even if this view model's scope is cancelled.
            GlobalScope.launch(dispatcher(Dispatchers)) {
                DiscardChangesCoroutine(table).run()
            }
        }
    }

    override fun updateState() {
        // Called from init before and again after the buttons are assigned; the later config
        // carries them.
        val buttons = listOfNotNull(addMembersAction, saveAction)
        // The button list replaces any buttons the built config already carried.
        val config = style.buildConfig(context.getSummary()).copy(buttons = buttons)
        AppUtils.postOrSetValue(mutableState, config)
    }
}
