package app.navbar.button

import android.view.View
import app.article.context.ProfileContext
import app.navbar.button.BarButton.ConversationBar

suspend fun ConversationBar.conversationClick(view: View) {

	// Takes the first participant other than the current record; with no current record, the first
	// participant. A null or empty list opens nothing.
	val userProfile = context.participants.value?.firstOrNull { profile ->
		val me = context.rootContext.currentRecord
		me == null || profile.uid != me.uid }
	if (userProfile != null) {
		context.createPresenter().handleSelect(ProfileContext(userProfile, context), view, true)
	}
}
