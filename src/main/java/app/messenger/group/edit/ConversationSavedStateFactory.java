/*
 * Saved-state-aware factory for EditGroupConversationPropertiesViewModel. It restores a
 * ConversationContext from navArgs, parses the optional JSON params, derives a TopBarConfig from
 * the params' style entry and hides the tab bar. It then hands the context, that config and the
 * SavedStateHandle to the model.
 */
package app.messenger.group.edit;

import android.os.Bundle;

import app.article.context.ConversationContext;
import app.article.context.PlatformContext;
import app.article.context.ScreenContext;
import app.json.JsonMapKt;
import app.json.JsonSerializer;
import app.navbar.button.TopBarConfig;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

public final class ConversationSavedStateFactory extends AbstractSavedStateViewModelFactory {
    public final NavDestinationVariables navArgs;
    public final PlatformContext rootContext;

    @Override
    public <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
        Map<String, ? extends Object> map;
        ScreenContext screenContext = ScreenContext.fromParcelable(this.navArgs.getContext(), this.rootContext);
        if (!(screenContext instanceof ConversationContext)) {
            screenContext = null;
        }
        // Any restored context that is not a ConversationContext counts as missing and triggers
        // the exception below.
        ConversationContext conversationContext = (ConversationContext) screenContext;
        if (conversationContext == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        String params = this.navArgs.getParams();
        if (params == null) {
            map = null;
        } else {
            map = JsonSerializer.parseMap(params);
        }
        // When params exist, the value at "style" is converted to a Map and given to TopBarConfig
        // along with the context. Without params, TopBarConfig gets null.
        TopBarConfig topBarConfig = new TopBarConfig(conversationContext, map == null ? null : JsonMapKt.getJsonAt$default(map, "style", false, 2).convert(Map.class, true));
        // The flag is set after the config is built from this same context, but before the view
        // model receives it.
        conversationContext.hideTabBar = true;
        return (T) new EditGroupConversationPropertiesViewModel(conversationContext, topBarConfig, handle);
    }

    public ConversationSavedStateFactory(SavedStateRegistryOwner owner, Bundle bundle, NavDestinationVariables navDestinationVariables, PlatformContext platformContext) {
        super(owner, null);
        this.navArgs = navDestinationVariables;
        this.rootContext = platformContext;
    }
}
