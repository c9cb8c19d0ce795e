/*
 * Saved-state-aware factory that builds a ConversationViewModel. It restores the screen context
 * from navArgs against the root platform context and insists that it is a ConversationContext. It
 * then parses the optional JSON params string and passes the context, the map and the
 * SavedStateHandle that AbstractSavedStateViewModelFactory supplies. It leaves hideTabBar
 * untouched.
 */
package app.group.messages;

import android.os.Bundle;

import app.article.context.ConversationContext;
import app.article.context.PlatformContext;
import app.article.context.ScreenContext;
import app.json.JsonMapKt;
import app.json.JsonSerializer;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

public final class GroupMessagesSavedStateFactory extends AbstractSavedStateViewModelFactory {
    public final NavDestinationVariables navArgs;
    public final PlatformContext rootContext;

    @Override
    public <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
        Map<String, ? extends Object> map;
        ScreenContext screenContext = ScreenContext.fromParcelable(this.navArgs.getContext(), this.rootContext);
        if (!(screenContext instanceof ConversationContext)) {
            screenContext = null;
        }
        ConversationContext conversationContext = (ConversationContext) screenContext;
        if (conversationContext == null) {
            // The exception is thrown both when no context could be restored and when the restored
            // context is of another type.
            throw new IllegalStateException("Required value was null.".toString());
        }
        String params = this.navArgs.getParams();
        if (params != null) {
            map = JsonSerializer.parseMap(params);
        } else {
            map = null;
        }
        // The handle is the SavedStateHandle tied to this view model's key, which lets the model
        // keep values across process recreation.
        return (T) new ConversationViewModel(conversationContext, map, handle);
    }

    public GroupMessagesSavedStateFactory(SavedStateRegistryOwner owner, Bundle bundle, NavDestinationVariables navDestinationVariables, PlatformContext platformContext) {
        // No default arguments are registered, so the handle starts with only the state saved for
        // this owner.
        super(owner, null);
        this.navArgs = navDestinationVariables;
        this.rootContext = platformContext;
    }
}
