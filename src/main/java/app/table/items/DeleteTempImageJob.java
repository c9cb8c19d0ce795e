package app.table.items;

import android.net.Uri;
import android.util.Log;

import app.settings.table.TableItem;

/**
 * Background job that deletes a replaced image URI through the app ContentResolver. Failures are
 * logged, never rethrown.
 */
public final class DeleteTempImageJob extends z.r.k.a.i implements z.u.b.p {
    public final Uri uri;
    public final ImagePickerTableItem item;
    public a0.a.g0 scope;

    public DeleteTempImageJob(ImagePickerTableItem item, Uri uri, z.r.d<? super DeleteTempImageJob> completion) {
        super(2, (z.r.d) completion);
        this.item = item;
        this.uri = uri;
    }

    /**
     * Builds a fresh instance bound to the given completion and scope, so each run uses its own
     * copy.
     */
    @Override
    public final z.r.d<z.n> b(Object obj, z.r.d<?> completion) {
        DeleteTempImageJob deleteImageUriJob = new DeleteTempImageJob(this.item, this.uri, (z.r.d) completion);
        deleteImageUriJob.scope = (a0.a.g0) obj;
        return (z.r.d<z.n>) (z.r.d) deleteImageUriJob;
    }

    /**
     * Runs the deletion directly, signalling the completion first when one is given.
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
     * Any Throwable from delete is caught, so a failed delete only logs and the job still returns
     * normally.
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
