/*
 * Defines the closed set of navigation-bar button models; all but ArticleBar expose a layoutRes
 * naming the layout that shows them, plus the data and click handlers that layout reads.
 * WelcomeBar derives its title and subtitle from the screen context and a WelcomeNavBar, and
 * routes clicks to the context's presenter. TitledButton and MenuItem2 hold caller-supplied icon,
 * title and handlers, with extra constructors that apply defaults from a bit mask. release is a
 * hook with an empty default.
 */
package app.navbar.button

import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import app.article.context.ArticleContext
import app.article.context.ConversationContext
import app.article.context.ScreenContext
import app.section.UserProfile
import app.ui.AppUtils
import app.ui.style.IconType
import app.ui.style.LocalImageResource
import app.ui.style.StyleBase
import app.ui.style.StyleKey
import com.ortec.sciencrew.R

sealed class BarButton {
	/**
	 * The default does nothing; WelcomeBar overrides it, also with an empty body.
	 */
	open fun release() { }

	class WelcomeBar(
		val context: ScreenContext
	): BarButton() {
		val conversation: WelcomeNavBar = WelcomeNavBar(context)

		/**
		 * Being lazy, the mapped LiveData is built once on first read, and the same instance is
		 * returned afterwards.
		 */
		val title by lazy {
			AppUtils.mapLiveData(currentUser, NameLabelFormatter(this))
		}

		@get:LayoutRes
		val layoutRes: Int
			get() = R.layout.bar_welcome_button

		val currentUser: LiveData<UserProfile>
			get() = context.recordLiveData

		/**
		 * Empty when the WelcomeNavBar says labels are hidden; otherwise the context summary, with
		 * null turned into an empty string.
		 */
		val subtitle: String
			get() = if (conversation.shouldHideLabels()) "" else context.summary.orEmpty()

		override fun release() { }

		// opens the user profile unless the style asks for the settings panel
		fun onClick(view: View) {
			val showSettings = conversation.resolveBoolean(StyleKey.OPEN_SETTINGS_PANEL)
			// A null or false style value both count as not set, so the profile opens only when a
			// current record exists; with no record the settings open even without the style flag.
			if (showSettings != true && context.currentRecord != null) {
				context.createPresenter().openUserProfile(view, false)
			} else {
				context.createPresenter().openSettings(view, null)
			}
		}
	}

	class TitledButton(
		val icon: IconType?,
		val badge: LocalImageResource? = null,
		val title: String,
		val clickHandler: (View) -> Unit,
		val longClickHandler: ((View) -> Boolean)? = null,
		val enabled: Boolean = true,
		val context: ScreenContext? = null,
		val visible: Boolean = false
	) : BarButton(){
		/**
		 * The Java form of the defaults: each set bit of [defaults] (bit 0 icon ... bit 7 visible,
		 * in parameter order) gives that parameter its default value.
		 */
		constructor(
			icon: IconType?, badge: LocalImageResource?, title: String, clickHandler: (View) -> Unit,
			longClickHandler: ((View) -> Boolean)?, enabled: Boolean, context: ScreenContext?,
			visible: Boolean, defaults: Int
		) : this(
			icon, if (defaults and 0x2 != 0) null else badge, title, clickHandler,
			if (defaults and 0x10 != 0) null else longClickHandler, if (defaults and 0x20 != 0) true else enabled,
			if (defaults and 0x40 != 0) null else context, if (defaults and 0x80 != 0) false else visible
		)

		/**
		 * Wraps the constructor's enabled flag in an observable, so bound views can follow later
		 * changes to it.
		 */
		val enabledState = ObservableBoolean(enabled)

		@get:LayoutRes
		val layoutRes: Int
			get() = R.layout.icon_button
	}

	class MenuItem2(
		val icon: IconType? = null,
		badge: LocalImageResource?,
		val title: String,
		val clickHandler: (View) -> Unit,
		longClickHandler: ((View) -> Boolean)? = null,
		val enabled: LiveData<Boolean>?,
		val context: ScreenContext,
		val menu: StyleBase? = null
	) : BarButton() {
		/**
		 * The Java form of the defaults: each set bit of [defaults] (bit 0 icon ... bit 7 menu, in
		 * parameter order) gives that parameter its default value.
		 */
		constructor(
			icon: IconType?, badge: LocalImageResource?, title: String, clickHandler: (View) -> Unit,
			longClickHandler: ((View) -> Boolean)?, enabled: LiveData<Boolean>?, context: ScreenContext,
			menu: StyleBase?, defaults: Int
		) : this(
			if (defaults and 0x1 != 0) null else icon, badge, title, clickHandler,
			if (defaults and 0x10 != 0) null else longClickHandler, enabled, context,
			if (defaults and 0x80 != 0) null else menu
		)

		val longClickHandler: ((View) -> Boolean)? = longClickHandler

		val visible: LiveData<Boolean>?
			get() = enabled

		/**
		 * With no menu passed, a StyleBase is built from the context with two null arguments, so
		 * menuBar is never null.
		 */
		val menuBar: StyleBase = menu ?: StyleBase(context, null, null)

		@get:LayoutRes
		val layoutRes: Int
			get() = R.layout.button_menu_item
	}

	class ConversationBar(val context: ConversationContext) : BarButton() {
		val title: LiveData<String?> = context.liveTitle
		val subtitle: LiveData<String?> = context.liveImageUrl
		val messages = PersonalNavBar(context)

		@get:LayoutRes
		val layoutRes: Int
			get() {
				return R.layout.bar_conversation
			}
	}
	// article
	class ArticleBar(val articleContext: ArticleContext) : BarButton()
}
