/*
 * Dialog click handler that, for any button pressed, opens the post editor for the stored view and
 * channel with no post given.
 */
package app.content.navigation

import android.content.DialogInterface
import android.view.View
import app.article.context.ChannelContext

private class ConfirmDialogClickListener(private val contentNavigation: ContentNavigation, private val view: View, private val channelContext: ChannelContext) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        contentNavigation.openEditPost(view, channelContext, null)
    }
}
