/*
 * Maps a user profile to the welcome bar's name label by rendering a Pebble template with the
 * profile bound as "user".
 */
package app.navbar.button;

import app.util.CoroutineUtils;
import app.i18n.Translator;
import app.section.UserProfile;
import io.pebbletemplates.pebble.template.PebbleTemplate;
import app.ui.style.StyleKey;
import app.ui.AppUtils;

import java.io.StringWriter;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NameLabelFormatter extends Lambda<String> implements Function1<UserProfile, String> {
    public final BarButton.WelcomeBar bar;

    public NameLabelFormatter(BarButton.WelcomeBar bar) {
        super(1);
        this.bar = bar;
    }

    @Override
    public String invoke(UserProfile userProfile) {
        // With no profile, or with a style that hides labels, the label is an empty string rather
        // than null.
        if (userProfile == null || this.bar.getConversation().shouldHideLabels()) {
            return "";
        }
        Translator translator = this.bar.getContext().getLayoutOptions();
        String nameLabelTemplate = this.bar.getConversation().resolveString(StyleKey.TEMPLATE);
        // Without a configured template, the default renders the user's full name. In both cases
        // the text goes through resolveText before it is compiled as a literal template.
        String translateKey = translator.resolveText(nameLabelTemplate == null ? "{{ user.fullName }}" : nameLabelTemplate);
        PebbleTemplate template = this.bar.getContext().getRootContext().platform.app.templateEngine.getLiteralTemplate(translateKey);
        StringWriter stringWriter = new StringWriter();
        // The template writes its output into the StringWriter, whose contents become the returned
        // label.
        AppUtils.evaluateTemplate(template, stringWriter, CoroutineUtils.mapOf(new Pair<>("user", userProfile)));
        return stringWriter.toString();
    }
}
