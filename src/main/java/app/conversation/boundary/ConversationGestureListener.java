/*
 * Handles gestures on a conversation message cell. A double tap starts a reply to the message and
 * clears the screen's selected message. A confirmed single tap toggles selection by writing either
 * null or this message's id into the shared selected-message LiveData. Both handlers return false.
 */
package app.conversation.boundary;

import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.jvm.internal.Intrinsics;
import app.ui.AppUtils;

public final class ConversationGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ConversationMessageCell cell;

    public ConversationGestureListener(ConversationMessageCell cell) {
        this.cell = cell;
    }

    @Override public boolean onDoubleTap(MotionEvent motionEvent) {
        this.cell.replyToMessage.invoke(this.cell.message, this.cell.user);
        AppUtils.postOrSetValue(this.cell.viewModelSelectedMessage, null);
        return false;
    }

    // A single tap toggles the selection of this message
    @Override public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        if (Intrinsics.areEqual(this.cell.getSelectedState().getValue(), Boolean.TRUE)) {
            AppUtils.postOrSetValue(this.cell.viewModelSelectedMessage, null);
        } else {
            AppUtils.postOrSetValue(this.cell.viewModelSelectedMessage, this.cell.message.getId());
        }
        return false;
    }
}
