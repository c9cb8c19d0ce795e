/*
 * Searchable list view model built on ObvaVexViewModel for a CollectionContext. When it becomes
 * visible it publishes a top-bar config titled with the localized group-members string and styled
 * from the params' style entry. Tapping an item launches AddParticipantsClickCoroutine with the
 * tapped item's context and fires refreshSignal. Backend search is always on, and the accessors
 * expose the base class's search text, listeners and style for binding. On dismissal it posts a
 * keyboard-hide command through the context's CoreLiveData.
 */
package app.messenger.group.edit;

import kotlinx.coroutines.Dispatchers;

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

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import app.ui.AppUtils;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ConversationViewModel extends ObvaVexViewModel {
    public final boolean enabled;
    public final SingleLiveEvent<Object> refreshSignal;
    public final Function2<View, ScreenContext, Unit> sendAction;

    @Override
    public void becameVisible() {
        // Each call rebuilds the style from params and publishes a whole new config to the mutable
        // state, so later calls replace the earlier one.
        AppUtils.postOrSetValue(getMutableState(), TopBarConfig.buildConfig$default(getStyle(), this.context.getLayoutOptions().getString(StringKey.MESSAGING_GROUP_MEMBERS), false, null, null, false, 30, null));
    }

    @Override
    public void dismissed() {
        CoreLiveData coreLiveData = this.context.getCoreLiveData();
        // The keyboard is hidden by posting a command to the shared CoreLiveData, since this model
        // holds no view.
        coreLiveData.postCommand(new KeyboardHider.KeyboardHideListener());
    }

    /**
     * Item click handler that keeps the collection context the model was built with. As an inner
     * class it reaches the outer model's scope and refreshSignal.
     */
    private final class SendActionHandler extends Lambda<Unit> implements Function2<View, ScreenContext, Unit> {
        private final CollectionContext collectionContext;

        @Override
        public Unit invoke(View view, ScreenContext profileContext) {
            // The coroutine gets the screen's collection context and the tapped profile's context,
            // and it runs on viewModelScope, so it is cancelled if the model is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(ConversationViewModel.this), ViewModelKt.getViewModelScope(ConversationViewModel.this).getCoroutineContext().plus(CoroutineExtKt.getDispatcher(Dispatchers.INSTANCE)), CoroutineStart.DEFAULT, new AddParticipantsClickCoroutine(this.collectionContext, profileContext, null));
            // refreshSignal fires right after launch, without waiting for the coroutine to finish.
            ConversationViewModel.this.refreshSignal.setValue(null);
            return Unit.INSTANCE;
        }

        SendActionHandler(CollectionContext collectionContext) {
            super(2);
            this.collectionContext = collectionContext;
        }
    }

    @Override
    public ConversationBarCell getStyle() {
        Map<String, ? extends Object> map = getParams();
        // Builds a new ConversationBarCell on every call. When the params map is null, the cell
        // gets a null style argument.
        return new ConversationBarCell(this.context, map == null ? null : JsonMapKt.getJsonAt$default(map, "style", false, 2).convert(Map.class, true));
    }

    /** The search text, as the search results binding reads it. */
    public final androidx.lifecycle.LiveData<String> query = getSearchText();

    /** The cell style of the list and search bar ({@link #getStyle()}). */
    public final ConversationBarCell getCell() {
        return getStyle();
    }

    /**
     * Exposes the base class's focus listener under a name that binding can read.
     */
    public final View.OnFocusChangeListener getFocusChangeListener() {
        return getOnFocusChangeListener();
    }

    /**
     * Exposes the base class's query text listener under a name that binding can read.
     */
    public final androidx.appcompat.widget.SearchView.OnQueryTextListener getQueryTextListener() {
        return getOnQueryTextListener();
    }

    /** The search bar is always shown when backend search is on, whatever the list holds. */
    public final boolean isSearchVisible() {
        return getBackendSearchEnabled();
    }

    @Override
    public boolean getBackendSearchEnabled() {
        return this.enabled;
    }

    @Override
    public Function2<View, ScreenContext, Unit> getItemClickHandler() {
        return this.sendAction;
    }

    public ConversationViewModel(CollectionContext collectionContext, Map<String, ? extends Object> map) {
        super(collectionContext, map);
        // enabled is only ever true, so getBackendSearchEnabled and isSearchVisible both return
        // true.
        this.enabled = true;
        this.refreshSignal = new SingleLiveEvent<>();
        // The top-bar config is published during construction, so the state holds one from the
        // start. This runs before sendAction is assigned.
        becameVisible();
        // Built once, so getItemClickHandler returns the same handler every time after
        // construction.
        this.sendAction = new SendActionHandler(collectionContext);
    }
}
