/*
 * Value object with final fields holding what a wizard-style navigation bar needs: forward and
 * back click callbacks, LiveData for whether forward is shown and whether it is the final step,
 * title settings and the bar's style. It follows Kotlin data-class rules. equals and hashCode
 * cover all nine fields, and toString lists them in constructor order. copyWith rebuilds a config
 * using a bitmask that chooses which fields come from the old value, and the mask constructor
 * fills in defaults for fields whose bit is set.
 */
package app.navbar.button;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import unnamed.NoOpViewClickHandler;

public final class WizardNavBarConfig {
    public final boolean hideTitle;
    public final Function1<View, Unit> backwardNavigationCallback;
    public final String configuredTitle;
    public final String defaultTitle;
    /**
     * Because this is LiveData, whether forward is final can change without building a new config.
     */
    public final LiveData<Boolean> forwardNavigationIsFinal;
    public final Function1<View, Unit> forwardNavigationCallback;
    public final boolean hideUpNavigationIcon;
    public final LiveData<Boolean> showForwardNavigation;
    /**
     * Required; this is the one field the mask constructor gives no default.
     */
    public final DefaultNavigationBar style;

    /**
     * Both LiveData values, both callbacks and the style are checked for null; the two titles may
     * be null.
     */
    public WizardNavBarConfig(boolean hideUpNavigationIcon, LiveData<Boolean> showForwardNavigation, LiveData<Boolean> forwardNavigationIsFinal, Function1<? super View, Unit> forwardNavigationCallback, Function1<? super View, Unit> backwardNavigationCallback, String defaultTitle, boolean hideTitle, String configuredTitle, DefaultNavigationBar style) {
        Intrinsics.checkNotNullParameter(showForwardNavigation, "showForwardNavigation");
        Intrinsics.checkNotNullParameter(forwardNavigationIsFinal, "forwardNavigationIsFinal");
        Intrinsics.checkNotNullParameter(forwardNavigationCallback, "forwardNavigationCallback");
        Intrinsics.checkNotNullParameter(backwardNavigationCallback, "backwardNavigationCallback");
        Intrinsics.checkNotNullParameter(style, "style");
        this.hideUpNavigationIcon = hideUpNavigationIcon;
        this.showForwardNavigation = showForwardNavigation;
        this.forwardNavigationIsFinal = forwardNavigationIsFinal;
        this.forwardNavigationCallback = (Function1<View, Unit>) forwardNavigationCallback;
        this.backwardNavigationCallback = (Function1<View, Unit>) backwardNavigationCallback;
        this.defaultTitle = defaultTitle;
        this.hideTitle = hideTitle;
        this.configuredTitle = configuredTitle;
        this.style = style;
    }

