package app.wizard.step;

import app.json.JsonMapKt;

import java.util.Map;

import z.u.b.a;
import z.u.c.j;

/**
 * Reads the "params" map from the step data on first use. Gives null when it is absent or not a
 * map.
 */
public final class PreferenceParamsSupplier extends j implements a<Map<String, ? extends Object>> {
    public final Map<String, Object> params;

    public PreferenceParamsSupplier(Map<String, ? extends Object> params) {
        super(0);
        this.params = (Map<String, Object>) params;
    }

    @Override // z.u.b.a
    public Map<String, ? extends Object> invoke() {
        return (Map) JsonMapKt.getJsonAt(this.params, "params", false, 2).cast(Map.class, true);
    }
}
