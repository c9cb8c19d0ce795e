/*
 * Immutable value describing a local notification: optional id and title, a required message, an
 * optional tap intent, and progress and sound flags. A mask constructor and copy$default fill
 * defaulted arguments, using one bit per parameter in declaration order from 1 to 64. Equality,
 * hashing and the string form all cover the same seven fields.
 */
package app.notification;

import android.app.PendingIntent;

import kotlin.jvm.internal.Intrinsics;

public final class LocalNotification {
    public final PendingIntent contentIntent;
    public final String message;
    /**
     * Nullable, so equals and hashCode treat a missing id as its own value.
     */
    public final Integer notificationId;
    public final boolean playSound;
    /**
     * Only meaningful alongside showProgress; defaults to 0 in the mask constructor.
     */
    public final int progress;
    public final boolean showProgress;
    public final String title;

    public LocalNotification(Integer id, String title, String message, PendingIntent contentIntent, int progress, boolean showProgress, boolean playSound) {
        // Message is the only parameter checked here; title, id and intent may be null.
        Intrinsics.checkNotNullParameter(message, "message");
        this.notificationId = id;
        this.title = title;
        this.message = message;
        this.contentIntent = contentIntent;
        this.progress = progress;
        this.showProgress = showProgress;
        this.playSound = playSound;
    }

    // The content intent passed to this constructor is kept as given.
    public LocalNotification(Integer id, String title, String message, PendingIntent contentIntent, int progress, boolean showProgress, boolean playSound, int mask) {
        // Bits 16, 32 and 64 replace progress, showProgress and playSound with 0, false and false.
        // For example, mask 48 gives progress 0 and showProgress false, and keeps the passed
        // playSound.
        this(id, title, message, contentIntent, (mask & 16) != 0 ? 0 : progress, (mask & 32) != 0 ? false : showProgress, (mask & 64) != 0 ? false : playSound);
    }

    // Without bit 1 in the mask the id is taken from the argument.
    public static LocalNotification copy$default(LocalNotification localNotification, Integer id, String title, String message, PendingIntent contentIntent, int progress, boolean showProgress, boolean playSound, int mask) {
        // Each set bit takes the field from the existing instance instead of the argument. For
        // example, mask 126 keeps every field except the id.
        if ((mask & 1) != 0) {
            id = localNotification.notificationId;
        }
        if ((mask & 2) != 0) {
            title = localNotification.title;
        }
        if ((mask & 4) != 0) {
            message = localNotification.message;
        }
        if ((mask & 8) != 0) {
            contentIntent = localNotification.contentIntent;
        }
        if ((mask & 16) != 0) {
            progress = localNotification.progress;
        }
        if ((mask & 32) != 0) {
            showProgress = localNotification.showProgress;
        }
        if ((mask & 64) != 0) {
            playSound = localNotification.playSound;
        }
        // Checked after the fill-in, so a null message passed with bit 4 clear is still rejected.
        Intrinsics.checkNotNullParameter(message, "message");
        return new LocalNotification(id, title, message, contentIntent, progress, showProgress, playSound);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocalNotification)) {
            return false;
        }
        LocalNotification localNotification = (LocalNotification) obj;
        // Nullable fields compare by areEqual, which also treats two nulls as equal; ints and
        // booleans compare directly.
        if (!Intrinsics.areEqual(this.notificationId, localNotification.notificationId) || !Intrinsics.areEqual(this.title, localNotification.title) || !Intrinsics.areEqual(this.message, localNotification.message) || !Intrinsics.areEqual(this.contentIntent, localNotification.contentIntent) || this.progress != localNotification.progress || this.showProgress != localNotification.showProgress || this.playSound != localNotification.playSound) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in declaration order, multiplying by 31 between steps; null references add
     * 0 and booleans add 1 or 0.
     */
    public int hashCode() {
        Integer id = this.notificationId;
        int intentHash = 0;
        int hashCode = (id == null ? 0 : id.hashCode()) * 31;
        String title = this.title;
        int hashCombine = (((hashCode + (title == null ? 0 : title.hashCode())) * 31) + this.message.hashCode()) * 31;
        PendingIntent pendingIntent = this.contentIntent;
        if (pendingIntent != null) {
            intentHash = pendingIntent.hashCode();
        }
        int withProgress = (((hashCombine + intentHash) * 31) + this.progress) * 31;
        int soundHash = 1;
        boolean showProgress = this.showProgress;
        int showProgressHash = showProgress ? 1 : 0;
        int withShowProgress = (withProgress + showProgressHash) * 31;
        boolean playSound = this.playSound;
        // Leaves soundHash at 1 for true; false resets it to 0.
        if (!playSound) {
            soundHash = playSound ? 1 : 0;
        }
        return withShowProgress + soundHash;
    }

    public String toString() {
        // Produces, for example, "LocalNotification(id=3, title=null, message=Done,
        // contentIntent=null, progress=0, showProgress=false, playSound=true)".
        StringBuilder sb = new StringBuilder("LocalNotification(id=");
        sb.append(this.notificationId);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", contentIntent=");
        sb.append(this.contentIntent);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", showProgress=");
        sb.append(this.showProgress);
        sb.append(", playSound=");
        sb.append(this.playSound);
        sb.append(')');
        return sb.toString();
    }
}
