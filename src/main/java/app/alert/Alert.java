/*
 * Holds one in-app alert as AlertManager builds it: an id, an optional title, the message text and
 * the buttons the dialog offers.
 */
package app.alert;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Alert {

    /**
     * Checked against the user profile's seen-alert ids to decide whether the alert is shown
     * again.
     */
    public final String id;

    public final String title;

    public final String message;

    public final List<AlertButton> buttons;

    public Alert(@NotNull String id, @NotNull String type, @Nullable String title, @NotNull String message, @NotNull List<AlertButton> buttons) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.buttons = buttons;
    }
}
