/*
 * Gives DiffUtil item and content checks that are read from a DiffCallbacks holder each time
 * DiffUtil asks for them.
 */
package app.media;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ItemDiffCallback extends DiffUtil.ItemCallback<Object> {
    public final DiffCallbacks callbacks;

    public ItemDiffCallback(DiffCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        // Reading the check at call time means it can be assigned after this callback is built,
        // but it must be assigned before diffing.
        Function2 itemsSameCheck = this.callbacks.itemsSameCheck;
        if (itemsSameCheck != null) {
            return ((Boolean)itemsSameCheck.invoke(oldItem, newItem)).booleanValue();
        } else {
            // A missing identity check throws UninitializedPropertyAccessException naming this
            // method.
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
            // A missing contents check fails the diff in the same way.
            Intrinsics.throwUninitializedPropertyAccessException("areContentsTheSame");
            throw null;
        }
    }
}