    /**
     * Every field is compared. LiveData and callbacks use their own equals, which for types that
     * do not override it means only the same instance matches.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WizardNavBarConfig)) {
            return false;
        }
        WizardNavBarConfig other = (WizardNavBarConfig) obj;
        if (this.hideUpNavigationIcon != other.hideUpNavigationIcon) {
            return false;
        }
        if (!Intrinsics.areEqual(this.showForwardNavigation, other.showForwardNavigation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.forwardNavigationIsFinal, other.forwardNavigationIsFinal)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.forwardNavigationCallback, other.forwardNavigationCallback)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.backwardNavigationCallback, other.backwardNavigationCallback)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.defaultTitle, other.defaultTitle)) {
            return false;
        }
        if (this.hideTitle != other.hideTitle) {
            return false;
        }
        if (!Intrinsics.areEqual(this.configuredTitle, other.configuredTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.style, other.style)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold. For example, with hideUpNavigationIcon true the innermost
        // term is 1 * 31 = 31 before showForwardNavigation's hash is added; each later field is
        // then added after the running value is multiplied by 31, and int overflow simply wraps.
        int hideUpValue = this.hideUpNavigationIcon ? 1 : 0;
        int prime = 31;
        int hashCode = (this.backwardNavigationCallback.hashCode() + ((this.forwardNavigationCallback.hashCode() + ((this.forwardNavigationIsFinal.hashCode() + ((this.showForwardNavigation.hashCode() + (hideUpValue * prime)) * prime)) * prime)) * prime)) * prime;
        String title = this.defaultTitle;
        // A null title contributes 0, which matches equals treating two null titles as equal.
        int titleHash = 0;
        if (title != null) {
            titleHash = title.hashCode();
        }
        int withTitle = (hashCode + titleHash) * prime;
        int hideTitleValue = this.hideTitle ? 1 : 0;
        int withHideTitle = (withTitle + hideTitleValue) * prime;
        String configured = this.configuredTitle;
        int configuredHash = 0;
        if (configured != null) {
            configuredHash = configured.hashCode();
        }
        // style is added last, with no further multiply.
        return this.style.hashCode() + ((withHideTitle + configuredHash) * prime);
    }

    @Override
    public String toString() {
        // Produces "WizardNavBarConfig(hideUpNavigationIcon=..., ..., style=...)", rendering each
        // field through its own toString.
        StringBuilder sb = new StringBuilder();
        sb.append("WizardNavBarConfig(hideUpNavigationIcon=");
        sb.append(this.hideUpNavigationIcon);
        sb.append(", showForwardNavigation=");
        sb.append(this.showForwardNavigation);
        sb.append(", forwardNavigationIsFinal=");
        sb.append(this.forwardNavigationIsFinal);
        sb.append(", forwardNavigationCallback=");
        sb.append(this.forwardNavigationCallback);
        sb.append(", backwardNavigationCallback=");
        sb.append(this.backwardNavigationCallback);
        sb.append(", defaultTitle=");
        sb.append(this.defaultTitle);
        sb.append(", hideTitle=");
        sb.append(this.hideTitle);
        sb.append(", configuredTitle=");
        sb.append(this.configuredTitle);
        sb.append(", style=");
        sb.append(this.style);
        sb.append(')');
        return sb.toString();
    }

    /**
     * A set bit in mask keeps that field from config; a clear bit takes the argument. The bits are
     * 1 hideUpNavigationIcon, 2 showForwardNavigation, 4 forwardNavigationIsFinal, 8
     * forwardNavigationCallback, 16 backwardNavigationCallback, 32 defaultTitle, 64 hideTitle, 128
     * configuredTitle and 256 style. For example, mask 510 (every bit except 1) returns a copy
     * that differs only in hideUpNavigationIcon.
     */
    public static WizardNavBarConfig copyWith(WizardNavBarConfig config, boolean hideUpNavigationIcon, LiveData showForwardNavigation, LiveData forwardNavigationIsFinal, Function1 forwardNavigationCallback, Function1 backwardNavigationCallback, String defaultTitle, boolean hideTitle, String configuredTitle, DefaultNavigationBar style, int mask) {
        LiveData newShowForward;
        LiveData newForwardIsFinal;
        DefaultNavigationBar newStyle;
        boolean newHideUp;
        Function1 newForwardCallback;
        Function1 newBackwardCallback;
        String newDefaultTitle;
        if ((mask & 1) != 0) {
            newHideUp = config.hideUpNavigationIcon;
        } else {
            newHideUp = hideUpNavigationIcon;
        }
        if ((mask & 2) != 0) {
            newShowForward = config.showForwardNavigation;
        } else {
            newShowForward = showForwardNavigation;
        }
        if ((mask & 4) != 0) {
            newForwardIsFinal = config.forwardNavigationIsFinal;
        } else {
            newForwardIsFinal = forwardNavigationIsFinal;
        }
        if ((mask & 8) != 0) {
            newForwardCallback = config.forwardNavigationCallback;
        } else {
            newForwardCallback = forwardNavigationCallback;
        }
        if ((mask & 16) != 0) {
            newBackwardCallback = config.backwardNavigationCallback;
        } else {
            newBackwardCallback = backwardNavigationCallback;
        }
        // configuredTitle starts as the argument and is replaced below only when bit 128 is set.
        String newConfiguredTitle = configuredTitle;
        if ((mask & 32) != 0) {
            newDefaultTitle = config.defaultTitle;
        } else {
            newDefaultTitle = defaultTitle;
        }
        if ((mask & 64) != 0) {
            hideTitle = config.hideTitle;
        }
        if ((mask & 128) != 0) {
            newConfiguredTitle = config.configuredTitle;
        }
        if ((mask & 256) != 0) {
            newStyle = config.style;
        } else {
            newStyle = style;
        }
        Objects.requireNonNull(config);
        // The null checks run on the merged values, so passing null for a required field whose bit
        // is clear fails here, naming that field.
        Intrinsics.checkNotNullParameter(newShowForward, "showForwardNavigation");
        Intrinsics.checkNotNullParameter(newForwardIsFinal, "forwardNavigationIsFinal");
        Intrinsics.checkNotNullParameter(newForwardCallback, "forwardNavigationCallback");
        Intrinsics.checkNotNullParameter(newBackwardCallback, "backwardNavigationCallback");
        Intrinsics.checkNotNullParameter(newStyle, "style");
        return new WizardNavBarConfig(newHideUp, newShowForward, newForwardIsFinal, newForwardCallback, newBackwardCallback, newDefaultTitle, hideTitle, newConfiguredTitle, newStyle);
    }

    /**
     * Uses the same bit layout as copyWith, but here a set bit selects a default. In field order
     * the defaults are false, LiveData holding true, LiveData holding false, the two no-op
     * handlers, null, true and null. style has no bit and is always taken from the argument.
     */
    public WizardNavBarConfig(boolean hideUpNavigationIcon, LiveData showForwardNavigation, LiveData forwardNavigationIsFinal, Function1 forwardNavigationCallback, Function1 backwardNavigationCallback, String defaultTitle, boolean hideTitle, String configuredTitle, DefaultNavigationBar style, int mask) {
        // Each defaulted LiveData is a new instance, so two configs built with defaults hold
        // different LiveData objects.
        this((mask & 1) != 0 ? false : hideUpNavigationIcon, (mask & 2) != 0 ? new MutableLiveData(Boolean.TRUE) : showForwardNavigation, (mask & 4) != 0 ? new MutableLiveData(Boolean.FALSE) : forwardNavigationIsFinal, (mask & 8) != 0 ? NoOpViewClickHandler.instance : forwardNavigationCallback, (mask & 16) != 0 ? NoOpViewClickHandler.instanceAlt : backwardNavigationCallback, (mask & 32) != 0 ? null : defaultTitle, (mask & 64) != 0 ? true : hideTitle, (mask & 128) != 0 ? null : configuredTitle, style);
    }
}
