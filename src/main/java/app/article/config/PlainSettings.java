/*
 * Raw settings with no extra getters, disabled unless enabled is set.
 */
package app.article.config;

import java.util.Map;

public final class PlainSettings extends RawSettings {

    public PlainSettings(Map<String, ? extends Object> rawData) {
        super(rawData);
    }

}
