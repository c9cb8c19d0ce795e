package app.navbar.button;

import app.util.CoroutineUtils;
import app.i18n.Translator;
import app.section.UserProfile;
import app.template.Template;
import app.ui.style.StyleKey;

import java.io.StringWriter;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the conversation bar's name label from the user profile.
 */
public final class NameLabelFormatter extends Lambda implements Function1<UserProfile, String> {
    public final BarButton.ConversationBar bar;

    public NameLabelFormatter(BarButton.ConversationBar bar) {
        super(1);
        this.bar = bar;
    }

    @Override
    public String invoke(UserProfile userProfile) {
        // No profile or hidden labels yield an empty label, not null.
        if (userProfile == null || this.bar.conversation.shouldHideLabels()) {
            return "";
        }
        Translator translator = this.bar.context.getLayoutOptions();
        String nameLabelTemplate = this.bar.conversation.resolveString(StyleKey.TEMPLATE);
        // Without a TEMPLATE style the label is the user's full name. The template text passes
        // through the translator before it is compiled.
        String translateKey = translator.translateKey(nameLabelTemplate == null ? "{{ user.fullName }}" : nameLabelTemplate);
        Template template = this.bar.context.getImageLoader().getTemplate(translateKey);
        StringWriter stringWriter = new StringWriter();
        // The template sees the profile under the name "user".
        template.evaluate(stringWriter, CoroutineUtils.mapOf(new Pair<>("user", userProfile)));
        return stringWriter.toString();
    }
}
