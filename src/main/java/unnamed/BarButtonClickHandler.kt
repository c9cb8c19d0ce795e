package unnamed

import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.widget.PopupMenu
import androidx.navigation.findNavController
import app.article.context.ChannelContext
import app.article.context.ProfileContext
import app.article.context.ScreenContext
import app.navbar.button.createBarCoroutine
import app.navbar.button.popupMenuFillCoroutine
import app.ui.navigateSafe
import com.ortec.sciencrew.R
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The click of a bar button that BarButtonParser builds, chosen by [id]; [target] is the screen
 * context the button sits on:
 * 0 messenger, 1 conversation settings, 2 reorder channels, 3 login, 4 export contact, 5 search,
 * 6 bookmarks, 7 notification center, 8 source filter (a menu of the channel's sources).
 * Any other id does nothing.
 */
class BarButtonClickHandler(private val id: Int, private val target: Any?) : (View) -> Unit {

    override fun invoke(view: View) {
        val context = target as? ScreenContext ?: return
        val presenter = context.createPresenter()
        when (id) {
            0 -> GlobalScope.launch(Dispatchers.Main) { createBarCoroutine(context, view) }
            1 -> view.findNavController().navigateSafe(
                R.id.to_editGroupConversationPropertiesFragment,
                Bundle().apply {
                    putParcelable("navDestinationVariables", NavDestinationVariables(context.toParcelable(), null))
                }
            )
            2 -> (context as? ChannelContext)?.let { channel ->
                GlobalScope.launch(Dispatchers.Main) { presenter.openChannelOrderView(view, channel) }
            }
            3 -> context.rootContext.platform.app.coreNavigation.navigateTo(R.id.prompt_login)
            4 -> (context as? ProfileContext)?.profile?.let { profile ->
                // The contacts app's "new contact" form, filled with the profile's name, job,
                // company, phone and e-mail.
                view.context.startActivity(
                    Intent(ContactsContract.Intents.Insert.ACTION).apply {
                        type = ContactsContract.RawContacts.CONTENT_TYPE
                        putExtra(ContactsContract.Intents.Insert.NAME, profile.fullName)
                        putExtra(ContactsContract.Intents.Insert.JOB_TITLE, profile.jobTitle)
                        putExtra(ContactsContract.Intents.Insert.COMPANY, profile.company)
                        putExtra(ContactsContract.Intents.Insert.PHONE, profile.phone)
                        putExtra(ContactsContract.Intents.Insert.EMAIL, profile.email)
                    }
                )
            }
            5 -> presenter.openSearch(view, context)
            6 -> presenter.openBookmarks(view, context)
            7 -> GlobalScope.launch(Dispatchers.Main) { presenter.openNotificationCenter(view, context) }
            8 -> (context as? ChannelContext)?.let { channel ->
                val menu = PopupMenu(view.context, view)
                GlobalScope.launch(Dispatchers.IO) { menu.popupMenuFillCoroutine(channel, menu, context, view) }
            }
        }
    }
}
