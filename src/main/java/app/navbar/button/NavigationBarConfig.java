/*
 * Immutable value holder for everything a navigation bar is built from: titles, logo, buttons,
 * style, image style, expanded image and visibility flags. The static copy helpers build a changed
 * copy of an existing config, and a second constructor fills in defaults from a bit mask. The two
 * masks work in opposite senses: a set copy bit keeps the old value, while a set constructor bit
 * clears the argument. equals and hashCode cover all eleven fields.
 */
package app.navbar.button;

import androidx.lifecycle.LiveData;

import app.ui.style.LocalImageResource;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationBarConfig {
    /**
     * defaultTitle is the title the caller gives, while configuredTitle is the one TopBarConfig
     * reads from the TOP_BAR_TITLE property.
     */
    public final String defaultTitle;
    public final String configuredTitle;
    public final LocalImageResource logo;
    public final boolean hideTitle;
    public final List<BarButton> buttons;
    public final DefaultNavigationBar style;
    public final boolean hideBar;
    /**
     * Style of the image item found in the bar's item lists, or null when there is none.
     */
    public final WelcomeBar imageStyle;
    /**
     * Live data of the expanded image, which TopBarConfig fills from the screen context's
     * subtitle.
     */
    public final LiveData<String> expandedImage;
    public final PlaceholderBar customNavBar;
    public final boolean hideBackButton;

    /**
     * Calls release on every button in list order and leaves the list itself as it is.
     */
    public final void invokeButtons() {
        for (BarButton button : buttons) {
            button.release();
        }
    }

    public NavigationBarConfig(
            String defaultTitle,
            String configuredTitle,
            LocalImageResource logo,
            boolean hideTitle,
            List<? extends BarButton> buttons,
            DefaultNavigationBar style,
            boolean hideBar,
            WelcomeBar imageStyle,
            LiveData<String> expandedImage,
            PlaceholderBar customNavBar,
            boolean hideBackButton) {
        // Only buttons and style must be non-null, because hashCode calls their hashCode without a
        // null check; every other object field may be null.
        Intrinsics.checkNotNullParameter(buttons, "buttons");
        Intrinsics.checkNotNullParameter(style, "style");

        this.defaultTitle = defaultTitle;
        this.configuredTitle = configuredTitle;
        this.logo = logo;
        this.hideTitle = hideTitle;
        // The list reference is stored as given, so later changes to that list show through this
        // config.
        this.buttons = (List<BarButton>) buttons;
        this.style = style;
        this.hideBar = hideBar;
        this.imageStyle = imageStyle;
        this.expandedImage = expandedImage;
        this.customNavBar = customNavBar;
        this.hideBackButton = hideBackButton;
    }

    /*
     * Fields whose bit is set in mask keep the value of navigationBarConfig; otherwise they take
     * the given arguments.
     */
    public static NavigationBarConfig copy$default(
            final NavigationBarConfig navigationBarConfig,
            final String detaultTitle,
            final String configuredTitle,
            final LocalImageResource logo,
            final boolean hideTitle,
            final List buttons,
            final DefaultNavigationBar style,
            final boolean hideBar,
            final WelcomeBar imageStyle,
            final LiveData expandedImage,
            final PlaceholderBar customNavBar,
            final boolean hideBackButton,
            final int mask) {
        // For example, mask 17 (1 + 16) keeps the old defaultTitle and buttons. The other fields
        // come from the arguments.
        return new NavigationBarConfig(
                (mask & 1) != 0 ? navigationBarConfig.defaultTitle : detaultTitle,
                (mask & 2) != 0 ? navigationBarConfig.configuredTitle : configuredTitle,
                (mask & 4) != 0 ? navigationBarConfig.logo : logo,
                (mask & 8) != 0 ? navigationBarConfig.hideTitle : hideTitle,
                (mask & 16) != 0 ? navigationBarConfig.buttons : buttons,
                (mask & 32) != 0 ? navigationBarConfig.style : style,
                (mask & 64) != 0 ? navigationBarConfig.hideBar : hideBar,
                (mask & 128) != 0 ? navigationBarConfig.imageStyle : imageStyle,
                (mask & 256) != 0 ? navigationBarConfig.expandedImage : expandedImage,
                (mask & 512) != 0 ? navigationBarConfig.customNavBar : customNavBar,
                (mask & 1024) != 0 ? navigationBarConfig.hideBackButton : hideBackButton);
    }

    /** {@link #copy$default} under the name the binding classes call. */
    public static NavigationBarConfig copy(
            final NavigationBarConfig navigationBarConfig, final String defaultTitle,
            final String configuredTitle, final LocalImageResource logo, final boolean hideTitle,
            final List buttons, final DefaultNavigationBar style, final boolean hideBar,
            final WelcomeBar imageStyle, final LiveData expandedImage,
            final PlaceholderBar customNavBar, final boolean hideBackButton, final int mask) {
        // The mask is passed on unchanged, so here too a set bit keeps the existing field.
        return copy$default(navigationBarConfig, defaultTitle, configuredTitle, logo, hideTitle,
                buttons, style, hideBar, imageStyle, expandedImage, customNavBar, hideBackButton, mask);
    }

    /* Bits set in flags replace the matching optional arguments with their defaults */
    public NavigationBarConfig(
            String defaultTitle, String configuredTitle, LocalImageResource logo, boolean hideTitle, List<? extends BarButton> buttons,
            DefaultNavigationBar style, boolean hideBar, WelcomeBar imageStyle,
            LiveData<String> expandedImage, PlaceholderBar customNavBar, boolean hideBackButton,
            int flags) {
        // Bits 8, 16 and 32 are never read, so hideTitle, buttons and style always come from the
        // arguments. For example, flags 64 ignores the hideBar argument and stores false, while
        // every other field keeps the value passed in.
        this(
                (flags & 1) != 0 ? null : defaultTitle,
                (flags & 2) != 0 ? null : configuredTitle,
                (flags & 4) != 0 ? null : logo,
                hideTitle, buttons,
                style,
                (flags & 64) != 0 ? false : hideBar,
                (flags & 128) != 0 ? null : imageStyle,
                (flags & 256) != 0 ? null : expandedImage,
                (flags & 512) != 0 ? null : customNavBar,
                (flags & 1024) != 0 ? false : hideBackButton);
    }

    /** Getters of the fields, as the binding classes read them. */
    public final boolean getHideBar() {
        return hideBar;
    }

    public final LiveData<String> getExpandedImage() {
        return expandedImage;
    }

    public final PlaceholderBar getCustomNavBar() {
        return customNavBar;
    }

    @Override public String toString() {
        // Lists every field in declaration order, as NavigationBarConfig(defaultTitle=..., ...,
        // hideBackButton=...).
        return new StringBuilder("NavigationBarConfig(defaultTitle=")
                        .append(defaultTitle).append(", configuredTitle=").append(configuredTitle).append(", logo=").append(logo)
                        .append(", hideTitle=").append(hideTitle).append(", buttons=").append(buttons).append(", style=").append(style).append(", hideBar=").append(hideBar)
                        .append(", imageStyle=").append(imageStyle).append(", expandedImage=").append(expandedImage).append(", customNavBar=").append(customNavBar).append(", hideBackButton=").append(hideBackButton).append(')')
                .toString();
    }

    @Override public int hashCode() {
        // Folds the fields in declaration order as result = (result + h) * 31, counting null as 0
        // and booleans as 1 or 0; the last field is added without a final multiply. For example, a
        // null defaultTitle makes the first step 0 * 31 = 0.
        int result = (defaultTitle == null ? 0 : defaultTitle.hashCode()) * 31;
        result = (result + (this.configuredTitle == null ? 0 : this.configuredTitle.hashCode())) * 31;
        result = (result + (this.logo == null ? 0 : this.logo.hashCode())) * 31;
        result = (result + (this.hideTitle ? 1 : 0)) * 31;
        result = (this.buttons.hashCode() + result) * 31;
        result = (this.style.hashCode() + result) * 31;
        result = (result + (this.hideBar ? 1 : 0)) * 31;
        result = (result + (this.imageStyle == null ? 0 : this.imageStyle.hashCode())) * 31;
        result = (result + (this.expandedImage == null ? 0 : this.expandedImage.hashCode())) * 31;
        result = (result + (customNavBar == null ? 0 : customNavBar.hashCode())) * 31;
        return result + (this.hideBackButton ? 1 : 0);
    }

    @Override public boolean equals(final Object that) {
        // The same reference is equal at once, and anything that is not a NavigationBarConfig,
        // null included, is unequal.
        if (this == that) return true;
        if (!(that instanceof NavigationBarConfig)) {
            return false;
        }
        final NavigationBarConfig thatBarConfig = (NavigationBarConfig) that;
        // Compares the same eleven fields as hashCode, with areEqual treating two nulls as equal,
        // so equal configs also hash alike.
        return Intrinsics.areEqual(this.defaultTitle, thatBarConfig.defaultTitle)
                && Intrinsics.areEqual(this.configuredTitle, thatBarConfig.configuredTitle)
                && Intrinsics.areEqual(this.logo, thatBarConfig.logo) && this.hideTitle == thatBarConfig.hideTitle
                && Intrinsics.areEqual(this.buttons, thatBarConfig.buttons) && Intrinsics.areEqual(this.style, thatBarConfig.style)
                && this.hideBar == thatBarConfig.hideBar
                && Intrinsics.areEqual(this.imageStyle, thatBarConfig.imageStyle)
                && Intrinsics.areEqual(this.expandedImage, thatBarConfig.expandedImage)
                && Intrinsics.areEqual(this.customNavBar, thatBarConfig.customNavBar)
                && this.hideBackButton == thatBarConfig.hideBackButton;
    }
}
