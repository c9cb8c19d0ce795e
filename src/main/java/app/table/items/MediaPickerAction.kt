/*
 * When its result callback runs, builds an open-document request limited to the media kinds the
 * item's configuration allows, adds read-permission granting, and launches it from the given
 * activity for a result.
 */
package app.table.items

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.media.ResultCallback

class MediaPickerAction(val mediaOptions:ArticleMediaPickerTableItem) :ResultCallback{
    override fun onResult(activity: FragmentActivity) {

        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        // Each allowed kind adds one wildcard type, so the list holds zero, one or two entries.
        val mimeTypes = ArrayList<String>()
        if(mediaOptions.configuration.canUserAddImage()){
            mimeTypes.add("image/*")
        }
        if(mediaOptions.configuration.canUserAddVideo()){
            mimeTypes.add("video/*")
        }
        // Restrict the picker to the allowed media types
        intent.setType(mimeTypes.joinToString(" "))
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
// Only if an app exists to handle the intent
        if (intent.resolveActivity(mediaOptions.table.context.platform.app.appContext.packageManager) != null) {
            // The picked document comes back to the activity's result handler under request code
            // 2.
            activity.startActivityForResult(intent, 2)
        }
    }

}
