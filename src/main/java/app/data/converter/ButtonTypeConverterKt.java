/*
 * Maps a string to the NotificationType whose getValue equals it. It scans values() in declaration
 * order and returns null when none match.
 */
package app.data.converter;

import app.author.NotificationType;

import java.util.Objects;

public final class ButtonTypeConverterKt {

    public static final NotificationType parseButtonType(String value) {
        for (NotificationType type : NotificationType.values()) {
            if (Objects.equals(type.getValue(), value)) {
                return type;
            }
        }
        return null;
    }
}
