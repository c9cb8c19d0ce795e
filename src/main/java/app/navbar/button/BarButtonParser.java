/*
 * Turns one configured nav-bar entry (a type code, an optional identifier and a params map) into a
 * BarButton for a given screen. createBarButton first matches the type against NavTarget route
 * names. It then evaluates an optional "condition" from params. Finally it switches on the matched
 * constant's ordinal to build a titled button, a menu item or a specialised bar, each wired to a
 * handler that keeps the context and params. It returns null when the type is unknown, when the
 * condition fails, or when the screen context is the wrong kind for that button, so callers must
 * treat null as "no button".
 */
package app.navbar.button;

import android.util.Log;

import androidx.lifecycle.LiveData;

import app.article.context.ArticleContext;
import app.article.context.ChannelContext;
import app.article.context.ConversationContext;
import app.article.context.MessengerContext;
import app.article.context.NotificationContext;
import app.article.context.ScreenContext;
import app.i18n.StringKey;
import app.json.JsonMapKt;
import app.json.JsonValue;
import app.ui.style.IconType;
import app.ui.style.LocalImageResource;
import app.ui.AppUtils;

import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import unnamed.BarButtonClickHandler;

public final class BarButtonParser {
    /**
     * Optional icon or image name; only the article, channel and plugin branches (ordinals 12, 13
     * and 17) read it.
     */
    public final String identifier;
    /**
     * Raw configuration for the entry. It may be null, in which case no condition applies and the
     * handlers receive null params.
     */
    public final Map<String, Object> params;
    /**
     * Compared with NavTarget.getRouteName(); a value that matches no route makes createBarButton
     * log a warning and return null.
     */
    public final String type;

