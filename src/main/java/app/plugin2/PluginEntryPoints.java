package app.plugin2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Remembers the entry point URL last served for each plugin (keyed by the plugin's unique
 * identifier), so a plugin can be reopened from here when loading its entry point fails.
 * Setting null forgets them all (logout).
 */
public final class PluginEntryPoints {
    public final SharedPreferences preferences;

    public PluginEntryPoints(Context context) {
        this.preferences = context.getSharedPreferences("plugin_entry_points", Context.MODE_PRIVATE);
    }

    public final Map<String, String> getEntryPoints() {
        Map<String, String> entryPoints = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                entryPoints.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return entryPoints;
    }

    public final void setEntryPoints(Map<String, String> entryPoints) {
        SharedPreferences.Editor editor = preferences.edit().clear();
        if (entryPoints != null) {
            for (Map.Entry<String, String> entry : entryPoints.entrySet()) {
                editor.putString(entry.getKey(), entry.getValue());
            }
        }
        editor.apply();
    }
}
