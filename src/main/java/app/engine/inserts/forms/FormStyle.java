package app.engine.inserts.forms;

import app.article.context.ScreenContext;
import app.ui.style.ComponentType;
import app.ui.style.StyleBase;
import app.ui.style.Theme;

import java.util.Map;

/**
 * The style of a form insert's cell (poll, survey, quiz): the "form" component of the remote
 * config's styles, with the given overrides.
 */
public class FormStyle extends StyleBase {

    public FormStyle(ScreenContext context, Map<String, ?> overrides, Theme theme) {
        super(context, overrides, theme);
    }

    @Override
    public ComponentType getPreferredPosition() {
        return ComponentType.FORM;
    }
}
