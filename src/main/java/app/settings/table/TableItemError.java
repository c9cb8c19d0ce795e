package app.settings.table;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * An error of a table item, with a message
 * that can be shown to the user.
 */
public final class TableItemError {

 public final @NonNull String message;

 public TableItemError(@NonNull String message) {
  this.message = message;
 }

 /**
  * Equality uses the message alone: two errors with the same text are equal, and hashCode below
  * stays consistent with that.
  */
 @Override
 public boolean equals(Object o) {
  if (this == o) {
   return true;
  } else {
   if (!(o instanceof TableItemError)) {
    return false;
   } else {
    TableItemError other = (TableItemError)o;
    if (!Intrinsics.areEqual(this.message, other.message)) {
     return false;
    } else {
     return true;
    }
   }
  }
 }
 @Override
 public int hashCode() {
  return this.message.hashCode();
 }

 @Override
 public @NonNull String toString() {
  return "TableItemError(message=" + this.message + ')';
 }
}
