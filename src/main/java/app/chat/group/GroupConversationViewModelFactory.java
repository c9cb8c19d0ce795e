/*
 * Builds a GroupConversationItem from the screen context restored from the navigation variables,
 * and requires that context to be a CollectionContext. The JSON params, when present, are parsed
 * and passed on whole; GroupConversationItem picks out the "style" entry itself in getStyle. Any
 * other outcome of the restore throws IllegalStateException.
 */
package app.chat.group;

import app.article.context.CollectionContext;
import app.article.context.PlatformContext;
import app.article.context.ScreenContext;
import app.json.JsonMapKt;
import app.json.JsonSerializer;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Creates the {@link GroupConversationItem} from the navigation destination's context and JSON params.
 */
public final class GroupConversationViewModelFactory implements ViewModelProvider.Factory {
    public final NavDestinationVariables navVariables;
    public final PlatformContext rootContext;

    public GroupConversationViewModelFactory(NavDestinationVariables navDestinationVariables, PlatformContext rootContext) {
        Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
        Intrinsics.checkNotNullParameter(rootContext, "rootContext");
        navVariables = navDestinationVariables;
        this.rootContext = rootContext;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        ScreenContext screenContext = ScreenContext.fromParcelable(navVariables.getContext(), rootContext);
        // instanceof is false for null, so a missing context and a context of another kind both
        // reach the throw.
        if (screenContext instanceof CollectionContext) {
            CollectionContext collectionContext = (CollectionContext) screenContext;
            Map<String, Object> params = null;
            String jsonParams = navVariables.getParams();
            if (jsonParams != null) {
                // The whole parsed map is passed on, not only its style entry.
                params = JsonSerializer.parseMap(jsonParams);
            }
            // Unchecked cast: a GroupConversationItem is returned whatever modelClass is
            // requested.
            return (T) new GroupConversationItem(
                    /* context = */ collectionContext,
                    /* params = */ params
            );
        } else {
            throw new IllegalStateException("Required value was null.".toString());
        }
    }
}
