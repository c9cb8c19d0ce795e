/*
 * One button of an alert, made of the shown label, an action string and an optional URL, with
 * value equality over all three fields and label translation through a Translator.
 */
package app.alert;

import app.i18n.Translator;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AlertButton {

    public final String label;

    public final String action;

    public final String url;

    @NotNull
    public final String localize(@Nullable Translator translator) {
        // The label itself is the translation key; a null translator and a missing translation
        // both fall back to the raw label, so the result is never null.
        String translated = translator == null
                ? null : translator.translateProject(label);

        return translated == null ? label : translated;
    }

    public AlertButton(@NotNull String label, @NotNull String action, @Nullable String url) {
        this.label = label;
        this.action = action;
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AlertButton)) {
            return false;
        }
        AlertButton other = (AlertButton) o;
        if (!Objects.equals(label, other.label)) {
            return false;
        }
        if (!Objects.equals(action, other.action)) {
            return false;
        }
        if (!Objects.equals(url, other.url)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computes ((label * 31) + action) * 31 + url, with a null url counting as 0; e.g. label
        // hash 1, action hash 2 and no url give 1023. It relies on label and action being
        // non-null, as the constructor requires.
        int result = label.hashCode() * 31;
        result = (result + action.hashCode()) * 31;
        return result + (url == null ? 0 : url.hashCode());
    }

    @Override
    public String toString() {
        return "AlertButton(label=" + label + ", action=" + action + ", url=" + url + ')';
    }
}
