package app.settings.table;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.article.context.PlatformContext;
import app.json.JsonMapKt;
import app.json.JsonValue;
import app.table.items.TextItem;
import app.ui.AppUtils;
import app.util.CoroutineUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Generates a set of text fields to display from
 * a list of strings passed in the params.
 *
 * 'fields': [
 *    'StringCode.A',
 *    'StringCode.B',
 * ]
 *
 * @param title the title to display
 * @param context the articleContext
 * @param params the params
 */
public final class FieldsTable extends TableViewModel  {

 public FieldsTable(@Nullable String title,
                    @NonNull PlatformContext context,
                    @Nullable Map<String, ? extends Object> params) {

  super(title, context);
  List<TextItem> items = null;
  JsonValue fields;
  if (params == null) {
   fields = null;
  } else {
   fields = JsonMapKt.getJsonAt$default(params, "fields", false, 2);
  }
  if (fields != null){
   List<String> list;
   // Each string in the list becomes one TextItem, in list order.
   if ((list = (List<String>) fields.cast(List.class, false)) !=null ){
    items = new ArrayList<>(CoroutineUtils.collectionSizeOrDefault(list, 10));
    for (String key : list) {
     items.add(new TextItem(null, null,
       key,
       this,
       null, 17));
    }
   }
   // An empty fields list is treated the same as a missing one.
   if (items == null || items.isEmpty()) {
    items = null;
   }
  }
  // Without fields nothing is posted, so sections stays unset and getItems() returns null.
  if (items != null) {
   AppUtils.postOrSetValue(mutableSections,
     CoroutineUtils.listOf(new TableSection(items,
       null, null, null, this, 14)));
  }
 }
}
