package app.cache.schedule

import retrofit2.http.POST

/**
 * Fetches the remote schedule json file
 */
interface ScheduleApi {

    /**
     * The body comes back as a raw String, which ScheduleClient compares and stores as text.
     */
    @POST("schedule.mpl")
    suspend fun fetchSchedule(): String
}
