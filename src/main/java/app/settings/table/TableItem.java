package app.settings.table;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base class for table rows. Each row holds its key, its owning table and its per-row state
 * fields; a row starts visible and not loading.
 */
public abstract class TableItem  {

 public final CodeKeyed key;
 public final TableViewModel table;
 public final Map<String, Object> params;
 public final ObservableField<String> title;
 public final ObservableField<String> subtitle;
 public final ObservableBoolean visible;
 public final ObservableField<TableItemError> error;
 public final ObservableBoolean loading;
 // Whether the row takes input; rows start enabled.
 public final ObservableBoolean enabled;
 public boolean selected;

 public TableItem(CodeKeyed key, TableViewModel table, Map<String, ? extends Object> params) {
  this.key = key;
  this.table = table;
  this.params = (Map<String, Object>) params;
  this.title = new ObservableField<String>();
  this.subtitle = new ObservableField<String>();
  this.visible = new ObservableBoolean(true);
  this.error = new ObservableField<TableItemError>();
  this.loading = new ObservableBoolean(false);
  this.enabled = new ObservableBoolean(true);
 }

 /** A row without params. */
 public TableItem(CodeKeyed key, TableViewModel table) {
  this(key, table, null);
 }

 public TableItem(CodeKeyed key, TableViewModel table, Map<String, ? extends Object> params, int mask) {
  this(key, table, (mask & 4) != 0 ? null : params);
 }

 /** The table the row belongs to. */
 public TableViewModel getTable() {
  return this.table;
 }

 /** The row's visible flag (the button row binds its enabled state to it). */
 public ObservableBoolean getVisible() {
  return this.visible;
 }

 /**
  * Returns whether the other item is the same item.
  * By default this compares the items with equals.
  *
  * @param item the other item to check
  * @return true if the items are the same item
  */
 public boolean isSameItem(@NonNull TableItem item) {
  // Intrinsics.areEqual is a null-safe equals(). Unless a subclass overrides equals, this compares
  // identity.
  return Intrinsics.areEqual(this, item);
 }

 /**
  * Returns whether the arguments have equal contents.
  * By default this compares the items with equals.
  *
  * @param item the other item to check
  * @return true if the items have the same contents
  */
 public boolean isSameContents(@NonNull TableItem item) {
  // Same default as isSameItem, so unless overridden, contents count as the same only for the same
  // item.
  return Intrinsics.areEqual(this, item);
 }

 /**
  * Returns the view type of this item.
  *
  * @return an int representing the view type
  */
 public abstract int getItemType();
}
