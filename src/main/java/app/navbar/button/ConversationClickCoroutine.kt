package app.navbar.button

import android.view.View
import app.article.context.ProfileContext
import app.navbar.button.BarButton.ConversationBar

suspend fun ConversationBar.conversationClick(view: View) {

	// Takes the first participant other than the current record; with no current record, the first
	// participant. A null or empty list opens nothing.
	val userProfile = context.getParticipants().value?.firstOrNull { profile ->
		val me = context.rootContext.currentRecord
		me == null || profile.uid != me.uid }
	if (userProfile != null) {
		context.createPresenter().handleSelect(ProfileContext(userProfile, context), view, true)
	}
}

/**
 * The launchable form AvatarBinding starts on a click of the conversation bar: runs
 * [conversationClick]. The last constructor argument is the continuation slot of a coroutine body,
 * unused here.
 */
class ConversationClickCoroutine(
	private val bar: ConversationBar,
	private val view: View,
	@Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
	override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
		bar.conversationClick(view)
	}
}
