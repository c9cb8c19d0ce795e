/*
 * Retrofit contract that POSTs an InboxUpdate body to inbox.py.
 */
package app.analytics

import com.renmetix.androidcore.engine.analytics.InboxUpdate
import retrofit2.http.Body
import retrofit2.http.POST

interface InboxApi {
    @POST("inbox.py")
    suspend fun submit(@Body update: InboxUpdate)
}
