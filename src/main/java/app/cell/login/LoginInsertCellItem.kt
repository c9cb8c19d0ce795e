package app.cell.login

import android.view.View
import app.article.context.ScreenContext
import app.cell.insert.InsertBase
import app.json.getJsonAt
import com.ortec.sciencrew.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Cell for a login insert; a click starts an inbox sync rather than anything taking input.
 */
class LoginInsertCellItem(insert: LoginPlugin, context: ScreenContext) : InsertBase<LoginInsertCellItem>(insert, context) {
	override val insert: LoginPlugin = insert
	override val viewType: Int = R.layout.cell_login_insert

	override val subtitle: String? get() = insert.hasTitle()
	override val description: String? get() = insert.description?.getJsonAt("body")?.asString()
	/**
	 * Falls back to 99 when the description or its columnSpan entry is absent.
	 */
	override val spanSize: Int get() = insert.description?.getJsonAt("columnSpan")?.asInteger() ?: 99

	override fun onCreateStyle() = LoginCellItem(context, parentConfig)

	override fun onClick(view: View) {
		// Returns immediately; the sync runs on the main dispatcher, outside the click handler.
		GlobalScope.launch(Dispatchers.Main) { context.networkClient.syncInbox() }
	}
}
