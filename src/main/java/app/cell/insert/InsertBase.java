package app.cell.insert;

import app.article.context.ScreenContext;
import app.grid.CellItem;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class InsertBase extends CellItem {

    private final Insert insert;

    @Override
    public boolean isSameItem(CellItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return other instanceof InsertBase && Intrinsics.areEqual(getInsert().data, ((InsertBase) other).getInsert().data);
    }

    public InsertBase(Insert insert, ScreenContext context, Map<String, ? extends Object> data) {
        super(context, data, null);
        Intrinsics.checkNotNullParameter(insert, "insert");
        Intrinsics.checkNotNullParameter(context, "context");
        this.insert = insert;
    }

    @Override
    public boolean areContentsSame(CellItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return other instanceof InsertBase && Intrinsics.areEqual(getInsert().hasDescription(), ((InsertBase) other).getInsert().hasDescription());
    }

    public Insert getInsert() {
        return insert;
    }

    /** The cell's style map ("style" in its data), which the insert styles are built from. */
    public final Map<String, Object> getParentConfig() {
        return getStyleMap();
    }

    /**
     * Resolves the texts the insert shows: a text that names a project translation becomes that
     * translation.
     */
    public final app.i18n.Translator getFormatter() {
        return getContext().getLayoutOptions();
    }

    /** The same style map as {@link #getParentConfig()}. */
    public final Map<String, Object> getStyleParams() {
        return getStyleMap();
    }

    /** {@link #onClick2} under the name the insert bindings' click listeners call. */
    public void onClick(android.view.View view) {
        onClick2(view);
    }

    /** The same style map as {@link #getParentConfig()}. */
    public final Map<String, Object> getStyleData() {
        return getStyleMap();
    }
}
