/*
 * Loads a local image resource into an ImageView, stores the resulting drawable in bitmapCache
 * under lineHeightKey and tints it with lineHeight. Circular views get a circularly clipped bitmap
 * built on the imageLoading dispatcher; other views get the loaded drawable as is, on the caller's
 * context. The view is then set on the main thread even when the drawable is null, which clears
 * its image.
 */
package app.media

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.graphics.drawable.toBitmap
import app.media.MediaUtilsKt.applyTint
import app.media.MediaUtilsKt.bitmapCache
import app.ui.style.LocalImageResource
import com.renmetix.androidcore.android.CircularImageView
import kotlinx.coroutines.Dispatchers
import app.media.dispatcher as imageLoading
import kotlinx.coroutines.withContext

suspend fun bindImageSourceJob(
    imageView: ImageView,
    source: LocalImageResource,
    lineHeight: Int?,
    lineHeightKey: String
): Unit {
    val drawable = if (imageView is CircularImageView) {
        withContext(Dispatchers.imageLoading) {
            // A source that yields no drawable ends the block with null, so nothing is cached or
            // tinted.
            val bitmap = source.loadDrawable(imageView.context)?.toBitmap()
                ?: return@withContext null
            val drawable = RoundedBitmapDrawableFactory.create(
                imageView.resources,
                bitmap,
            ).apply {
                isCircular = true
            }.toBitmap()

            val resultDrawable = BitmapDrawable(
                imageView.resources,
                drawable
            )

            // Writes lock on the cache object, as this block runs off the main thread.
            synchronized(bitmapCache) {
                bitmapCache.put(lineHeightKey, resultDrawable)
            }
            applyTint(resultDrawable, lineHeight)
            resultDrawable
        }
    } else {
        source.loadDrawable(imageView.context)?.also { drawable ->
            synchronized(bitmapCache) {
                bitmapCache.put(lineHeightKey, drawable as BitmapDrawable)
            }
            applyTint(drawable, lineHeight)
        }
    }

    withContext(Dispatchers.Main) {
        imageView.setImageDrawable(drawable)
        imageView.transitionName = source.filename
    }
}
