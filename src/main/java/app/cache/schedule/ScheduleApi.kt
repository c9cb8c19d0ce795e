package app.cache.schedule

import f0.h0.o

/**
 * Fetches the remote schedule json file
 */
interface ScheduleApi {

    /**
     * The body comes back as a raw String, which ScheduleClient compares and stores as text.
     */
    @o("schedule.mpl")
    suspend fun fetchSchedule(): String
}
