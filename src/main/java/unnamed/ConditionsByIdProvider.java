/*
 * Supplies parts of the RemoteConfig held in config, with the variant choosing the part. Variant 0
 * turns the "conditions" list into a map keyed by each entry's string id. Variant 1 returns the
 * "plugins" map from the config data. Variant 2 returns the map found at "config.themes". Any
 * other variant throws.
 */
package unnamed;

import app.json.JsonMapKt;
import app.remoteconfig.RemoteConfig;
import app.ui.style.StyleKey;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConditionsByIdProvider extends Lambda implements Function0 {
    public final int variant;
    public final Object config;

    public ConditionsByIdProvider(int i, Object obj) {
        super(0);
        this.variant = i;
        this.config = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        Map map = null;
        if (i == 0) {
            // Each element of the list is treated as a JSON object map when its id is read below.
            List list = (List) ((RemoteConfig) this.config).lookup("conditions").valueAs(List.class, true);
            ArrayList arrayList = null;
            if (list != null) {
                arrayList = new ArrayList();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    // Entries whose id is not a String are dropped here; the second lookup below
                    // repeats this one, and checkNotNull relies on it yielding a value again.
                    if (JsonMapKt.getJsonAt((Map) next, "id", false, 2).valueAs(String.class, true) != null) {
                        arrayList.add(next);
                    }
                }
            }
            // A missing conditions list gives a null map, while an empty list gives an empty map.
            if (arrayList != null) {
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                for (Map map2 : (ArrayList<Map>) arrayList) {
                    Object id = JsonMapKt.getJsonAt(map2, "id", false, 2).valueAs(String.class, true);
                    Intrinsics.checkNotNull(id);
                    arrayList2.add(new Pair((String) id, map2));
                }
                // toMap keeps the last pair for a repeated key, so two conditions with id "a"
                // leave only the second.
                map = MapsKt.toMap(arrayList2);
            }
            return map;
        } else if (i == 1) {
            return (Map) JsonMapKt.getJsonAt(((RemoteConfig) this.config).getData(), "plugins", false, 2).valueAs(Map.class, true);
        } else {
            if (i == 2) {
                RemoteConfig remoteConfig = (RemoteConfig) this.config;
                StyleKey styleKey = StyleKey.THEMES;
                return (Map) remoteConfig.lookup("config.themes").valueAs(Map.class, true);
            }
            throw null;
        }
    }
}
