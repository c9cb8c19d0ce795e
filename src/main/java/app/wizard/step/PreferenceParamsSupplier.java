/*
 * Returns, on invoke, the "params" entry of a step's data map cast to a Map; PreferenceOptionsStep
 * runs it through a lazy so the lookup happens once.
 */
package app.wizard.step;

import app.json.JsonMapKt;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PreferenceParamsSupplier extends Lambda<Map<String, ? extends Object>> implements Function0<Map<String, ? extends Object>> {
    public final Map<String, Object> params;

    public PreferenceParamsSupplier(Map<String, ? extends Object> params) {
        super(0);
        this.params = (Map<String, Object>) params;
    }

    @Override // Function0
    public Map<String, ? extends Object> invoke() {
        return (Map) JsonMapKt.getJsonAt(this.params, "params", false, 2).cast(Map.class, true);
    }
}
