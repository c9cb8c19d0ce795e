/*
 * Base cell for form inserts. Its style is a `CloseInsert` with no extra arguments. Dismissal is
 * allowed only by the form config flag `allowUserToDismissForm`. `dismissForm` shows a localized
 * confirmation alert through the feed cache. Only the confirm callback starts a coroutine that
 * dismisses the form on the current record, so cancelling or having no current record leaves the
 * form in place.
 */
package app.engine.inserts.forms

import android.view.View
import app.alert.AlertParams
import app.article.context.ScreenContext
import app.cell.insert.InsertBase
import app.i18n.StringKey
import app.json.getJsonAt
import app.ui.style.StyleBase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class FormCellItem(
    val form: FormItem,
    context: ScreenContext
): InsertBase(form, context, null) {

    init {
        // Construction throws ClassCastException unless getStyle() returns a CloseInsert, so a
        // subclass overriding createStyle must still return one.
        getStyle() as CloseInsert
    }

    override fun createStyle(): StyleBase {
        return CloseInsert(context, null, null)
    }

    /**
     * Only a literal true counts. A missing config, missing key or non-boolean value all give
     * false.
     */
    val isDismissAllowed: Boolean get() = form.getConfig()?.getJsonAt("allowUserToDismissForm")?.cast<Boolean>() == true

    // Asks for confirmation, then dismisses the form through the current record
    fun dismissForm(v: View) {
        // All four alert strings are translated through the layout options at the moment the
        // dialog is shown.
        context.getFeedCache().showAlertDialog(
            context.getLayoutOptions().let { localize ->
                AlertParams(
                    title = localize.translateKey(StringKey.QUIZ_DISMISS_TITLE),
                    message = localize.translateKey(StringKey.QUIZ_DISMISS_MESSAGE),
                    confirm = localize.translateKey(StringKey.QUIZ_DISMISS_BUTTON),
                    cancel = localize.translateKey(StringKey.CANCEL)
                )
            }
        ) { _, _ ->
            GlobalScope.launch {
                context.getCurrentRecord()?.let { record ->
                    record.dismissForm(form, context)
                }
            }
        }
    }
}
