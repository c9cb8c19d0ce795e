/*
 * Wraps one contact profile from a ProfileContext as a grid cell and exposes what the profile cell
 * layout shows: a check-mark state, a subtitle, an initial letter and a display name. When the
 * grid style is not selectable, the check mark is a constant false. Otherwise it follows a
 * database query on whether the profile belongs to the parent collection. A tap runs on the main
 * dispatcher and goes either to the supplied handler or to the context's presenter.
 */
package app.grid.profile

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.article.context.CollectionContext
import app.article.context.ProfileContext
import app.article.context.ScreenContext
import app.article2.ContactProfile
import app.grid.CellItem
import app.profile.list.ProfileListScreen
import app.profile.list.ProfileRowScreen
import app.ui.style.StyleBase
import com.ortec.sciencrew.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class ProfileCell(
    override val context: ProfileContext,
    styleMap: Map<String, Any?>?,
    private val gridStyle: ProfileListScreen,
    onClick: ((View, ScreenContext) -> Unit)?,
) : CellItem(context, styleMap, onClick) {
    private val profile: ContactProfile = context.profile
    /**
     * When selectable, emitSource keeps forwarding each new result of the uid-in-collection query
     * for as long as the LiveData is observed.
     */
    val checkMark: LiveData<Boolean> =
        if (!gridStyle.isSelectable()) {
            MutableLiveData(false)
        } else {
            liveData {
                // A parent that is not a CollectionContext, or has no collection, gives a single
                // false.
                val collection = (context.parent as? CollectionContext)?.collection
                if (collection != null) {
                    emitSource(
                        context.database.profileDao().observeHasProfile(context.profile.uid, collection.id),
                    )
                } else {
                    emit(false)
                }
            }
        }
    val showLabel: Boolean = gridStyle.isHeaderShown()
    /**
     * The cast throws ClassCastException if getStyle yields anything other than a
     * ProfileRowScreen.
     */
    private val cellStyle: ProfileRowScreen = getStyle() as ProfileRowScreen

    override val description: String?
        get() {
            // With no subtitle set in the style, the job title is shown; otherwise the subtitle
            // value is used as the key for getProfileString.
            val subtitle = cellStyle.subtitle.value as String?
            return if (subtitle == null) {
                profile.jobTitle
            } else {
                profile.getProfileString(subtitle)
            }
        }

    /**
     * For first name "anna" and last name "Berg", sorting on first name gives "A" and otherwise
     * "B". The last-name branch never falls back to the first name, and it yields "" when no
     * letter is found.
     */
    open val initial: String
        get() =
            if (!context.layoutState.obvaVexConfig.isSortOnFirstName()) {
                profile.lastName
                    ?.firstOrNull()
                    ?.uppercaseChar()
                    ?.toString() ?: ""
            } else {
                profile.firstName?.firstOrNull()?.uppercaseChar()?.toString() ?: (
                    profile.lastName?.firstOrNull()
                        ?.uppercaseChar()
                        ?.toString() ?: ""
                    )
            }
    private val layoutId: Int
        get() = R.layout.cell_profile

    override fun isSameItem(other: CellItem): Boolean {
        if (other !is ProfileCell) return false
        // Requires equal profiles, equal computed descriptions and the same selection state.
        return profile == other.profile && description == other.description && selected == other.selected
    }

    override fun areContentsSame(other: CellItem): Boolean {
        if (other !is ProfileCell) return false
        // Only the uid counts here, so cells for the same profile match even if other fields
        // differ.
        return profile.uid == other.profile.uid
    }

    override val viewType: Int get() = layoutId

    override fun createStyle(): StyleBase = ProfileRowScreen(context, styleMap, null)

    fun onClick(view: View) {
        GlobalScope.launch(Dispatchers.Main) {
            // A supplied handler replaces the presenter's handleSelect, but addConnectionIfNeeded
            // runs after either path.
            val clickHandler = onClick
            if (clickHandler != null) {
                clickHandler.invoke(view, context)
            } else {
                context.createPresenter().handleSelect(context, view, true)
            }
            context.addConnectionIfNeeded()
        }
    }

    open fun getDisplayName(): String? =
        if (context.profile.hasBirthdayToday()) {
            context.summary + " 🎈"
        } else {
            context.summary
        }

}
