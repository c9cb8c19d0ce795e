/*
 * A coroutine body that deletes one content URI through the app's ContentResolver; the remove
 * option of the image row launches it. create copies the item and URI into a fresh instance bound
 * to the coroutine scope, and invokeSuspend then does the work. invoke performs the same deletion
 * directly, without starting a coroutine.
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

public final class DeleteImageUriJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Uri uri;
    public final ImagePickerTableItem item;
    /**
     * Set only by create, to the scope the coroutine runs in; the deletion never reads it.
     */
    public CoroutineScope scope;

    public DeleteImageUriJob(ImagePickerTableItem item, Uri uri, Continuation<? super DeleteImageUriJob> completion) {
        // Arity 2 matches Function2's call shape of scope plus continuation.
        super(2, (Continuation) completion);
        this.item = item;
        this.uri = uri;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // A new instance per launch keeps the item and URI while binding the given completion.
        DeleteImageUriJob deleteImageUriJob = new DeleteImageUriJob(this.item, this.uri, (Continuation) completion);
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
        // throwOnFailure on Unit cannot throw, so the deletion always runs.
        ResultKt.throwOnFailure(Unit.INSTANCE);
        try {
            // Reaches the application context through the item's table; failures are logged and
            // not rethrown, as in invokeSuspend.
            tableItem.table.context.platform.app.appContext.getContentResolver().delete(uri, null, null);
        } catch (Throwable e) {
            Log.e("Image picker", "Error deleting image", e);
        }
        return Unit.INSTANCE;
    }

    /**
     * Deleting the URI is the whole job. Any Throwable is caught, so the job always completes with
     * Unit.INSTANCE.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        try {
            this.item.table.context.platform.app.appContext.getContentResolver().delete(this.uri, null, null);
        } catch (Throwable e) {
            Log.e("Image picker", "Error deleting image", e);
        }
        return Unit.INSTANCE;
    }
}
