/*
 * Turns the cached alert payload into Alert objects, drops the ones the user has already seen, and
 * queues the first remaining one as a dialog. loadAlerts reads and parses the outbox cache and
 * passes the filtered list to presentAlert. presentAlert posts an AlertDialogCallback through
 * coreLiveData, so the dialog is built only when an activity takes the command. A button click
 * starts a ShowAlertsCoroutine that receives the clicked button, the shown alert and the whole
 * list.
 */
package app.alert;

import app.analytics.Analytics;
import app.core.CoreLiveData;
import app.core.CoreNavigation;
import app.i18n.Translator;
import app.json.JsonMapKt;
import app.json.JsonSerializer;
import app.json.JsonValue;
import app.file.FileBackedStore;
import app.remoteconfig.RemoteConfig;
import app.section.UserProfile;
import app.section.UserProfileRepository;
import app.util.CoroutineUtils;
import app.ui.AppUtils;

import com.squareup.moshi.JsonAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AlertManager {

    public final UserProfileRepository userProfileRepository;

    public final FileBackedStore outboxCache;

    public final CoreLiveData coreLiveData;

    /**
     * Parses each alert's btns value, which the payload stores as a JSON string inside the alert
     * rather than as a nested array.
     */
    public final JsonAdapter<List<Map<String, Object>>> alertsAdapter;

    /**
     * A missing cache, a null parse result or no msgs entry all give an empty list; presentAlert
     * is still called and then shows nothing.
     */
    public final void loadAlerts(@NotNull Analytics analytics, @Nullable RemoteConfig remoteConfig, @NotNull CoreNavigation coreNavigation) throws IOException {
        String outboxCacheJsonString = outboxCache.readCache();
        JsonValue msgs = null;
        if (outboxCacheJsonString != null) {
            Map<String, Object> json = AppUtils.parseJsonMap(outboxCacheJsonString);
            if (json != null) {
                msgs = JsonMapKt.getJsonAt(json, "msgs", false, 2);
            }
        }

        List<Alert> alerts = null;
        if (msgs != null) {
            alerts = new ArrayList<>();
            // An entry becomes an Alert only with id, msg and type present; title is optional and
            // buttons default to an empty list. E.g. two entries where one lacks type yield one
            // Alert.
            for (Map alertJson : (Iterable<Map>) msgs.asList(Map.class)) {
                String id = JsonMapKt.getJsonAt(alertJson,
                        "id", false, 2).cast(String.class, true);
                String msg = JsonMapKt.getJsonAt(alertJson,
                        "msg", false, 2).cast(String.class, true);
                String type = JsonMapKt.getJsonAt(alertJson,
                        "type", false, 2).cast(String.class, true);
                String btnsJson = JsonMapKt.getJsonAt(alertJson,
                        "btns", false, 2).cast(String.class, true);

                List<AlertButton> buttonList = null;
                List<Map<String, Object>> buttonsJson;
                // Moshi's fromJson throws IOException on malformed button JSON, which leaves
                // loadAlerts and stops the whole load, not just this alert.
                if (btnsJson != null && (buttonsJson = alertsAdapter.fromJson(btnsJson)) != null) {
                    buttonList = new ArrayList<>();
                    for (Map buttonJson : (Iterable<Map>) (Iterable) buttonsJson) {
                        String label = JsonMapKt.getJsonAt(buttonJson, "label", false, 2).cast(String.class, true);
                        String action = JsonMapKt.getJsonAt(buttonJson, "action", false, 2).cast(String.class, true);
                        String url = JsonMapKt.getJsonAt(buttonJson, "url", false, 2).cast(String.class, true);

                        // A button without a label or an action is skipped, so the later buttons
                        // move up one position and keep their order.
                        AlertButton button = label != null && action != null
                                ? new AlertButton(label, action, url)
                                : null;
                        if (button != null) {
                            buttonList.add(button);
                        }
                    }
                }

                List<AlertButton> buttons = buttonList == null ? CollectionsKt.<AlertButton>emptyList() : buttonList;

                Alert alert;
                if (id != null && msg != null && type != null) {
                    String title = JsonMapKt.getJsonAt(alertJson,
                            "title", false, 2).cast(String.class, true);
                    alert = new Alert(id, type, title, msg, buttons);
                } else {
                    alert = null;
                }

                if (alert != null) {
                    alerts.add(alert);
                }
            }
        }

        if (alerts == null) {
            alerts = CollectionsKt.emptyList();
        }

        // Skip alerts the user has already seen.
        List<Alert> alertsToShow = new ArrayList<>();
        for (Alert alertToFilter : alerts) {
            // The profile is read again for each alert; while no profile is loaded, nothing is
            // filtered and every parsed alert counts as unseen.
            UserProfile profile = (UserProfile) userProfileRepository.getResultLiveData().getValue();
            if (profile == null || !profile.didSeeInAppAlertId(alertToFilter.id)) {
                alertsToShow.add(alertToFilter);
            }
        }

        presentAlert(
                alertsToShow, analytics, remoteConfig, coreNavigation
        );
    }

    /**
     * Only the first alert is shown, and an empty list posts nothing. The full list, including the
     * shown alert, is passed to the click coroutine.
     */
    public final void presentAlert(
            @NotNull List<Alert> alertsToShow,
            @NotNull Analytics analytics, @Nullable RemoteConfig remoteConfig, @NotNull CoreNavigation coreNavigation
    ) {
        final Alert alertToShow =
                CollectionsKt.firstOrNull(alertsToShow);
        if (alertToShow != null) {
            CoreLiveData coreLiveData = this.coreLiveData;

            // A local Lambda, so the click handler can capture the shown alert and this call's
            // arguments; arity 1 matches its single AlertButton argument.
            final class ClickListener extends Lambda implements Function1 {
                @Override
                public Object invoke(Object o) {
                    AlertButton alertButton = (AlertButton) o;
                    // The work runs in GlobalScope, so it is not tied to the dialog or activity
                    // lifecycle and keeps running after the dialog closes.
                    CoroutineUtils.launch(GlobalScope.INSTANCE,
                            null, 0,
                            (scope, continuation) -> new ShowAlertsCoroutine(alertButton, AlertManager.this, alertToShow, analytics,
                                    alertsToShow, remoteConfig, coreNavigation).run(continuation), 3, null);
                    return Unit.INSTANCE;
                }

                ClickListener() {
                    super(1);
                }
            }

            Function1 clickListener = new ClickListener();

            // Without remote config the translator is null, and AlertButton.localize then returns
            // the raw label.
            Translator translations = remoteConfig == null ? null : remoteConfig.createLocalization();
            coreLiveData.postCommand(new AlertDialogCallback(alertToShow, translations, clickListener));
        }
    }

    public AlertManager(@NotNull FileBackedStore outboxCache, @NotNull UserProfileRepository userProfileRepository, @NotNull CoreLiveData coreLiveData) {
        this.outboxCache = outboxCache;
        this.userProfileRepository = userProfileRepository;
        this.coreLiveData = coreLiveData;
        // The adapter reads a List of Maps, the shape of each alert's btns string.
        alertsAdapter = JsonSerializer.getMoshi().adapter(CoroutineUtils.parameterizedType(List.class, Map.class));
    }
}
