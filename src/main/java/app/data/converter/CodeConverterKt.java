/*
 * Looks up the MessageType whose getCode equals the given string by a linear scan of values(). The
 * first match wins, and no match yields null.
 */
package app.data.converter;

import app.article2.MessageType;

import java.util.Objects;

public final class CodeConverterKt {

    public static final MessageType parseCode(String value) {
        for (MessageType type : MessageType.values()) {
            if (Objects.equals(type.getCode(), value)) {
                return type;
            }
        }
        return null;
    }
}
