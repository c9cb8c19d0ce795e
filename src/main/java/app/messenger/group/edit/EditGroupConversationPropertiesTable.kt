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
public class EditGroupConversationPropertiesTable(private val context: ConversationContext) : TableViewModel(null, context.rootContext) {

    private val conversationProperties = context.conversation

    /**
     * This snapshot of member ids is taken once, and save compares against it.
     */
    private lateinit var initialSetOfMemberIds: List<String>
    private lateinit var groupImagePicker: ImagePickerItem
    private lateinit var groupNameField: SimpleEditKeyValueItem

    public suspend fun initialize() {
        val dao = context.database.profileDao()
        initialSetOfMemberIds = dao.findProfileUids(profileCollectionId = conversationProperties.profileCollectionId)

        val sections = mutableListOf<TableSection?>()

        groupImagePicker = ImagePickerItem(
            GroupMenuItem.GROUP_IMAGE, this
        ).apply {
            context.conversationImage?.let { imageUrlState.set(it) }
            // Auto conversations can't have their image edited.
            if (conversationProperties.auto) enabled.set(false)
        }

        groupNameField = SimpleEditKeyValueItem(
            className = GroupMenuItem.GROUP_NAME,
            value = context.translator.translate(StringKey.MESSAGING_NEW_GROUP_CONVERSATION_NAME),
            table = this
        ).apply {
            title.set(context.conversationName)
            // Auto conversations can't have their name edited.
            if (conversationProperties.auto) enabled.set(false)
        }

        sections += TableSection(
            listOf(
                groupImagePicker,
                groupNameField
            ),
            table = this
        )

        // The members section appears only when the profile collection is found in the database.
        rootContext.database.profileCollectionDao().getProfileCollectionById(conversationProperties.profileCollectionId)
            ?.let { collection ->
                val collectionContext = CollectionContext(collection, context)
                val participantsGrid = ParticipantsGridViewModel(collectionContext, null)

                sections += TableSection(
                    listOf(
                        ParticipantsGridItem(
                            conversationContext = context,
                            className = GroupMenuItem.MEMBERS,
                            table = this@EditGroupConversationPropertiesTable,
                            parent = participantsGrid
                        )
                    ),
                    title = rootContext.translator.translate(StringKey.MESSAGING_GROUP_MEMBERS),
                    table = this@EditGroupConversationPropertiesTable
                )
            }

        // Auto conversations get no leave button.
        if (!conversationProperties.auto) {
            sections += TableSection(
                listOf(
                    ButtonTableItem(
                        GroupMenuItem.LEAVE_GROUP, this, ::leaveGroupButtonHandler
                    ).apply { title.set(rootContext.translator.translate(StringKey.MESSAGING_LEAVE_GROUP_BUTTON_LABEL)) }
                ),
                table = this
            )
        }

        items.postOrSetValue(sections)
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
            LeaveGroupConfirmedAction(this, view)
        )
    }

    public suspend fun save() {
        // Returns without sending anything if save runs before initialize has set these fields.
        if (!::groupImagePicker.isInitialized || !::groupNameField.isInitialized || !::initialSetOfMemberIds.isInitialized) return

        // The image is resolved first, because the image comparison below needs the URL it
        // returns.
        val photoUrl = updateImage()
        val name = groupNameField.title.get()
        val needsNameChange = name != context.conversationName
        // An update request is sent only when the name or the image differs from the values the
        // context held.
        val needsImageChange = photoUrl != context.conversationImage

        if (needsNameChange || needsImageChange) {
            val messengerClient = rootContext.networkClient.messengerClient
            messengerClient.updateConversation(
                conversationProperties,
                ConversationProperties(
                    conversationName = name,
                    conversationImage = photoUrl
                )
            )
        }
        // Member changes are applied whether or not the name or image changed.
        updateConversationMembers()
    }

    private suspend fun updateConversationMembers() {
        val dao = context.database.profileDao()
        val currentIds = dao.findProfileUids(profileCollectionId = conversationProperties.profileCollectionId)

        // List equality depends on order, so the same members in a different order get past this
        // check. Both diffs below are then empty and no call is made.
        if (currentIds == initialSetOfMemberIds) return

        // Diffs the snapshot taken in initialize against the members stored now. For example, a
        // snapshot of [a, b] and a current list of [b, c] gives removed = [a] and added = [c].
        val removed = initialSetOfMemberIds.filterNot { it in currentIds }
        val added = currentIds.filterNot { it in initialSetOfMemberIds }

        if (removed.isNotEmpty()) {
            safeCall {
                val client = rootContext.networkClient.messengerClient
                client.removeConversationMembers(removed, conversationProperties)
                // When the current user was removed, the conversation is marked as left locally.
                rootContext.currentRecord?.uid?.also {
                    // The conversation is marked as left locally only when the current user's uid
                    // is among the removed. Nothing is marked when there is no current record.
                    if (removed.contains(it)) {
                        rootContext.database.conversationDao().updateConversation(
                            conversationProperties.copy(isLeft = true)
                        )
                    }
                }
            }
        }

        if (added.isNotEmpty()) {
            safeCall {
                val client = rootContext.networkClient.messengerClient
                client.conversationApi.addMembers(
                    id = conversationProperties.id,
                    body = ConversationMembersBody(
                        operation = "add",
                        users = added
                    )
                )
            }
        }
    }

    /** Uploads a newly picked image and returns its URL, or the current image URL when nothing was picked. */
    private suspend fun updateImage(): String? {
        val picker = groupImagePicker
        // With no newly picked URI, nothing is uploaded and the current URL is kept.
        val uri = picker.imageUriState.get() ?: return picker.imageUrlState.get()
        val isMediaCapture = picker.fromCamera

        val uploader = PlatformImageUploader(
            rootContext.rootContext.platform.environment.appServices,
            rootContext.platform.environment.apiFactory
        )
        // Gives null when the upload yields no result. A response with no "url" entry is passed to
        // get with a true flag.
        val map = safeCall {
            uploader.loadMedia(uri, rootContext.platform.environment.context, isMediaCapture)
        } ?: return null

        return map.getJsonAt("url").get(String::class.java, true)
    }
}
