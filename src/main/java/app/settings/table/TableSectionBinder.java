/*
 * Binds a table item to a row's data binding by setting it as the binding variable with id 1.
 * TableSectionAdapterConfig creates one binder per invoke, passing in its section view.
 */
package app.settings.table;

import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.engine.table.TableSectionView;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TableSectionBinder extends Lambda<Unit> implements Function3<ViewDataBinding, TableItem, TableItem, Unit>  {

 public final TableSectionView view;


 @Override
 public Unit invoke(ViewDataBinding binding, TableItem item, TableItem item2) {
  Intrinsics.checkNotNullParameter(binding, "binding");
  Intrinsics.checkNotNullParameter(item, "item");
  binding.setVariable(1, item);
  return Unit.INSTANCE;
 }

 public TableSectionBinder(TableSectionView view) {
  super(3);
  this.view = view;
 }
}
