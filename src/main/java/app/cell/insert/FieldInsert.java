/*
 * Stores a field name together with the item's numeric id and exposes both as one key, e.g. id 42
 * with field "title" gives "42_title"; createStyle returns null, so it builds no cell.
 */
package app.cell.insert;

import app.article.context.ScreenContext;
import app.grid.CellItem;
import app.json.JsonMapKt;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Insert bound to a named field; its key combines the insert id and the field name.
 */
public class FieldInsert extends Insert {

    public final String field;
    public final Integer id;
    public final String key;

    public FieldInsert(String field, Map<String, ? extends Object> data, ScreenContext context) {
        super(data, context);
        Intrinsics.checkNotNullParameter(field, "field");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(context, "context");
        this.field = field;
        Double dd = JsonMapKt.getJsonAt(data, "id", false, 2).cast(Double.class, false);
        // The id is read as a Double and intValue truncates it, so 7.9 gives 7; with no id the key
        // begins "null_".
        this.id = dd != null ? dd.intValue() : null;
        this.key = this.getId() + "_" + this.field;
    }

    public Integer getId() {
        return this.id;
    }

    @Override
    public CellItem createStyle() {
        return null;
    }
}
