/*
 * Configures an ObvaVexViewModel subclass that lists profiles for a new group conversation. The
 * constructor fixes the title string, the group-chat icon, a body-font text style and one click
 * handler, and the overrides hand these to the base class. Each click starts a coroutine in this
 * view model's scope, using the scope's context plus the dispatcher from CoroutineExtKt. When the
 * screen becomes visible, the top-bar config is posted to mutable state first, and then the list
 * is refreshed.
 */
package app.chat.group;

import kotlinx.coroutines.Dispatchers;

import android.view.View;

import app.article.context.CollectionContext;
import app.article.context.ScreenContext;
import app.i18n.StringKey;
import app.json.JsonMapKt;
import app.media.CoroutineExtKt;
import app.navbar.button.TopBarConfig;
import app.obvavex.ObvaVexViewModel;
import app.profile.list.ProfileListScreen;
import app.ui.style.IconType;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.Map;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui.AppUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * People finder for starting a new group conversation. Clicking a profile launches
 * {@link ItemClickHandlerCoroutine}.
 */
public final class GroupConversationItem extends ObvaVexViewModel {
    /**
     * Always true; getExcludeCurrentUser hands this value to the ObvaVexViewModel base.
     */
    public final boolean excludeCurrentUser;
    public final String title;
    public final LocalImageResource channelType;
    public final TextStyle style;
    public final Function2<View, ScreenContext, Unit> clickHandler;

    public GroupConversationItem(CollectionContext context, Map<String, ? extends Object> params) {
        super(context, params);
        Intrinsics.checkNotNullParameter(context, "context");
        excludeCurrentUser = true;
        // The title uses the new-group-conversation string, while the top bar in becameVisible
        // uses the new-conversation string.
        title = context.getLayoutOptions().getString(StringKey.MESSAGING_NEW_GROUP_CONVERSATION);
        channelType = IconType.GROUP_CHAT.getIcon();
        // Computed once here from a new ProfileListScreen, so params read after construction do
        // not change this style.
        style = getStyle().createTextStyle(StyleKey.BODY_FONT, StyleKey.THEME_COLOR);
        clickHandler = new Function2<View, ScreenContext, Unit>() {
            @Override
            public Unit invoke(View view, ScreenContext profileContext) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(profileContext, "profileContext");
                // Handle the click in a coroutine launched in this view model's scope
                BuildersKt.launch(ViewModelKt.getViewModelScope(GroupConversationItem.this),
                        ViewModelKt.getViewModelScope(GroupConversationItem.this).getCoroutineContext().plus(CoroutineExtKt.getDispatcher(Dispatchers.INSTANCE)), CoroutineStart.DEFAULT,
                        new ItemClickHandlerCoroutine(context, profileContext, view, null));
                // Returns right away; the click does not wait for the launched coroutine to
                // finish.
                return Unit.INSTANCE;
            }
        };
    }

    @Override
    public ProfileListScreen getStyle() {
        // Builds a new ProfileListScreen on every call. Null params give it a null style map, and
        // otherwise it gets the map under the "style" key.
        return new ProfileListScreen(
                /* context = */ context,
                /* params = */ getParams() == null ? null : JsonMapKt.getJsonAt(getParams(), "style").getAs(Map.class, true)
        );
    }

    @Override
    public void becameVisible() {
        // Publish the top bar configuration with the new-conversation title.
        AppUtils.postOrSetValue(getMutableState(), TopBarConfig.buildConfig$default(getStyle(), context.getLayoutOptions().getString(StringKey.MESSAGING_NEW_CONVERSATION), false, null, null, false, 30, null));
        // Runs after the top-bar config has been posted, so the bar is set before the list
        // reloads.
        refresh();
    }

    @Override
    public boolean getExcludeCurrentUser() {
        return excludeCurrentUser;
    }

    @Override
    public Function2<View, ScreenContext, Unit> getItemClickHandler() {
        return clickHandler;
    }
}
