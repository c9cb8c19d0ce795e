/*
 * Shows a preference options table as a wizard step, built from the "params" object in the step's
 * data. Both the params map and the table are created lazily through CoroutineUtils.lazy, so the
 * table is first built by whichever of getLoader, getVisible, onLoad, loadData or an observer of
 * loading reaches it first. When the table exists, visibility follows its isValid live data.
 * onLoad reloads the table's sections from params on every call except the first, and loadData
 * hands the suspending load to the table.
 */
package app.wizard.step;

import androidx.lifecycle.LiveData;

import app.article.context.PlatformContext;
import app.article.context.ScreenContext;
import app.util.CoroutineUtils;
import app.config.item.ConfigItem;
import app.config.item.SourceType;
import app.settings.PreferenceOptionsTable;

import com.ortec.sciencrew.R;

import java.util.List;
import java.util.Map;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.MediatorLiveData;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PreferenceOptionsStep extends ConfigItem {
    /**
     * Holds the table made by LoaderSupplier; read it through getLoader so the cast stays in one
     * place.
     */
    public final Lazy loader;
    public final Lazy params;
    public final int layoutId;
    /**
     * Set by the first onLoad call; only calls after that reload sections.
     */
    public boolean initialized;
    /**
     * Fixed pair of source types, TAXONOMY then PROFILE, returned by getSections.
     */
    public final List<SourceType> types;

    /**
     * The table's loading state, as the step's layout shows it. It follows the table from the
     * first time it is observed, so the table is still built only when something needs it.
     */
    public final MediatorLiveData<Boolean> loading = new MediatorLiveData<Boolean>() {
        // Makes sure the table's loading source is added only once. Without it, each reactivation
        // would add the same source again with a new observer, which MediatorLiveData rejects.
        private boolean following;

        @Override
        protected void onActive() {
            // The table is fetched, and so possibly built, only on the first activation that is
            // not yet following.
            PreferenceOptionsTable table = following ? null : getLoader();
            if (table != null) {
                following = true;
                addSource(table.loading, this::setValue);
            }
            super.onActive();
        }
    };

    public PreferenceOptionsStep(Map<String, ? extends Object> data, final ScreenContext context) {
        super(data, context);
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(context, "context");
        // The "params" entry is looked up once, on first use, and shared by LoaderSupplier and
        // onLoad.
        this.params = CoroutineUtils.lazy(new PreferenceParamsSupplier(data));
        final class LoaderSupplier extends Lambda<PreferenceOptionsTable> implements Function0<PreferenceOptionsTable> {
            LoaderSupplier() {
                super(0);
            }

            @Override // Function0
            public PreferenceOptionsTable invoke() {
                Map value = (Map) PreferenceOptionsStep.this.params.getValue();
                String title = PreferenceOptionsStep.this.getTitle();
                PlatformContext platformContext = context.getRootContext();
                Intrinsics.checkNotNullParameter(platformContext, "context");
                PreferenceOptionsTable preferenceOptionsTable = new PreferenceOptionsTable(title, platformContext, false, true);
                // Sections are loaded as soon as the table is built, so the first caller of
                // getLoader gets a populated table.
                preferenceOptionsTable.loadSections(value);
                return preferenceOptionsTable;
            }
        }
        this.loader = CoroutineUtils.lazy(new LoaderSupplier());
        this.layoutId = R.layout.wizard_preference_options_step;
        this.types = CollectionsKt.listOf(new SourceType[]{SourceType.TAXONOMY, SourceType.PROFILE});
    }

    @Override // app.config.item.ConfigItem
    public LiveData<Boolean> getVisible() {
        MutableLiveData<Boolean> h0Var;
        // Calling getLoader here builds the table if it is not built yet; the inherited visible is
        // used only when the loader yields null.
        PreferenceOptionsTable loader = getLoader();
        if (loader == null) {
            h0Var = null;
        } else {
            h0Var = loader.isValid();
        }
        return h0Var == null ? this.visible : h0Var;
    }

    @Override // app.config.item.ConfigItem
    public List<SourceType> getSections() {
        return this.types;
    }

    @Override // app.config.item.ConfigItem
    public int getViewType() {
        return this.layoutId;
    }

    public final PreferenceOptionsTable getLoader() {
        return (PreferenceOptionsTable) this.loader.getValue();
    }

    @Override // app.config.item.ConfigItem
    public void onLoad() {
        // The first call only marks the step initialized; each later call reloads sections from
        // the same params map.
        if (this.initialized) {
            PreferenceOptionsTable loader = getLoader();
            if (loader != null) {
                loader.loadSections((Map) this.params.getValue());
            }
        } else {
            this.initialized = true;
        }
    }

    @Override // app.config.item.ConfigItem
    public Object loadData(Continuation<? super Unit> dVar) {
        PreferenceOptionsTable loader = getLoader();
        if (loader == null) {
            return Unit.INSTANCE;
        }
        // If load suspends, the COROUTINE_SUSPENDED marker is passed back so the caller's
        // coroutine waits; any other result becomes Unit.
        Object load = loader.load(dVar);
        return load == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? load : Unit.INSTANCE;
    }
}