    /**
     * Only this constructor checks type for null; the other one stores it as given.
     */
    public BarButtonParser(String type, String identifier, Map params, int mask) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.identifier = identifier;
        this.params = params;
    }

    /**
     * The cast only changes the static type, so the caller and this parser share the same map
     * object.
     */
    public BarButtonParser(String type, String identifier, Map<String, ? extends Object> params) {
        this.type = type;
        this.identifier = identifier;
        this.params = (Map<String, Object>) params;
    }

    /**
     * Returns the button for this entry on the given screen, or null. The type is resolved before
     * the condition is read, so an unknown type is reported even when its condition would have
     * failed.
     */
    public final BarButton createBarButton(ScreenContext context) {
        // Look the type up by its code among the known button types.
        NavTarget[] types = NavTarget.values();
        NavTarget buttonType = null;
        // Scans 18 constants, one for each switch case from 0 to 17. The first route name equal to
        // type wins, and a null type never matches a non-null route name.
        for (int index = 0; index < 18; index++) {
            if (Intrinsics.areEqual(types[index].getRouteName(), this.type)) {
                buttonType = types[index];
                break;
            }
        }
        if (buttonType == null) {
            Log.w("Parser", "Unable to create bar button for type '" + this.type + '\'');
            return null;
        }
        String identifier = this.identifier;
        Map<String, Object> params = this.params;
        JsonValue condition;
        // With no params there can be no condition, so the entry passes this step.
        if (params == null) {
            condition = null;
        } else {
            condition = JsonMapKt.getJsonAt(params, "condition", false, 2);
        }
        // A missing condition counts as shown; a present one must evaluate to true, otherwise the
        // button is dropped.
        if (condition != null && !context.getConditionEvaluator().evaluate(condition)) {
            return null;
        }
        new BarButtonClickHandler(9, buttonType);
        // The case numbers are NavTarget ordinals, which follow the enum's declaration order, so
        // reordering that enum changes which button each type builds.
        switch (buttonType.ordinal()) {
            case 0:
                // Settings is the only case given a long-press handler, and that handler opens the
                // debug screen rather than settings.
                return new BarButton.TitledButton(IconType.SETTINGS, null, "settings", new SettingsButtonHandler(context, params), new SettingsLongPressHandler(context, params), false, null, false, 226);
            case 1:
                return new BarButton.TitledButton(IconType.OBVAVEX, null, "obvaVex", new ObvaVexButtonHandler(context, params), null, false, null, false, 242);
            case 2:
                return new BarButton.TitledButton(IconType.SEARCH, null, "search", new BarButtonClickHandler(5, context), null, false, null, false, 242);
            case 3:
                return new BarButton.TitledButton(IconType.BOOKMARKS, null, "bookmarks", new BarButtonClickHandler(6, context), null, false, null, false, 242);
            case 4:
                return new BarButton.WelcomeBar(context);
            case 5: {
                NotificationContext badge = new NotificationContext(context);
                // The notification and messenger entries pass a badge context and true, while the
                // plain buttons pass null and false in those two places.
                return new BarButton.TitledButton(IconType.NOTIFICATIONS, null, "notifications", new BarButtonClickHandler(7, context), null, false, badge, true, 50);
            }
            case 6:
                // The label here is translated text, whereas most other cases pass a fixed string
                // such as "search".
                return new BarButton.TitledButton(IconType.NEW_POST, null, context.getTranslator().translate(StringKey.SOCIAL_WALL_CREATE_ARTICLE_TITLE), new NewPostButtonHandler(context, params), null, false, null, false, 242);
            case 7: {
                MessengerContext badge = new MessengerContext(context);
                return new BarButton.TitledButton(IconType.MESSENGER, null, "messenger", new BarButtonClickHandler(0, context), null, false, badge, true, 50);
            }
            case 8:
                // On a channel screen the filter appears only for the category "platform_channel";
                // any non-channel context always gets it. For example, a channel whose category is
                // "news" returns null.
                if (context instanceof ChannelContext && !Intrinsics.areEqual(((ChannelContext) context).getChannel().getCategory(), "platform_channel")) {
                    return null;
                }
                return new BarButton.TitledButton(IconType.FILTER, null, "source-filter", new BarButtonClickHandler(8, context), null, false, null, false, 242);
            case 9:
                return new BarButton.TitledButton(IconType.ADD_TO_CONTACTS, null, "Export Contact", new BarButtonClickHandler(4, context), null, false, null, false, 242);
            case 10: {
                // Conversation settings need a ConversationContext; on any other screen the entry
                // yields no button.
                ConversationContext conversationContext = context instanceof ConversationContext ? (ConversationContext) context : null;
                if (conversationContext == null) {
                    return null;
                }
                return new BarButton.TitledButton(IconType.SETTINGS, null, "conversation settings", new BarButtonClickHandler(1, conversationContext), null, false, null, false, 242);
            }
            case 11:
                if (!(context instanceof ConversationContext)) {
                    return null;
                }
                return new BarButton.ConversationBar((ConversationContext) context);
            case 12: {
                // The identifier is first tried as an icon name. Only a non-blank identifier that
                // matches no icon is then looked up as a layout image, so a null identifier gives
                // neither an icon nor an image.
                IconType icon = identifier == null ? null : IconType.Companion.fromName(identifier);
                LocalImageResource image = !(identifier == null || StringsKt.isBlank(identifier)) && icon == null ? context.getLayoutState().findImage(identifier) : null;
                return new BarButton.TitledButton(icon, image, "article", new ArticleClickHandler(params, context), null, false, null, false, 240);
            }
            case 13: {
                IconType icon = identifier == null ? null : IconType.Companion.fromName(identifier);
                LocalImageResource image = !(identifier == null || StringsKt.isBlank(identifier)) && icon == null ? context.getLayoutState().findImage(identifier) : null;
                // Uses the same icon and image resolution as the article case, but with the
                // channel handler and true in place of false.
                return new BarButton.TitledButton(icon, image, "channel", new ChannelButtonHandler(params, context), null, false, null, true, 112);
            }
            case 14:
                // The article bar needs an ArticleContext; on any other screen this logs an error
                // and returns null.
                if (context instanceof ArticleContext) {
                    return new BarButton.ArticleBar((ArticleContext) context);
                }
                Log.e("BarButton", "Like button requires an article context to function");
                return null;
            case 15:
                return new BarButton.TitledButton(IconType.REORDER, null, "reorder channels", new BarButtonClickHandler(2, context), null, false, null, false, 242);
            case 16: {
                // The icon is shown only when "style.showIcon" in params reads as Boolean.TRUE;
                // with null params the icon is left out.
                IconType icon = Intrinsics.areEqual(params == null ? null : JsonMapKt.getJsonAt(params, "style.showIcon", false, 2).asBoolean(), Boolean.TRUE) ? IconType.ACCOUNTS : null;
                String label = context.getLayoutOptions().translate(StringKey.LOGIN_DEFAULT_LOGIN_BUTTON_TEXT);
                LoginNavigationBar menuHandler = new LoginNavigationBar(context, params);
                // Visible while no account is signed in.
                LiveData loggedOut = AppUtils.mapLiveData(context.getRootContext().platform.app.accessTokenRepository.tokenLiveData, NullStringPredicate.instance);
                // Unlike the titled buttons, this builds a menu item whose visibility follows
                // loggedOut, with LoginNavigationBar handling its menu.
                return new BarButton.MenuItem2(icon, null, label, new BarButtonClickHandler(3, context), null, loggedOut, context, menuHandler, 18);
            }
            case 17: {
                IconType icon = identifier == null ? null : IconType.Companion.fromName(identifier);
                LocalImageResource image;
                if (!(identifier == null || StringsKt.isBlank(identifier)) && icon == null) {
                    image = context.getLayoutState().findImage(identifier);
                } else {
                    image = null;
                }
                // The plugin icon is only a fallback. A resolved icon wins; otherwise a found
                // image is used with no icon; IconType.PLUGIN is used only when both are null.
                return new BarButton.TitledButton(icon == null ? image == null ? IconType.PLUGIN : null : icon, image, "plugin", new PluginButtonHandler(params, context), null, false, null, false, 240);
            }
            default:
                // Reachable only for an ordinal outside 0 to 17, which the 18-entry scan above
                // cannot produce.
                throw new NoWhenBranchMatchedException();
        }
    }
}
