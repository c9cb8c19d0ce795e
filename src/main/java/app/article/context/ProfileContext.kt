/*
 * Wraps one contact profile as a screen context linked to a parent context. The parent decides
 * which cell type is built and whether opening the profile records a connection. A connection is
 * recorded by adding a database row and queuing an analytics event. The context also yields a
 * display name from feature config and the profile's next birthday.
 */
package app.article.context

import kotlinx.coroutines.Dispatchers
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsEventData
import app.article2.CollectionType
import app.article2.ContactProfile
import app.feed.entity.channel.CollectionProfiles
import app.core.client.cells.birthday.BirthdayCell
import app.grid.profile.ProfileCell
import app.json.getJsonAt
import app.media.dispatcher
import app.profile.list.ProfileListScreen
import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.withContext

class ProfileContext (val profile: ContactProfile, parent: ScreenContext) : ScreenContext(parent) {
    override fun toParcelable(): ContextParcelable {
        // The parent is serialized recursively, so the whole chain of ancestor contexts travels
        // with this one.
        return ContextParcelable(ContextType.PROFILE, profile, parent?.toParcelable(), hideTabBar)
    }

    override fun getSubtitle(): LiveData<String> {
        return picture
    }

    fun createView(style: ProfileListScreen, json: Map<String, Any?>?, onClick: ((View, ScreenContext) -> Unit)?): ProfileCell {
        // A profile under a birthday parent gets the birthday cell; any other parent gets the
        // plain profile cell.
        return if (parent is BirthdayContext) {
            BirthdayCell(this, json, style, onClick)
        } else {
            ProfileCell(this, json, style, onClick)
        }
    }

    override fun getSummary(): String? {
        // Falls back to fullName when the general map, the format key or the formatted name is
        // missing.
        getLayoutState().featureConfig.generalMap?.let { json ->
            json.getJsonAt("profileDisplayNameFormat").getAs<String>(String::class.java, true)?.let {
                profile.getDiplayName(it)?.let { name -> return name }
            }
        }
        return profile.fullName
    }

    override fun equalsContext(other: ScreenContext): Boolean {
        // Only the checksum is compared, so contexts with different parents but the same checksum
        // count as equal.
        return (other is ProfileContext) && this.profile.basicInfoChecksum == other.profile.basicInfoChecksum
    }

    suspend fun addConnectionIfNeeded() {
        val context = parent
        // Does nothing unless the parent is a connections collection.
        if (context is CollectionContext && context.collection.type == CollectionType.CONNECTIONS) {
            withContext(dispatcher(Dispatchers)) {
                val dao = getDatabase()
                // The membership check keeps duplicate rows out, and the analytics event is queued
                // only when a row is really inserted.
                if (!dao.profileDao().hasProfile(profile.uid, context.collection.id)) {
                    dao.collectionProfilesDao().insertAll(listOf(CollectionProfiles(context.collection.id, profile.uid)))
                    // The tz field is the negated offset in minutes, so UTC+2 gives -120.
                    getSettingsStore().addChange(AnalyticsEventData(
                        0L,
                        """
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000) * -1},
    "deployType": "production",
    "msgtype": "createPFConnections",
    "online": "{online}",
${"""
    "data": {
      "contacts": ["${profile.uid}"]
    }
""".replaceIndent("    ")}
  }
""".trimIndent(),
                        1
                    ))
                }
            }
        }
    }

    /**
     * Filled once from the profile at construction and never updated here.
     */
    private val picture: LiveData<String> = MutableLiveData(profile.picture)

    /** Next occurrence of the birthday, at UTC midnight. */
    fun getBirthday(): Date? {
        val profile = profile.birthDate ?: return null
        val then = Calendar.getInstance().apply {
            timeZone = TimeZone.getTimeZone("UTC")
            time = profile

        }

        val now = Calendar.getInstance().apply {
            timeZone = TimeZone.getTimeZone("UTC")
            time = Date()
        }

        // This year if the birthday is today or later, otherwise next year: a birthday on 5 March
        // gives this year on 5 March and next year from 6 March.
        val year = if (then[Calendar.MONTH] > now[Calendar.MONTH] ||
            (then[Calendar.MONTH] == now[Calendar.MONTH] && then[Calendar.DAY_OF_MONTH] >= now[Calendar.DAY_OF_MONTH])) now[Calendar.YEAR] else (now[Calendar.YEAR] + 1)

        return Calendar.getInstance().apply {
            timeZone = TimeZone.getTimeZone("UTC")
            set(year, then[Calendar.MONTH], then[Calendar.DAY_OF_MONTH], 0, 0, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
    }
}
