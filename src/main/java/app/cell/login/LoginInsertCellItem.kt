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
 * Cell for a login insert; a click prompts the login.
 */
class LoginInsertCellItem(insert: LoginPlugin, context: ScreenContext) : InsertBase(insert, context, insert.style) {
	override fun getInsert(): LoginPlugin = super.getInsert() as LoginPlugin
	override val viewType: Int = R.layout.cell_login_insert

	override val subtitle: String? get() = insert.hasTitle()
	override val description: String? get() = insert.description?.getJsonAt("body")?.asString()
	/**
	 * Falls back to 99 when the description or its columnSpan entry is absent.
	 */
	override val spanSize: Int get() = insert.description?.getJsonAt("columnSpan")?.asInteger() ?: 99

	override fun createStyle() = LoginCellItem(context, parentConfig)

	override fun onClick2(view: View) {
		// Returns immediately; the login runs on the main dispatcher, outside the click handler.
		GlobalScope.launch(Dispatchers.Main) { context.networkClient.promptLogin() }
	}
}
