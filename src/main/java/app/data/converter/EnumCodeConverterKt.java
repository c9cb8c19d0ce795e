/*
 * Converts CollectionType to and from its wire name. Parsing scans values() for an equal
 * getWireName and returns null when nothing matches, while toCode reads the wire name directly.
 */
package app.data.converter;

import app.article2.CollectionType;

import java.util.Objects;

public final class EnumCodeConverterKt {

    public static final CollectionType parseEnumCode(String value) {
        for (CollectionType type : CollectionType.values()) {
            if (Objects.equals(type.getWireName(), value)) {
                return type;
            }
        }
        return null;
    }

    public static final String toCode(CollectionType value) {
        return value.getWireName();
    }
}
