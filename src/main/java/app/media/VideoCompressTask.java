/*
 * A coroutine body that re-encodes a video at a content URI into the app media directory and
 * returns a FileProvider URI for the result, or null on failure. invoke makes a fresh instance
 * through create and runs invokeSuspend at once. invokeSuspend has no suspension points, so the
 * whole compression blocks the thread it runs on. The compressor writes a temporary file, which is
 * copied to a new file from MediaUtilsKt.createVideoFile and then deleted. The source video is
 * also deleted when deleteOriginal is set.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import app.util.CoroutineUtils;
import lib.video.VideoCompressor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
        c = "com.renmetix.androidcore.android.MediaUtilsKt$compressVideo$2",
        f = "MediaUtils.kt",
        l = {},
        m = "invokeSuspend"
)
public final class VideoCompressTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public CoroutineScope coroutineScope;
    public final Context context;
    public final Uri uri;
    public final int targetWidth;
    public final int targetHeight;
    public final boolean deleteOriginal;

    public VideoCompressTask(Context content, Uri uri, int targetWidth, int targetHeight, boolean deleteOriginal, Continuation continuation) {
        super(2, continuation);
        this.context = content;
        this.uri = uri;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.deleteOriginal = deleteOriginal;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Each invocation runs on a new copy, so one instance can be launched more than once
        // without the runs sharing the scope field.
        return ((VideoCompressTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        VideoCompressTask task = new VideoCompressTask(this.context, this.uri, this.targetWidth, this.targetHeight, this.deleteOriginal, completion);
        task.coroutineScope = (CoroutineScope) value;
        return (Continuation) task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        Context context = this.context;
        Uri videoUri = this.uri;
        int targetWidth = this.targetWidth;
        int targetHeight = this.targetHeight;
        boolean deleteOriginal = this.deleteOriginal;
        long startTime = System.currentTimeMillis();
        Uri appContent = null;

        try {
            // If the resolver returns no cursor, nothing is compressed and null is returned.
            Cursor cursor = context.getContentResolver().query(videoUri, null, null, null, null);
            if (cursor != null) {
                long originalSize;
                try {
                    int sizeColumn = cursor.getColumnIndex("_size");
                    // -1 marks a size the provider does not report, because either the row or the
                    // _size column is missing.
                    originalSize = cursor.moveToFirst() && sizeColumn >= 0 ? cursor.getLong(sizeColumn) : -1L;
                } finally {
                    cursor.close();
                }
                String compressedPath = VideoCompressor.getInstance(context).compressVideo(videoUri,
                        MediaUtilsKt.getAppMediaDirectory(context).getAbsolutePath(), targetWidth, targetHeight, 4194304);
                File compressedFile = new File(compressedPath);
                if (compressedFile.exists()) {
                    File outputFile = MediaUtilsKt.createVideoFile(context);

                    // Copy the compressed video into a new media file, closing both streams
                    FileInputStream input = new FileInputStream(compressedFile);
                    try {
                        FileOutputStream output = new FileOutputStream(outputFile);
                        try {
                            // closeFinally closes each stream, so a failed copy closes both
                            // streams and rethrows. The outer catch then turns that failure into a
                            // null result.
                            CoroutineUtils.copyTo(input, output, 0, 2);
                        } catch (Throwable copyError) {
                            CoroutineUtils.closeFinally(output, copyError);
                            throw copyError;
                        }
                        CoroutineUtils.closeFinally(output, null);
                    } catch (Throwable streamError) {
                        CoroutineUtils.closeFinally(input, streamError);
                        throw streamError;
                    }
                    CoroutineUtils.closeFinally(input, null);

                    try {
                        // Cleanup errors are only logged, and the copied file is still returned.
                        compressedFile.delete();
                        if (deleteOriginal) {
                            // The source at videoUri is removed through the resolver, and this
                            // runs only after the copy has succeeded.
                            context.getContentResolver().delete(videoUri, null, null);
                        }
                    } catch (Throwable deleteError) {
                        Log.e("MediaUtils", "Error deleting files", deleteError);
                    }

                    // The authority must match a FileProvider declared in the manifest. Otherwise
                    // getUriForFile throws, the outer catch logs it, and null is returned.
                    appContent = FileProvider.getUriForFile(context, "com.ortec.sciencrew.fileprovider", outputFile);
                }
            }
        } catch (Throwable error) {
            Log.e("MediaUtils", "Video re-encode for " + videoUri + " failed", error);
        }

        long endTime = System.currentTimeMillis();
        long elapsedMillis = endTime - startTime;
        StringBuilder message = new StringBuilder();
        // Time is logged in whole seconds by integer division, so 2500 ms shows as 2. The time is
        // logged after a failure as well.
        Log.i("MediaUtils", message.append("Video re-encode completed in ").append(elapsedMillis / (long) 1000).append(" seconds").toString());
        return appContent;
    }

}
