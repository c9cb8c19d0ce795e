/*
 * Builds a welcome wizard step from its params: a localized intro, a localized consent label, a
 * text alignment and an optional consent item. The consent item is created when "showConsent" or
 * "consentRequired" is true. The constructor forces that creation, so visibility is fixed at
 * construction to the consent's state live data, or to the inherited visible when there is no
 * consent. WelcomeConsent reads the consent id, title and requirement back from the same params.
 */
package app.wizard.step;

import androidx.lifecycle.LiveData;

import app.article.context.ScreenContext;
import app.article.webview.ConsentAwareItem;
import app.util.CoroutineUtils;
import app.config.item.ConfigItem;
import app.json.JsonMapKt;
import app.json.JsonValue;
import app.ui.style.ComponentType;
import app.ui.style.StyleBase;
import app.ui.style.TextAlign;

import com.ortec.sciencrew.R;

import java.util.Map;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WelcomeStep extends ConfigItem {
    public final boolean skippable;
    public final int layoutId;
    public final TextAlign textAlign;
    public final String intro;
    public final String consentLabel;
    public final Lazy consent;
    public final LiveData<Boolean> consentVisible;

    public WelcomeStep(Map<String, ? extends Object> data, ScreenContext context) {
        super(data, context);
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(context, "context");
        // Missing params, or a missing or null "consentLabel", leave consentLabel null.
        Map<String, Object> labelParams = getParams();
        JsonValue jsonAt = labelParams == null ? null : JsonMapKt.getJsonAt(labelParams, "consentLabel", false, 2);
        String str = null;
        if (jsonAt != null) {
            String str2 = (String) jsonAt.cast(String.class, true);
            if (str2 != null) {
                str = context.getLayoutOptions().localize(str2);
            }
        }
        // Assigned before the consent is created further down, so getConsentTitle always reads a
        // set field.
        this.consentLabel = str;
        final class ConsentSupplier extends Lambda<WelcomeConsent> implements Function0<WelcomeConsent> {
            ConsentSupplier() {
                super(0);
            }

            @Override // Function0
            public WelcomeStep.WelcomeConsent invoke() {
                Map<String, Object> params = WelcomeStep.this.getParams();
                WelcomeStep.WelcomeConsent welcomeConsent = null;
                JsonValue jsonAt2 = params == null ? null : JsonMapKt.getJsonAt(params, "showConsent", false, 2);
                boolean z2 = false;
                if (jsonAt2 != null) {
                    Boolean asBoolean = jsonAt2.asBoolean();
                    if (asBoolean != null) {
                        z2 = asBoolean.booleanValue();
                    }
                }
                // Either flag is enough. For example, showConsent false with consentRequired true
                // still creates the consent.
                if (z2 || WelcomeStep.access$isConsentRequired(WelcomeStep.this)) {
                    welcomeConsent = new WelcomeStep.WelcomeConsent();
                }
                return welcomeConsent;
            }
        }
        this.consent = CoroutineUtils.lazy(new ConsentSupplier());
        Map<String, Object> params = getParams();
        JsonValue jsonAt2 = params == null ? null : JsonMapKt.getJsonAt(params, "intro", false, 2);
        String introText = jsonAt2 == null ? null : (String) jsonAt2.cast(String.class, true);
        this.intro = introText == null ? null : context.getLayoutOptions().localize(introText);
        Map<String, Object> params2 = getParams();
        JsonValue jsonAt3 = params2 == null ? null : JsonMapKt.getJsonAt(params2, "textAlign", false, 2);
        String str3 = jsonAt3 != null ? (String) jsonAt3.cast(String.class, true) : null;
        TextAlign textAlign = null;
        if (str3 != null) {
            Intrinsics.checkNotNullParameter(str3, "code");
            TextAlign[] values = TextAlign.values();
            int index = 0;
            while (true) {
                // Compares only the first three TextAlign constants, in declaration order, against
                // the code.
                if (index >= 3) {
                    break;
                }
                TextAlign textAlign2 = values[index];
                if (Intrinsics.areEqual(textAlign2.code, str3)) {
                    textAlign = textAlign2;
                    break;
                }
                index++;
            }
        }
        // A missing code, or one matching none of the checked constants, gives LEFT.
        this.textAlign = textAlign == null ? TextAlign.LEFT : textAlign;
        this.layoutId = R.layout.wizard_welcome_step;
        // Forces the consent lazy now, so the choice of visibility source cannot change later.
        WelcomeConsent value = (WelcomeConsent) this.consent.getValue();
        this.consentVisible = value == null ? this.visible : value.consentStateLive;
        this.skippable = true;
    }

    /**
     * Returns false when params are missing, or when "consentRequired" is missing or null.
     * Otherwise it returns the boolean read from that key.
     */
    public static final boolean access$isConsentRequired(WelcomeStep step) {
        Map<String, Object> params = step.getParams();
        boolean required = false;
        JsonValue jsonAt = params == null ? null : JsonMapKt.getJsonAt(params, "consentRequired", false, 2);
        if (jsonAt != null) {
            Boolean cast = (Boolean) jsonAt.cast(Boolean.class, true);
            if (cast != null) {
                required = cast;
            }
        }
        return required;
    }

    @Override // app.config.item.ConfigItem
    public boolean hasSubItems() {
        // Always true, since skippable is set to true in the constructor.
        return this.skippable;
    }

    @Override // app.config.item.ConfigItem
    public int getViewType() {
        return this.layoutId;
    }

    @Override // app.config.item.ConfigItem
    public LiveData<Boolean> getVisible() {
        return this.consentVisible;
    }

    /**
     * Style for the welcome step, built with the enclosing step's context; its preferred position
     * is always WELCOME_STEP.
     */
    public final class WelcomeStyle extends StyleBase {
        public final ComponentType componentType = ComponentType.WELCOME_STEP;

        public WelcomeStyle(Map<String, ? extends Object> map) {
            super(WelcomeStep.this.context, map, null);
        }

        @Override
        public ComponentType getPreferredPosition() {
            return componentType;
        }
    }

    public final class WelcomeConsent extends ConsentAwareItem {
        public WelcomeConsent() {
            super(WelcomeStep.this.context, null);
        }

        @Override
        public String getConsentId() {
            // A missing or null "consentKey" falls back to the id "consent".
            Map<String, Object> params = WelcomeStep.this.getParams();
            JsonValue jsonAt = params == null ? null : JsonMapKt.getJsonAt(params, "consentKey", false, 2);
            if (jsonAt != null) {
                String key = (String) jsonAt.cast(String.class, true);
                if (key != null) {
                    return key;
                }
            }
            return "consent";
        }

        @Override
        public String getConsentTitle() {
            return WelcomeStep.this.consentLabel;
        }

        @Override
        public boolean requiresConsent() {
            // Reads params again on each call, using the same rule as the consent creation check.
            return WelcomeStep.access$isConsentRequired(WelcomeStep.this);
        }
    }
}
