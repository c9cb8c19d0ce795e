/*
 * Parses text with UUID.fromString, passing null through as null.
 */
package app.data.converter;

import java.util.UUID;

public final class UuidConverterKt {

    public static final UUID parseUuid(String text) {
        return text == null ? null : UUID.fromString(text);
    }
}
