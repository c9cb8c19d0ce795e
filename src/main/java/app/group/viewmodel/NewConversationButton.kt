package app.group.viewmodel

import android.view.View
import app.content.navigation.NewConversationNavigation
import app.i18n.StringKey
import app.navbar.button.BarButton
import app.navbar.button.NavigationBarConfig
import app.navbar.button.copy
import app.ui.style.IconType
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The messenger's bar [config] with the new-conversation button added: it opens the people
 * picker (NewConversationNavigation), where a tap on a colleague starts a chat.
 */
fun MessengerViewModel.withNewConversationButton(config: NavigationBarConfig): NavigationBarConfig =
    config.copy(buttons = config.buttons + BarButton.TitledButton(
        IconType.NEW_CONVERSATION, null, context.layoutOptions.getString(StringKey.MESSAGING_NEW_CONVERSATION),
        { view: View -> GlobalScope.launch { NewConversationNavigation(context.createPresenter(), context, view)() } }
    ))
