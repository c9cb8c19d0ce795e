/*
 * Builds an editable table for a group conversation's image, name and members, and sends the
 * changes to the messenger client on save. initialize reads the starting member ids from the
 * profile database. It then creates the image and name items, adds a members grid when the profile
 * collection exists, adds a leave button for non-auto conversations, and publishes the sections.
 * save depends on the lateinit fields that initialize sets. It uploads any picked image, updates
 * the name and image only when either one differs from the conversation context, then compares the
 * stored member ids with the snapshot and sends removals and additions.
 */
package app.messenger.group.edit

import android.view.View
import app.article.context.CollectionContext
import app.article.context.ConversationContext
import app.alert.AlertParams
import app.content.io.PlatformImageUploader
import app.i18n.StringKey
import app.json.getJsonAt
import app.group.model.GroupMenuItem
import app.participants.grid.ParticipantsGridViewModel
import app.settings.table.TableSection
import app.settings.table.TableViewModel
import app.table.items.ButtonTableItem
import app.table.items.ImagePickerItem
import app.table.items.ParticipantsGridItem
import app.table.items.SimpleEditKeyValueItem
import app.ui.postOrSetValue
import app.ui.AppUtils.runCatchingSuspend as safeCall
import com.renmetix.androidcore.engine.messenger.json.ConversationMembersBody
import com.renmetix.androidcore.engine.messenger.json.ConversationProperties

/** Table for editing the image, name and members of a group conversation. */
public class EditGroupConversationPropertiesTable(val conversationContext: ConversationContext) : TableViewModel(null, conversationContext.rootContext) {

    /** The app's root context (the table's own context). */
    private val rootContext get() = context

    val conversationProperties = conversationContext.conversation

    /**
     * Snapshot of member ids taken in initialize. save reads the list again from the database and
     * compares it with this one, so only changes that reach that profile collection are sent.
     */
    lateinit var initialSetOfMemberIds: List<String>
    private lateinit var groupImagePicker: ImagePickerItem
    private lateinit var groupNameField: SimpleEditKeyValueItem

    public suspend fun initialize() {
        val dao = context.database.profileDao()
        initialSetOfMemberIds = dao.findProfileUids(conversationProperties.profileCollectionId)

        val sections = mutableListOf<TableSection?>()

        groupImagePicker = ImagePickerItem(
            GroupMenuItem.GROUP_IMAGE, this
        ).apply {
            // The image is set only when the context has one; otherwise the picker keeps its own
            // starting state.
            conversationContext.getImage()?.let { imageUrlState.set(it) }
            // Auto conversations get a read-only image and name, and the leave section below is
            // skipped for them as well.
            if (conversationProperties.auto) enabled.set(false)
        }

        groupNameField = SimpleEditKeyValueItem(
            GroupMenuItem.GROUP_NAME, null,
            context.translator.translate(StringKey.MESSAGING_NEW_GROUP_CONVERSATION_NAME),
            this, null
        ).apply {
            title.set(conversationContext.getSummary())
            if (conversationProperties.auto) enabled.set(false)
        }

        sections += TableSection(
            listOf(
                groupImagePicker,
                groupNameField
            ),
            table = this
        )

        // The members section appears only when the profile collection is found. With no
        // collection, the table holds the details section plus, when not auto, the leave section.
        rootContext.database.profileCollectionDao().getProfileCollectionById(conversationProperties.profileCollectionId)
            ?.let { collection ->
                val collectionContext = CollectionContext(collection, conversationContext)
                val participantsGrid = ParticipantsGridViewModel(collectionContext, null)

                sections += TableSection(
                    listOf(
                        ParticipantsGridItem(
                            conversationContext,
                            participantsGrid,
                            GroupMenuItem.MEMBERS,
                            this@EditGroupConversationPropertiesTable
                        )
                    ),
                    title = rootContext.translator.translate(StringKey.MESSAGING_GROUP_MEMBERS),
                    table = this@EditGroupConversationPropertiesTable
                )
            }

        if (!conversationProperties.auto) {
            sections += TableSection(
                listOf(
                    ButtonTableItem(
                        GroupMenuItem.LEAVE_GROUP, this, ::leaveGroupButtonHandler
                    ).apply { subtitle.set(rootContext.translator.translate(StringKey.MESSAGING_LEAVE_GROUP_BUTTON_LABEL)) }
                ),
                table = this
            )
        }

        // Sections appear in the order they were added: details, members, leave.
        mutableSections.postOrSetValue(sections.filterNotNull())
    }

