/*
 * Shows a text insert as an always-clickable cell whose subtitle and trimmed body pass through the
 * formatter. Clicks branch on the insert's action: "login" prompts a login, "url" forwards a link
 * from the description JSON to content navigation, and anything else is logged. Both handled
 * actions launch in GlobalScope, so the handler returns before they finish.
 */
package app.cell.text

import android.util.Log
import android.view.View
import app.article.context.ScreenContext
import app.cell.insert.InsertBase
import app.content.navigation.ContentNavigation
import app.json.getJsonAt
import app.media.dispatcher
import app.ui.AppUtils
import com.ortec.sciencrew.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TextInsertCellItem(insert: TextPlugin, context: ScreenContext) : InsertBase(insert, context, insert.style) {
	override fun getInsert(): TextPlugin = super.getInsert() as TextPlugin
	override val viewType: Int = R.layout.cell_text_insert

	override val subtitle get() = insert.hasTitle()?.let { formatter.format(it) }
	override val description get() = insert.body?.let { formatter.format(it).trim() }
	override val spanSize: Int get() = insert.description?.getJsonAt("columnSpan")?.asInteger() ?: 99
			?: getStyle().preferredColumnSpan

	override val isClickable: Boolean get() = true
	override fun onClick2(view: View) {
		// The "login" branch calls the private method below, which prompts the login.
		when(insert.action) {
			"login" -> LoginRegisterJob()
			"url" -> {
				// Without a link string in the description JSON the click does nothing.
				val link = insert.description?.getJsonAt("link")?.asString() ?: return
				// A link that does not parse to an HTTP URL is likewise ignored.
				val url = AppUtils.toHttpUrlOrNull(link) ?: return
				GlobalScope.launch {
					// Navigation runs on Dispatchers.dispatcher rather than GlobalScope's default
					// dispatcher.
					withContext(Dispatchers.dispatcher) {
						// Hands the link to the navigator of the hosting page
						ContentNavigation(context.rootContext).handleSelectOnExternalUrl(url, view)
					}
				}
			}
			else -> {
				// Unrecognised actions are only logged, and the click has no other effect.
				Log.w("Insert", "unknown action specified: '${insert.action}'")
				return
			}
		}
	}

	private fun LoginRegisterJob() {
		GlobalScope.launch(Dispatchers.Main) { context.networkClient.promptLogin() }
	}
}
