/*
 * Base type for screen config items built from a JSON-like map. It reads an optional "condition"
 * node, which the screen's condition evaluator decides on, and a "params" map that supplies the
 * title and bar title after the layout options resolve them. Subclasses must give a view type and
 * may override the load hooks, visibility, sections and sub-item flag. Visibility and hidden state
 * are LiveData, starting visible and not hidden.
 */
package app.config.item;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.article.context.ScreenContext;
import app.json.JsonMapKt;
import app.json.JsonValue;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public abstract class ConfigItem {
    public final Map<String, Object> data;
    public final ScreenContext context;
    /**
     * Starts as false.
     */
    public final MutableLiveData<Boolean> hidden;
    public WizardState configKey;
    public final MutableLiveData<Boolean> visible;

    public ConfigItem(Map<String, ? extends Object> map, ScreenContext screenContext) {
        Intrinsics.checkNotNullParameter(map, "data");
        Intrinsics.checkNotNullParameter(screenContext, "context");
        this.data = (Map<String, Object>) map;
        this.context = screenContext;
        // Items start visible until something sets this to false.
        this.visible = new MutableLiveData<>(Boolean.TRUE);
        this.hidden = new MutableLiveData<>(Boolean.FALSE);
    }

    /**
     * Passes the "condition" node, even if absent, to the screen's condition evaluator; the
     * evaluator alone decides the result.
     */
    public final boolean isConditionMet() {
        return this.context.getConditionEvaluator().evaluate(JsonMapKt.getJsonAt(this.data, "condition", false, 2));
    }

    public final Map<String, Object> getParams() {
        // Can yield null, and both title getters treat null params as "no title".
        return (Map) JsonMapKt.getJsonAt(this.data, "params", false, 2).cast(Map.class, true);
    }

    /**
     * Returns null when params, the "title" node or its string value is missing; otherwise the
     * string goes through the layout options' resolve() before it is returned.
     */
    public String getTitle() {
        JsonValue jsonValue;
        Map<String, Object> params = getParams();
        String cast = null;
        if (params == null) {
            jsonValue = null;
        } else {
            jsonValue = JsonMapKt.getJsonAt(params, "title", false, 2);
        }
        if (!(jsonValue == null || (cast = jsonValue.cast(String.class, true)) == null)) {
            cast = this.context.getLayoutOptions().resolve(cast);
        }
        return cast;
    }

    /**
     * Same steps as getTitle, but reads the "barTitle" key.
     */
    public String getBarTitle() {
        JsonValue jsonValue;
        Map<String, Object> params = getParams();
        String cast = null;
        if (params == null) {
            jsonValue = null;
        } else {
            jsonValue = JsonMapKt.getJsonAt(params, "barTitle", false, 2);
        }
        if (!(jsonValue == null || (cast = jsonValue.cast(String.class, true)) == null)) {
            cast = this.context.getLayoutOptions().resolve(cast);
        }
        return cast;
    }

    /**
     * Hook for subclasses; the base version does nothing.
     */
    public void onLoad() {
    }

    /**
     * Uses a coroutine-style continuation signature; the base version finishes at once with Unit
     * and never suspends.
     */
    public Object loadData(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    public abstract int getViewType();

    /**
     * Null by default, meaning the item lists no source types.
     */
    public List<SourceType> getSections() {
        return null;
    }

    public LiveData<Boolean> getVisible() {
        return this.visible;
    }

    public boolean hasSubItems() {
        return false;
    }
}