    /** Asks for confirmation before leaving the group. */
    private fun leaveGroupButtonHandler(view: View) {
        val alertPresenter = rootContext.alertPresenter
        val translator = rootContext.translator
        alertPresenter.showAlertDialog(
            AlertParams(
                title = translator.translate(StringKey.MESSAGING_LEAVE_GROUP_TITLE),
                message = translator.translate(StringKey.MESSAGING_LEAVE_GROUP_MESSAGE),
                confirm = translator.translate(StringKey.MESSAGING_LEAVE_GROUP_BUTTON),
                cancel = translator.translate(StringKey.CANCEL),
            ),
            LeaveGroupClickListener(this, view)
        )
    }

    public override suspend fun save() {
        // Returns without sending anything if save runs before initialize has set these fields.
        if (!::groupImagePicker.isInitialized || !::groupNameField.isInitialized || !::initialSetOfMemberIds.isInitialized) return

        // The image step runs first even when nothing else changes. With no picked URI it returns
        // the picker's URL state, so needsImageChange is true only if that differs from the
        // context image.
        val photoUrl = updateImage()
        val name = groupNameField.title.get()
        val needsNameChange = name != conversationContext.getSummary()
        val needsImageChange = photoUrl != conversationContext.getImage()

        // One request carries both name and image, even when only one changed, for example a new
        // name with the unchanged image URL.
        if (needsNameChange || needsImageChange) {
            val messengerClient = rootContext.networkClient.messengerClient
            messengerClient.updateConversation(
                conversationProperties,
                ConversationProperties(
                    name = name,
                    image = photoUrl
                )
            )
        }
        updateConversationMembers()
    }

    private suspend fun updateConversationMembers() {
        val dao = context.database.profileDao()
        val currentIds = dao.findProfileUids(conversationProperties.profileCollectionId)

        // List equality depends on order. If the same ids come back in a different order, this
        // check passes, both diffs come out empty and nothing is sent.
        if (currentIds == initialSetOfMemberIds) return

        // Example: initial [a, b, c] and current [b, c, d] give removed [a] and added [d].
        val removed = initialSetOfMemberIds.filterNot { it in currentIds }
        val added = currentIds.filterNot { it in initialSetOfMemberIds }

        // A refused request ends the save with its error, which the save handler shows.
        if (removed.isNotEmpty()) {
            val client = rootContext.networkClient.messengerClient
            client.removeConversationMembers(removed, conversationProperties)
            // When the current user was removed, the conversation is marked as left locally.
            rootContext.currentRecord?.uid?.also {
                if (removed.contains(it)) {
                    rootContext.database.conversationDao().deleteConversation(
                        conversationProperties.copy(isRemovedByUser = true)
                    )
                }
            }
        }

        if (added.isNotEmpty()) {
            val client = rootContext.networkClient.messengerClient
            // Additions go straight through messengerApi with the conversation id and an "add"
            // body. Removals instead use the client method with the whole conversation properties.
            client.messengerApi.addMembers(
                conversationProperties.id,
                ConversationMembersBody(
                    "add",
                    added
                )
            )
        }
    }

    /** Uploads a newly picked image and returns its URL, or the current image URL when nothing was picked. */
    private suspend fun updateImage(): String? {
        val picker = groupImagePicker
        // A picked URI takes priority over the URL state; without one, no upload happens.
        val uri = picker.imageUriState.get() ?: return picker.imageUrlState.get()
        val isMediaCapture = picker.fromCamera

        val uploader = PlatformImageUploader(
            rootContext.rootContext.platform.app.appPreferencesRepository,
            rootContext.platform.app.platformServices
        )
        // Keeps the current URL when the upload yields no result. A response with no "url" entry is passed to
        // get with a true flag.
        val map = safeCall {
            // isMediaCapture is passed along so the uploader knows whether the image came from the
            // camera.
            uploader.uploadImage(uri, rootContext.androidContext, isMediaCapture)
        } ?: return picker.imageUrlState.get()

        return map.getJsonAt("url").get(String::class.java, true)
    }
}
