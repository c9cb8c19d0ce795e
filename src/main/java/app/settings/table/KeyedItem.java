package app.settings.table;

import androidx.annotation.NonNull;

/**
 * A {@link CodeKeyed} with a fixed code.
 */
public final class KeyedItem implements CodeKeyed {

 /**
  * There is no equals override, so two KeyedItems with the same code are still distinct objects.
  */
 public final @NonNull String code;

 public KeyedItem(@NonNull String code) {
  this.code = code;
 }

 @Override
 public @NonNull String getCode() {
  return code;
 }
}
