/*
 * Serves the schedule map. On first use it parses the map from the disk cache, then keeps it in
 * memory and in liveSchedule for observers.
 */
package app.cache.schedule;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.util.Map;

import app.ui.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduleRepository {

    public final ScheduleFileCache diskCache;

    public final MutableLiveData<Map<String, Object>> liveSchedule;
    public Map<String, ? extends Object> cachedSchedule;

    public ScheduleRepository(ScheduleFileCache diskCache) {
        Intrinsics.checkNotNullParameter(diskCache, "diskCache");
        this.diskCache = diskCache;
        this.liveSchedule = new MutableLiveData<>();
    }

    public final Map<String, Object> getSchedule() {
        Map schedule;
        // A map that has been loaded is returned from memory. Null is never remembered, so while
        // the file is absent every call reads the disk again.
        if (this.cachedSchedule != null) {
            schedule = this.cachedSchedule;
        } else {

            try {
                String json = diskCache.load();
                Map parsed = json == null ? null : AppUtils.parseJsonMap(json);

                this.cachedSchedule = parsed;
                // liveSchedule is updated even when parsed is null.
                AppUtils.postOrSetValue(this.liveSchedule, parsed);
                schedule = this.cachedSchedule;
            } catch (Throwable error) {
                Log.w("Intrinsics", "Error caught", error);
                // A parse error leaves cachedSchedule and liveSchedule unchanged and returns null.
                schedule = null;
            }
        }

        return schedule;
    }
}
