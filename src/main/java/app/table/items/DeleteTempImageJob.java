/*
 * A coroutine body, launched by CameraResultHandler, that deletes the image URI a new camera photo
 * replaced, through the ContentResolver. create makes a fresh instance carrying the same item and
 * URI for each run. invokeSuspend deletes inside the coroutine, and invoke deletes directly. Both
 * catch any Throwable and log it, so the job always ends with Unit.
 */
package app.table.items;

import android.net.Uri;
import android.util.Log;

import app.settings.table.TableItem;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DeleteTempImageJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Uri uri;
    public final ImagePickerTableItem item;
    /**
     * Set by create to the running coroutine's scope.
     */
    public CoroutineScope scope;

    public DeleteTempImageJob(ImagePickerTableItem item, Uri uri, Continuation<? super DeleteTempImageJob> completion) {
        super(2, (Continuation) completion);
        this.item = item;
        this.uri = uri;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Copying item and uri into a new instance gives each launch its own continuation.
        DeleteTempImageJob deleteImageUriJob = new DeleteTempImageJob(this.item, this.uri, (Continuation) completion);
        deleteImageUriJob.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) deleteImageUriJob;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Continuation completion = (Continuation) p2;
        TableItem tableItem = this.item;
        Uri uri = this.uri;
        if (completion != null) {
            completion.getContext();
        }
        // Called with Unit, this check cannot throw.
        ResultKt.throwOnFailure(Unit.INSTANCE);
        try {
            tableItem.table.context.platform.app.appContext.getContentResolver().delete(uri, null, null);
        } catch (Throwable e) {
            Log.e("Image picker", "Error deleting image", e);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Throws only if the coroutine was resumed with a failure result; otherwise the delete
        // proceeds.
        ResultKt.throwOnFailure(obj);
        try {
            this.item.table.context.platform.app.appContext.getContentResolver().delete(this.uri, null, null);
        } catch (Throwable e) {
            Log.e("Image picker", "Error deleting image", e);
        }
        return Unit.INSTANCE;
    }
}
