/*
 * A coroutine body that deletes one media file through the app's content resolver; setMedia
 * launches it when a local file is replaced. create builds a fresh copy bound to the launching
 * scope, invoke runs that copy, and invokeSuspend does the deletion in one step without
 * suspending.
 */
package app.table.items;

import android.net.Uri;
import android.util.Log;

import app.util.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.renmetix.androidcore.engine.table.row.ArticleMediaPickerTableItem$deleteLocalMediaFile$1", f = "ArticleMediaPickerTableItem.kt", l = {}, m = "invokeSuspend")
public final class DeleteMediaFileTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;

    public final ArticleMediaPickerTableItem item;

    public final Uri uri;

    public DeleteMediaFileTask(ArticleMediaPickerTableItem articleMediaPickerTableItem, Uri uri, Continuation<? super DeleteMediaFileTask> continuation) {
        super(2, (Continuation) continuation);
        this.item = articleMediaPickerTableItem;
        this.uri = uri;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start gets its own instance carrying the same item and URI.
        DeleteMediaFileTask deleteMediaFileTask = new DeleteMediaFileTask(this.item, this.uri, (Continuation) continuation);
        deleteMediaFileTask.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) deleteMediaFileTask;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((DeleteMediaFileTask) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value passed in is a failure, as coroutine bodies must before running.
        CoroutineUtils.throwOnFailure(obj);
        try {
            this.item.table.context.platform.app.appContext.getContentResolver().delete(this.uri, null, null);
        } catch (Throwable th) {
            Log.e("MediaPicker", "Error deleting media file", th);
        }
        return Unit.INSTANCE;
    }
}
