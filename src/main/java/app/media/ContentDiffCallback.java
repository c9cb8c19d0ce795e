/*
 * Lets DiffUtil compare list items by handing both checks to the two functions held in
 * DiffCallbacks.
 */
package app.media;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ContentDiffCallback extends DiffUtil.ItemCallback<Object> {
    public final DiffCallbacks callbacks;

    public ContentDiffCallback(DiffCallbacks callbacks) {

        this.callbacks = callbacks;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        // The check is read on every call, so it may be set after construction, but it must be set
        // before the first diff runs.
        Function2 itemsSameCheck = this.callbacks.itemsSameCheck;
        if (itemsSameCheck != null) {
            return ((Boolean)itemsSameCheck.invoke(oldItem, newItem)).booleanValue();
        } else {
            // An unset check throws UninitializedPropertyAccessException that names this method.
            Intrinsics.throwUninitializedPropertyAccessException("areItemsTheSame");
            throw null;
        }
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        Function2 contentsSameCheck = this.callbacks.contentsSameCheck;
        if (contentsSameCheck != null) {
            return ((Boolean)contentsSameCheck.invoke(oldItem, newItem)).booleanValue();
        } else {
            // The contents check follows the same rule: if it is still unset when DiffUtil asks,
            // the diff fails with this exception.
            Intrinsics.throwUninitializedPropertyAccessException("areContentsTheSame");
            throw null;
        }
    }
}
