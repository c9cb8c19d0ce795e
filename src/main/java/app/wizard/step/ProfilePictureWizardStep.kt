/*
 * Lets the user set a profile picture through an EditUserProfileTable that has a single picture
 * field. The table is built lazily from the step's params merged with a generated sections entry,
 * so the first read of table or the first save creates it. When the wizard moves on, loadData runs
 * syncDataIfNeeded. It saves the table while the step is marked hidden and not visible, shows an
 * alert if saving fails, and restores both flags afterwards.
 */
package app.wizard.step

import android.util.Log
import app.alert.AlertParams
import app.article.context.ScreenContext
import app.config.item.ConfigItem
import app.config.item.SourceType
import app.i18n.StringKey
import app.json.getJsonAt
import app.json.merge
import app.settings.EditUserProfileTable
import app.table.items.TitleHeader
import app.ui.postOrSetValue
import com.ortec.sciencrew.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class ProfilePictureWizardStep(data: Map<String, Any?>, context: ScreenContext) :
    ConfigItem(data, context) {
    /**
     * Built on first save rather than at construction; syncEnabled is false, so saving does not
     * log out.
     */
    private val syncService = lazy {
        val params =
            data.getJsonAt(
                "params"
            ).cast<Map<String, Any?>>()
        val intro =
            data.getJsonAt(
                "params.intro"
            ).cast<String>()?.let { key ->
                context.layoutOptions.translateProject(key)
            }
        val fields =
            listOf(
                mapOf(
                    "field" to "picture",
                    "renderer" to "wizard_picture",
                    "title" to (title ?: context.layoutOptions.greeting()),
                )
            )
        val sections =
            listOf(
                mapOf(
                    "intro" to intro,
                    "fields" to fields
                )
            )
        // Starts from the step's params, or an empty map when there are none, and adds the
        // generated sections list.
        val map =
            listOf(
                params ?: emptyMap(),
                mapOf(
                    "sections" to sections
                )
            ).merge()
        EditUserProfileTable(
            map,
            "",
            context = context.rootContext,
            syncEnabled = false
        )
    }

    /** The step's profile table (the picture field under the intro); the step's layout shows it. */
    val table: EditUserProfileTable get() = syncService.value

    private val stepTypes: List<SourceType> = listOf(SourceType.PROFILE)

    override fun getSections(): List<SourceType> = stepTypes

    private val layoutId = R.layout.wizard_profile_picker_step

    override fun getViewType(): Int
        = layoutId

    init {
        TitleHeader(context)
    }

    /** Saves the picture when the wizard moves on from this step (the step's loadData). */
    @Suppress("UNCHECKED_CAST")
    override fun loadData(continuation: Continuation<in Unit>): Any? =
        suspend { syncDataIfNeeded() }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)

    /**
     * Runs only while hidden is exactly false. A save already in progress (hidden true) or a
     * hidden value never set (null) makes a second call return at once.
     */
    suspend fun syncDataIfNeeded() {
        if (hidden.value != false) return
        visible.postOrSetValue(false)
        hidden.postOrSetValue(true)
        try {
            syncService.value.save()
        } catch (e: Throwable) {
            Log.e("ProfileWizardStep", "Error saving image", e)
            // The message prefers the cause's localized message, then the exception's own, then
            // the translated unknown-error text.
            context.feedCache.showAlertDialog(
                AlertParams(
                    context.layoutOptions.translateKey(StringKey.UNKNOWN_ERROR_TITLE),
                    e.cause?.localizedMessage ?: e.localizedMessage
                    ?: context.layoutOptions.translateKey(
                        StringKey.UNKNOWN_ERROR_MESSAGE
                    ),
                    context.layoutOptions.translateKey(StringKey.OK),
                    null
                )
            )

        } finally {
            hidden.postOrSetValue(false)
            visible.postOrSetValue(true)
        }
    }
}
