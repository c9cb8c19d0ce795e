/*
 * Resolves a status string to the ConversationType whose getCode equals it. It scans values() in
 * order and returns null when nothing matches.
 */
package app.data.converter;

import app.article2.ConversationType;

import java.util.Objects;

public final class StatusConverterKt {

    public static final ConversationType parseStatus(String value) {
        for (ConversationType type : ConversationType.values()) {
            if (Objects.equals(type.getCode(), value)) {
                return type;
            }
        }
        return null;
    }
}
