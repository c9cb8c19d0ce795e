package app.media

import android.content.Context
import java.io.File

/** A new empty JPEG file for a picture taken or extracted here ([MediaUtilsKt.createImageFile]). */
fun Context.createImageFile(): File = MediaUtilsKt.createImageFile(this)
