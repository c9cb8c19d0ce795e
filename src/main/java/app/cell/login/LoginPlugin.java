/*
 * Insert for a login cell that creates a LoginInsertCellItem bound to itself and its screen
 * context, and reads an optional registration URL from its description map.
 */
package app.cell.login;

import app.article.context.ScreenContext;
import app.cell.insert.Insert;
import app.grid.CellItem;
import app.json.JsonMapKt;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class LoginPlugin extends Insert {
    @Override
    public CellItem createStyle() {
        return new LoginInsertCellItem(this, this.context);
    }

    public LoginPlugin(Map<String, ? extends Object> map, ScreenContext viewModel) {
        super(map, viewModel);
        Intrinsics.checkNotNullParameter(map, "data");
        Intrinsics.checkNotNullParameter(viewModel, "context");
    }

    public final String getRegisterUrl() {
        Map<String, Object> description = getDescription();
        if (description == null) {
            return null;
        }
        // Without a description the result is null; otherwise the registerUrl entry is read as a
        // String.
        return (String) JsonMapKt.getJsonAt(description, "registerUrl", false, 2).cast(String.class, true);
    }
}
