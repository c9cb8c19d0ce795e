/*
 * Holds a message, which must be set before getMessage is called, and an optional sender profile
 * that may stay null. Only the message is guarded: its getter throws
 * UninitializedPropertyAccessException while unset and its setter rejects null, whereas the
 * profile accessors accept and return null.
 */
package app.feed.model;

import app.article2.ContactProfile;
import app.article2.Message2;

import kotlin.jvm.internal.Intrinsics;

/**
 * A model bundling {@link Message2} and the optional {@link ContactProfile}
 * of its sender.
 */
public final class MessageBundle {

  private ContactProfile senderProfile;

  public final ContactProfile getSenderProfile() {
    return this.senderProfile;
  }

  public final void setSenderProfile(ContactProfile profile) {
    this.senderProfile = profile;
  }

  public Message2 message;

  public final Message2 getMessage() {
    Message2 message2 = this.message;
    if (message2 != null) {
      return message2;
    }
    Intrinsics.throwUninitializedPropertyAccessException("message");

    throw null;
  }

  public final void setMessage(Message2 message2) {

    Intrinsics.checkNotNullParameter(message2, "<set-?>");

    this.message = message2;
  }

  public MessageBundle() {
  }
}
