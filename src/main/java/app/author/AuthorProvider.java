/*
 * A zero-argument function that, each time it is invoked, reads the "author" entry from the params
 * map it was built with and returns it as a map.
 */
package app.author;

import app.json.JsonMapKt;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AuthorProvider extends Lambda<Map<String, Object>> implements Function0<Map<String, Object>> {
    public final Map<String, Object> params;

    public AuthorProvider(Map<String, ? extends Object> map) {
        // An arity of 0 matches Function0, which takes no arguments.
        super(0);
        this.params = (Map<String, Object>) map;
    }

    @Override
    public Map<String, Object> invoke() {
        Object cast = JsonMapKt.getJsonAt(this.params, "author", false, 2).cast(Map.class, false);
        return (Map) cast;
    }
}
