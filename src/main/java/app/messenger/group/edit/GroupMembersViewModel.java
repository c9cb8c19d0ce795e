package app.messenger.group.edit;

import a0.a.q0;

import android.view.View;

import app.article.context.CollectionContext;
import app.article.context.ScreenContext;
import app.conversation.cell.ConversationBarCell;
import app.core.CoreLiveData;
import app.i18n.StringKey;
import app.json.JsonMapKt;
import app.media.CoroutineExtKt;
import app.media.KeyboardHider;
import app.media.SingleLiveEvent;
import app.navbar.button.TopBarConfig;
import app.obvavex.ObvaVexViewModel;

import c.m.a.m;

import java.util.Map;

import z.n;
import z.u.b.p;

/**
 * Clicking a listed profile runs AddParticipantsClickCoroutine for the collection context instead
 * of the base click handling.
 */
public final class GroupMembersViewModel extends ObvaVexViewModel {
    public final boolean enabled;
    public final SingleLiveEvent<Object> refreshSignal;
    public final p<View, ScreenContext, n> sendAction;

    @Override
    public void becameVisible() {
        c.f.a.c.a.k(this.mutableState, TopBarConfig.buildConfig$default(getStyle(), this.context.getLayoutOptions().getString(StringKey.MESSAGING_GROUP_MEMBERS), false, null, null, false, 30, null));
    }

    @Override
    public void dismissed() {
        CoreLiveData coreLiveData = this.context.getAppConfig();
        KeyboardHider.Companion companion = KeyboardHider.Companion;
        // Dismissing registers a listener on the app config that hides the keyboard.
        coreLiveData.addListener(new KeyboardHider.HideListener(companion));
    }

    private final class SendActionHandler extends z.u.c.j implements p<View, ScreenContext, n> {
        private final CollectionContext collectionContext;

        @Override
        public n g(View view, ScreenContext profileContext) {
            // refreshSignal fires as soon as the coroutine has been handed to m.q1, not after it
            // completes.
            m.q1(w.i.b.e.G(GroupMembersViewModel.this), w.i.b.e.G(GroupMembersViewModel.this).q().plus(CoroutineExtKt.withErrorHandler(q0.c)), 0, new AddParticipantsClickCoroutine(this.collectionContext, profileContext, null), 2, null);
            GroupMembersViewModel.this.refreshSignal.l(null);
            return n.a;
        }

        SendActionHandler(CollectionContext collectionContext) {
            super(2);
            this.collectionContext = collectionContext;
        }
    }

    @Override
    public ConversationBarCell getStyle() {
        Map<String, ? extends Object> map = this.params;
        // Without params the cell gets a null style; otherwise the "style" entry is converted to a
        // Map.
        return new ConversationBarCell(this.context, map == null ? null : JsonMapKt.getJsonAt$default(map, "style", false, 2).convert(Map.class, true));
    }

    @Override
    public boolean getBackendSearchEnabled() {
        return this.enabled;
    }

    @Override
    public p<View, ScreenContext, n> getItemClickHandler() {
        return this.sendAction;
    }

    public GroupMembersViewModel(CollectionContext collectionContext, Map<String, ? extends Object> map) {
        super(collectionContext, map);
        // Backend search is always on for this screen.
        this.enabled = true;
        this.refreshSignal = new SingleLiveEvent<>();
        // Called before sendAction is assigned, so becameVisible must not rely on
        // getItemClickHandler.
        becameVisible();
        this.sendAction = new SendActionHandler(collectionContext);
    }
}
