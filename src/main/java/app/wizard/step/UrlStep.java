/*
 * Embeds a plugin page as a wizard step. The plugin is resolved lazily from the step's params,
 * first from a parsable "url" value and otherwise from the params map itself. The constructor
 * forces that resolution at once. When a plugin exists, state maps each emission of the account
 * token to InlinePluginParams holding the plugin's built URL and that token, and clears the
 * loading flag each time. webClient and headerInfo lazily create the web view and chrome clients.
 * The web view client's error handler sets loading to true on a 498 response.
 */
package app.wizard.step;

import androidx.lifecycle.LiveData;

import app.article.context.ScreenContext;
import app.util.CoroutineUtils;
import app.config.item.ConfigItem;
import app.json.JsonMapKt;
import app.plugin2.ContainerType;
import app.plugin2.InlinePluginParams;
import app.plugin2.Plugin;
import app.ui.AppUtils;

import okhttp3.HttpUrl;

import com.ortec.sciencrew.R;

import java.util.Map;

import androidx.lifecycle.MutableLiveData;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UrlStep extends ConfigItem {
    public final Lazy pageState;
    public final MutableLiveData<Boolean> loading;
    /**
     * Stays null when no plugin could be resolved, since it is assigned only in that branch.
     */
    public LiveData<InlinePluginParams> state;
    public final Lazy webClient;
    public final Lazy headerInfo;
    public final int layoutId;

    public UrlStep(final Map<String, ? extends Object> data, final ScreenContext context) {
        super(data, context);
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(context, "context");
        final class PluginSupplier extends Lambda<Plugin> implements Function0<Plugin> {
            PluginSupplier() {
                super(0);
            }

            @Override // Function0
            public Plugin invoke() {
                Map<String, Object> params = UrlStep.this.getParams();
                Plugin plugin = null;
                if (params != null) {
                    final ScreenContext screen = context;
                    String url = (String) JsonMapKt.getJsonAt(params, "url", false, 2).cast(String.class, false);
                    HttpUrl httpUrl;
                    // A url that is missing or fails to parse falls through to fromData below, as
                    // does a url for which fromUrl returns null.
                    if (url != null && (httpUrl = AppUtils.toHttpUrlOrNull(url)) != null) {
                        plugin = Plugin.PluginFactory.fromUrl(httpUrl, screen.getLayoutState(), null, null);
                    }
                    if (plugin == null) {
                        plugin = Plugin.PluginFactory.fromData(params, screen.getLayoutState(), null);
                    }
                }
                return plugin;
            }
        }
        this.pageState = CoroutineUtils.lazy(new PluginSupplier());
        this.loading = new MutableLiveData<>(Boolean.FALSE);
        this.webClient = CoroutineUtils.lazy(new UrlStepLoaderSupplier(context, this));
        this.headerInfo = CoroutineUtils.lazy(new UrlStepInfoSupplier(context));
        // Forcing pageState here means the plugin is resolved during construction, and
        // UrlStepErrorHandler later reads an already computed value.
        final Plugin value = (Plugin) this.pageState.getValue();
        if (value != null) {
            final class InlineParamsMapper extends Lambda<InlinePluginParams> implements Function1<String, InlinePluginParams> {
                InlineParamsMapper() {
                    super(1);
                }

                @Override // Function1
                public InlinePluginParams invoke(String str) {
                    Boolean cast;
                    String str2 = str;
                    // Each new token clears the loading flag that UrlStepErrorHandler sets on a
                    // 498 response.
                    AppUtils.postOrSetValue(UrlStep.this.loading, Boolean.FALSE);
                    HttpUrl buildUrl = value.buildUrl(false, AppUtils.getComponents(context.getAndroidContext()).platformParamsInjector, null);
                    boolean z2 = false;
                    // Read from the step's own data, not from params; a missing value means false.
                    cast = (Boolean) JsonMapKt.getJsonAt(data, "refreshOnFocus", false, 2).cast(Boolean.class, true);
                    if (cast != null) {
                        z2 = cast.booleanValue();
                    }
                    return new InlinePluginParams(buildUrl.toString(), str2, value.getUseCustomUserAgent(), ContainerType.TAB, false, null, z2, false);
                }
            }
            this.state = AppUtils.mapLiveData(context.getAccountStore().tokenLiveData, new InlineParamsMapper());
        }
        this.layoutId = R.layout.wizard_plugin_step;
    }

    @Override // app.config.item.ConfigItem
    public int getViewType() {
        return this.layoutId;
    }
}
