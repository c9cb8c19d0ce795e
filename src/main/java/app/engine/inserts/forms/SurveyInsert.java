/*
 * Models a survey form insert. At construction it reads the "sections" list from the JSON map into
 * a field. createStyle returns a new SurveyCell on every call, with no validity check.
 */
package app.engine.inserts.forms;

import app.article.context.ScreenContext;
import app.grid.CellItem;
import app.json.JsonMapKt;

import java.util.List;
import java.util.Map;

public final class SurveyInsert extends FormItem {

    public final FormType insertType;
    public final List<Map<String, Object>> sections;

    @Override
    public CellItem createStyle() {
        // A new cell on each call, sharing this insert and its context.
        return new SurveyCell(this, this.context);
    }

    /** The survey's title (hasTitle) under the name the survey cell binding reads. */
    public String getTitle() {
        return hasTitle();
    }

    @Override
    public FormType getSettings() {
        return this.insertType;
    }

    public SurveyInsert(Map<String, ? extends Object> data, ScreenContext context) {
        super("inserts", data, context);
        this.insertType = FormType.SURVEY;
        // Read once here; later changes to the map do not update the field.
        this.sections = JsonMapKt.getJsonAt(data, "sections", false, 2).getAs(List.class, false);
    }
}
