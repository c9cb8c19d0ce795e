package app.table.items;

import android.net.Uri;
import android.util.Log;

import app.settings.table.TableItem;

/**
 * Background job that deletes a camera capture the user removed. It goes through the app
 * ContentResolver and logs rather than throws on failure.
 */
public final class DeleteImageUriJob extends z.r.k.a.i implements z.u.b.p {
    public final Uri uri;
    public final ImagePickerTableItem item;
    public a0.a.g0 scope;

    public DeleteImageUriJob(ImagePickerTableItem item, Uri uri, z.r.d<? super DeleteImageUriJob> completion) {
        super(2, (z.r.d) completion);
        this.item = item;
        this.uri = uri;
    }

    /**
     * Returns a new instance bound to the given completion, with obj kept as its scope.
     */
    @Override
    public final z.r.d<z.n> b(Object obj, z.r.d<?> completion) {
        DeleteImageUriJob deleteImageUriJob = new DeleteImageUriJob(this.item, this.uri, (z.r.d) completion);
        deleteImageUriJob.scope = (a0.a.g0) obj;
        return (z.r.d<z.n>) (z.r.d) deleteImageUriJob;
    }

    /**
     * Signals the completion when one is given, then deletes the URI.
     */
    @Override
    public Object g(Object p1, Object p2) {
        z.r.d completion = (z.r.d) p2;
        TableItem tableItem = this.item;
        Uri uri = this.uri;
        if (completion != null) {
            completion.c();
        }
        c.m.a.m.q2(z.n.a);
        try {
            tableItem.table.context.runtime.device.appContext.getContentResolver().delete(uri, null, null);
        } catch (Throwable e) {
            Log.e("Image picker", "Error deleting image", e);
        }
        return z.n.a;
    }

    /**
     * Deleting the URI is the whole job. Any Throwable is caught, so the job always completes with
     * z.n.a.
     */
    @Override
    public final Object p(Object obj) {
        c.m.a.m.q2(obj);
        try {
            this.item.table.context.runtime.device.appContext.getContentResolver().delete(this.uri, null, null);
        } catch (Throwable e) {
            Log.e("Image picker", "Error deleting image", e);
        }
        return z.n.a;
    }
}
