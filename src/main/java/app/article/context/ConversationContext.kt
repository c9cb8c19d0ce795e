package app.article.context

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import kotlinx.coroutines.Dispatchers
import app.article2.ContactProfile
import app.article2.Conversation
import app.article2.ConversationType
import app.json.JsonSerializer
import app.json.getJsonAt
import app.json.mapType
import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable

@Suppress("MemberVisibilityCanBePrivate", "unused")
class ConversationContext(
    conversation: Conversation,
    parent: ScreenContext
) : ScreenContext(parent) {

    /**
     * Joins every participant's non-null full name in alphabetical order, so ["Zoe", null, "Ann"]
     * becomes "Ann, Zoe" and an empty list becomes an empty string.
     */
    private class SortedNamesJoiner : Function<List<ContactProfile>, String> {

        override fun apply(source: List<ContactProfile>): String =
            source.mapNotNull { it.fullName }.sorted().joinToString(", ")

    }

    private class OtherParticipantName(private val context: ConversationContext) :
        Function<List<ContactProfile>, String?> {
        override fun apply(source: List<ContactProfile>): String? {
            // With no current record, the filter accepts everyone, so the first profile in the
            // list is chosen.
            val myProfile = context.rootContext.currentRecord
            // With profiles uid 1 and uid 2 and the current record at uid 1, this returns the uid
            // 2 profile's name; a list holding only the current user yields null.
            return source.firstOrNull { myProfile == null || it.uid != myProfile.uid }?.fullName
        }
    }

    private class OtherParticipantPicture(private val context: ConversationContext) :
        Function<List<ContactProfile>, String?> {
        override fun apply(source: List<ContactProfile>): String? {
            val myProfile = context.rootContext.currentRecord
            // Uses the same selection rule as OtherParticipantName but returns the picture instead
            // of the name.
            return source.firstOrNull { myProfile == null || it.uid != myProfile.uid }?.picture
        }
    }

    /**
     * Exposed as a Java field; assigning it does not push a value to mutableConversation, so live
     * observers keep following mutableConversation alone.
     */
    @JvmField var conversation = conversation

    /** The Java form of [conversation] (Java reads the field too). */
    fun getConversation(): Conversation = conversation


    /**
     * The JVM name is changed so the generated private getter does not clash with the public
     * getMapAdapter() function.
     */
    @get:JvmName("mapAdapterLazy") // getMapAdapter() below is the accessor
    private val mapAdapter by lazy {
        JsonSerializer.moshi.adapter<Map<String, Any>>(mapType)
    }

    val mutableConversation = MutableLiveData(conversation)
    /**
     * Each new value pushed to mutableConversation swaps the source: a draft has no database row,
     * so it is wrapped in its own LiveData, and any other id observes its row by id.
     */
    val conversationLiveData =
        mutableConversation.switchMap {
            if (it.id == "draft_conversation") {
                MutableLiveData(it)
            } else {
                getDatabase().conversationDao().getConversationLiveData(it.id)
            }
        }

    override fun getSummary(): String? {
        // Prefers the latest observed row and falls back to the constructor value before the
        // LiveData has emitted; the properties JSON is parsed again on every call.
        val c = conversationLiveData.value ?: conversation
        return if (c.properties == null) {
            null
        } else {
            mapAdapter.fromJson(c.properties!!)
                ?.getJsonAt("name")
                ?.cast(String::class.java, false)
                ?.trim()
        }
    }

    fun getImage(): String? {
        val c = conversationLiveData.value ?: conversation
        return if (c.properties == null) {
            null
        } else {
            mapAdapter.fromJson(c.properties!!)
                ?.getJsonAt("image")
                ?.cast(String::class.java, false)
        }
    }

    /**
     * The query is picked once, on first access, from the conversation's profileCollectionId at
     * that moment, so later reassignment of conversation does not re-query.
     */
    @get:JvmName("participantsLazy") // getParticipants() below is the accessor
    private val participants by lazy {
        if (parent.getLayoutState().obvaVexConfig.isSortOnFirstName()) {
            getDatabase().profileDao().observeAllProfiles(conversation.profileCollectionId)
        } else {
            getDatabase().profileDao().observeProfiles(conversation.profileCollectionId)
        }
    }

    private val liveParticipants by lazy {
        // Its values feed ConversationLiveMapper as the properties map, and distinctUntilChanged
        // below stops identical maps from rebuilding the title or image source.
        conversationLiveData.map(
            CommentPropertiesMapper(this)
        )
    }

    /**
     * This initializer runs after conversationLiveData is set, because the lazy liveParticipants
     * reads that field the first time it is touched.
     */
    val liveTitle =
        liveParticipants
            .distinctUntilChanged()
            .switchMap(
                ConversationLiveMapper(
                    0,
                    this
                )::apply
            )

    val liveImageUrl =
        liveParticipants
            .distinctUntilChanged()
            .switchMap(
                ConversationLiveMapper(
                    1,
                    this
                )::apply
            )

    // kind 0 emits the title, kind 1 the image url
    class ConversationLiveMapper(
        val kind: Int,
        val context: ConversationContext
    ) : Function<Map<String, Any>?, LiveData<String?>> {

        private suspend fun LiveDataScope<String?>.emitTitle(properties: Map<String, Any>?) {
            // Personal conversations ignore any stored name and always show the other
            // participant's name.
            if (context.conversation.type == ConversationType.PERSONAL) {
                emitSource(
                    context.getParticipants()
                        .distinctUntilChanged()
                        .map(
                            OtherParticipantName(
                                context
                            )::apply
                        )
                )
            } else {
                // A group name is used only when it is present and non-blank after trimming;
                // otherwise the title falls back to the joined participant names.
                properties
                    ?.getJsonAt("name")
                    ?.cast(String::class.java, false)
                    ?.trim()
                    ?.takeIf { it.isNotBlank() }
                    ?.also { name ->
                        emit(name)
                    } ?: run {
                    emitSource(
                        context.getParticipants()
                            .distinctUntilChanged()
                            .map(
                                SortedNamesJoiner()::apply
                            )
                    )
                }
            }
        }

        // A non-blank stored image wins for every conversation type, and personal conversations
        // fall back to the other participant's picture.
        private suspend fun LiveDataScope<String?>.emitImage(properties: Map<String, Any>?) {
            properties
                ?.getJsonAt("image")
                ?.cast(String::class.java, false)
                ?.takeIf { it.isNotBlank() }
                ?.also { image ->
                    emit(image)
                } ?: run {
                if (context.conversation.type == ConversationType.PERSONAL) {
                    emitSource(
                        context.getParticipants()
                            .distinctUntilChanged()
                            .map(
                                OtherParticipantPicture(
                                    context
                                )::apply
                            )
                    )
                } else {
                    // Non-personal conversations with no stored image emit null, so observers can
                    // clear the previous image.
                    emit(null)
                }
            }
        }

        // The blocks run on the main thread: map and distinctUntilChanged set a known first value
        // at once, which LiveData allows only there.
        override fun apply(input: Map<String, Any>?): LiveData<String?> =
            when (kind) {
                // kind must be 0 or 1; any other value throws when apply is called.
                0 ->
                    liveData<String?>(Dispatchers.Main) {
                        emitTitle(input)
                    }
                1 ->
                    liveData<String?>(Dispatchers.Main) {
                        emitImage(input)
                    }
                else -> throw NullPointerException()
            }
    }

    /**
     * Checks the field passed to the constructor, not the latest value in conversationLiveData.
     */
    fun isDraft() = conversation.id == "draft_conversation"

    fun getParticipants(): LiveData<List<ContactProfile>> = participants

    fun getMapAdapter() = mapAdapter
    /**
     * Packs the freshest known conversation, the parent chain and hideTabBar so the context can be
     * rebuilt later.
     */
    override fun toParcelable(): ContextParcelable =
        ContextParcelable(
            ContextType.CONVERSATION,
            conversationLiveData.value ?: conversation,
            parent?.toParcelable(),
            hideTabBar
        )
}
