/*
 * Keeps a consent switch's state in a LiveData: the constructor seeds it from the user profile,
 * and setConsent starts a background job to give or revoke consent and updates the LiveData
 * without waiting for that job. Subclasses supply the consent id and title and may override
 * requiresConsent; with the default false the state starts true and this class never turns it
 * false.
 */
package app.article.webview;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import app.article.context.ScreenContext;
import app.article2.Article2;
import app.media.CoroutineExtKt;
import app.section.UserProfile;
import kotlin.jvm.internal.Intrinsics;
import app.ui.AppUtils;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public abstract class ConsentAwareItem {
    public final ScreenContext articleContext;
    public final Article2 consentType;
    public final MutableLiveData<Boolean> consentState = new MutableLiveData<>();
    /**
     * Read-only view of consentState for observers.
     */
    public final LiveData<Boolean> consentStateLive = this.consentState;

    public abstract String getConsentId();

    public abstract String getConsentTitle();

    /** The label of the consent switch row (SwitchRowBinding reads it under this name). */
    public final String getValue2() {
        return getConsentTitle();
    }

    /**
     * When consent is required, the initial state is the profile's answer for this id and
     * consentType, or false without a profile; otherwise it is true.
     */
    public ConsentAwareItem(ScreenContext screenContext, Article2 article2) {
        Intrinsics.checkNotNullParameter(screenContext, "context");
        this.articleContext = screenContext;
        this.consentType = article2;
        MutableLiveData<Boolean> h0Var = this.consentState;
        boolean z2 = false;
        if (requiresConsent()) {
            UserProfile profile = screenContext.getUserProfile();
            if (profile != null) {
                z2 = profile.gaveConsent(getConsentId(), article2);
            }
        } else {
            z2 = true;
        }
        AppUtils.postOrSetValue(h0Var, Boolean.valueOf(z2));
    }

    public boolean requiresConsent() {
        return false;
    }

    /**
     * Asks the profile on each call rather than reading consentState, so it returns false whenever
     * there is no user profile.
     */
    public boolean hasConsent() {
        UserProfile profile = this.articleContext.getUserProfile();
        if (profile == null) {
            return false;
        }
        return profile.gaveConsent(getConsentId(), this.consentType);
    }

    /**
     * Acts only when the wanted value differs from the profile's current answer. Example: with
     * requiresConsent() true and no consent stored, setConsent(true) launches giveConsentJob and
     * sets the state to true at once; a later setConsent(false) launches revokeConsentJob and sets
     * it to false.
     */
    public void setConsent(boolean z2) {
        if (z2 != hasConsent()) {
            MutableLiveData<Boolean> state;
            Boolean value;
            if (z2) {
                BuildersKt.launch(GlobalScope.INSTANCE, CoroutineExtKt.getDispatcher(Dispatchers.INSTANCE), CoroutineStart.DEFAULT, (scope, continuation) -> GiveConsentJobKt.giveConsentJob(this, continuation));
                state = this.consentState;
                value = Boolean.TRUE;
            } else {
                BuildersKt.launch(GlobalScope.INSTANCE, CoroutineExtKt.getDispatcher(Dispatchers.INSTANCE), CoroutineStart.DEFAULT, (scope, continuation) -> RevokeConsentJobKt.revokeConsentJob(this, continuation));
                // Items without a consent requirement always stay enabled
                if (!requiresConsent()) {
                    return;
                }
                state = this.consentState;
                value = Boolean.FALSE;
            }
            AppUtils.postOrSetValue(state, value);
        }
    }
}
