/*
 * Media helpers: a shared bitmap cache, drawable tinting, creation of image and video files, and
 * decoding of images turned upright by their EXIF orientation. Both file creators, and
 * VideoCompressTask, put their files in the "media" folder under the app's cache directory that
 * getAppMediaDirectory returns.
 */
package app.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.util.LruCache;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class MediaUtilsKt {
    /**
     * The capacity is 62914560 / 1024 = 61440 and sizeOf counts kilobytes, so the cache holds
     * about 60 MB of bitmaps. For example, a 1000x1000 ARGB_8888 bitmap counts as 4,000,000 / 1024
     * = 3906 units.
     */
    public static final LruCache<String, BitmapDrawable> bitmapCache = new LruCache<String, BitmapDrawable>(62914560 / 1024) {
        @Override
        public int sizeOf(String key, BitmapDrawable value) {
            Intrinsics.checkNotNullParameter(value, "value");
            return value.getBitmap().getByteCount() / 1024;
        }
    };

    public static final Drawable applyTint(Drawable drawable, Integer color) {
        Intrinsics.checkNotNullParameter(drawable, "<this>");
        // A null color leaves the drawable untouched, and the same instance is returned either way
        // so calls can be chained.
        if (color != null) {
            drawable.setTint(color.intValue());
        }

        return drawable;
    }

    @SuppressLint({"SimpleDateFormat"})
    public static final File createImageFile(Context context) throws IOException {
        Intrinsics.checkNotNullParameter(context, "context");

        // The stamp has one-second resolution, but createTempFile adds random characters between
        // prefix and suffix, so files made within the same second still get distinct names.
        String timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date());

        StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append("image_");
        nameBuilder.append(timeStamp);
        String imageFileName = nameBuilder.toString();
        // Throws IOException if the file cannot be created, for example if the media directory is
        // missing.
        return File.createTempFile(imageFileName, ".jpg", getAppMediaDirectory(context));
    }

    @SuppressLint({"SimpleDateFormat"})
    public static final File createVideoFile(Context context) throws IOException {
        Intrinsics.checkNotNullParameter(context, "context");
        String timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date());

        StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append("video_");
        nameBuilder.append(timeStamp);

        // Same naming scheme as createImageFile, with a "video_" prefix and an .mp4 suffix.
        return File.createTempFile(nameBuilder.toString(), ".mp4", getAppMediaDirectory(context));
    }

    public static final File getAppMediaDirectory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // The folder sits under getCacheDir, so the system may delete these files when storage
        // runs low.
        File mediaDirectory = new File(context.getCacheDir(), "media");
        if (!mediaDirectory.exists()) {
            // mkdir creates only the final level, which is enough because the cache directory
            // itself already exists.
            mediaDirectory.mkdir();
        }

        return mediaDirectory;
    }

    public static final Bitmap decodeRotatedBitmap(Uri fileUri, Context context) {
        Intrinsics.checkNotNullParameter(fileUri, "fileUri");
        Intrinsics.checkNotNullParameter(context, "context");
        Bitmap bitmap = null;

        try {
            Matrix matrix = new Matrix();
            // This stream is used for EXIF only and is closed before decoding, so the image is
            // opened a second time below.
            InputStream stream = context.getContentResolver().openInputStream(fileUri);
            if (stream != null) {
                int orientation;
                try {
                    ExifInterface exif = new ExifInterface(stream);
                    // A missing tag reads as 1, the normal orientation, which leaves the matrix as
                    // identity.
                    orientation = exif.getAttributeInt("Orientation", 1);
                } finally {
                    stream.close();
                }

                // Values follow the EXIF orientation tag: 2 and 4 are mirrors, 3 is half a turn, 6
                // and 8 are quarter turns, and 5 and 7 combine a quarter turn with a mirror.
                switch (orientation) {

                    case 1:
                        break;
                    case 2:
                        matrix.setScale(-1.0F, 1.0F);
                        break;
                    case 3:
                        matrix.setRotate(180.0F);
                        break;
                    case 4:

                        matrix.setRotate(180.0F);
                        matrix.postScale(-1.0F, 1.0F);
                        break;
                    case 5:

                        matrix.setRotate(90.0F);
                        matrix.postScale(-1.0F, 1.0F);
                        break;
                    case 6:
                        matrix.setRotate(90.0F);
                        break;
                    case 7:

                        matrix.setRotate(-90.0F);
                        matrix.postScale(-1.0F, 1.0F);
                        break;
                    case 8:
                        matrix.setRotate(-90.0F);
                        break;
                    // Unknown values keep the identity matrix, so the image is decoded as stored.
                    default:


                }
            }

            InputStream imageStream = context.getContentResolver().openInputStream(fileUri);
            if (imageStream != null) {

                Bitmap decoded = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                // With filter set to true, the transformed copy is smoothed. If decodeStream
                // returned null, this throws and the method returns null.
                bitmap = Bitmap.createBitmap(decoded, 0, 0,
                        decoded.getWidth(), decoded.getHeight(), matrix, true);
            }
        } catch (Throwable error) {
            // Any failure, including an unreadable stream or an undecodable image, yields null
            // rather than an exception.
            Log.e("MediaUtils", "Error processing image", error);

        }

        return bitmap;
    }
}
