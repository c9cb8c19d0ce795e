package app.navbar.button

import androidx.lifecycle.LiveData
import app.ui.style.LocalImageResource

/**
 * A copy of this navigation bar setup with the fields named replaced, as a data class's copy: the
 * screens add their buttons to a style's bar, e.g. `config.copy(buttons = listOf(refresh) + config.buttons)`.
 */
fun NavigationBarConfig.copy(
    defaultTitle: String? = this.defaultTitle,
    configuredTitle: String? = this.configuredTitle,
    logo: LocalImageResource? = this.logo,
    hideTitle: Boolean = this.hideTitle,
    buttons: List<BarButton> = this.buttons,
    style: DefaultNavigationBar? = this.style,
    hideBar: Boolean = this.hideBar,
    imageStyle: WelcomeBar? = this.imageStyle,
    expandedImage: LiveData<String>? = this.expandedImage,
    customNavBar: PlaceholderBar? = this.customNavBar,
    hideBackButton: Boolean = this.hideBackButton
): NavigationBarConfig = NavigationBarConfig(
    defaultTitle, configuredTitle, logo, hideTitle, buttons, style, hideBar, imageStyle,
    expandedImage, customNavBar, hideBackButton
)
