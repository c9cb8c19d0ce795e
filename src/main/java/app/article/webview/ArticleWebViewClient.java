package app.article.webview;

import kotlinx.coroutines.GlobalScope;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.article.context.ArticleContext;
import app.content.io.PlatformVideoClient;
import app.file.FileBackedStore;
import app.remoteconfig.EncryptedFileCache;
import app.remoteconfig.RemoteConfig;
import app.ui.AppUtils;
import app.ui.style.IconType;
import app.ui.style.LocalImageResource;
import app.alert.AlertParams;
import app.alert.AlertPresenter;
import app.glide.RequestedSizeModelLoader;
import app.network.auth.AuthTokenInterceptor;
import app.i18n.Translator;

import com.ortec.sciencrew.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import androidx.core.graphics.drawable.DrawableKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestFutureTarget;
import kotlin.LazyKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public final class ArticleWebViewClient extends WebViewClient {
    public WeakReference<ArticleContext> articleRef;
    public final AssetManager assets;
    public final File cacheDir;
    public final Context context;
    public final Lazy<OkHttpClient> clientLazy;

    public final WebResourceResponse emptyResponse = new WebResourceResponse(null, null, null);

    public final WebResourceResponse loadCssAsset(String assetName) {
        WebResourceResponse webResourceResponse = null;
        try {
            webResourceResponse = new WebResourceResponse("text/css", "UTF-8", assets.open(assetName));
        } catch (Throwable variable2) {
            Log.w("Intrinsics", "Error caught", variable2);
        }
        if (webResourceResponse == null) webResourceResponse = emptyResponse;
        return webResourceResponse;
    }

    public final UrlScheme findResourceType(String code) {
        Intrinsics.checkNotNullParameter(code, "code");

        UrlScheme[] values = UrlScheme.values();
        int index = 0;
        final int length = values.length;
        while (index < length) {
            final UrlScheme urlScheme = values[index];
            if (Intrinsics.areEqual(urlScheme.scheme, code)) return urlScheme;
            index++;
        }
        return null;
    }

    public final void handleNavigation(String url) {
        final UrlScheme resourceType = resolveResourceType(url);
        // Branches follow UrlScheme ordinals; anything else is treated as a web link.
        final int i = resourceType == null ? -1 : UrlScheme.valueOf(resourceType.name()).ordinal();
        if (!(i == 5)) {
            if (!(i == 1)) {
                if (i == 8) {
                    Uri uriVar5 = Uri.parse(url);
                    if (uriVar5 == null) {
                        return;
                    }
                    String rawActionCode = uriVar5.getQueryParameter("type");
                    if (rawActionCode == null) {
                        return;
                    }
                    CalendarActionType[] actionTypes = CalendarActionType.values();
                    CalendarActionType actionType = null;
                    for (int index = 0; index < actionTypes.length; index++) {
                        if (Intrinsics.areEqual(actionTypes[index].getValue(), rawActionCode)) {
                            actionType = actionTypes[index];
                            break;
                        }
                    }
                    if (actionType == null || actionType.ordinal() != 0) {
                        Log.e("WebViewClient", Intrinsics.stringPlus("Unrecognised action type - ", rawActionCode));
                        return;
                    }
                    String contentIdVar5 = uriVar5.getQueryParameter("id");
                    if (contentIdVar5 == null) {
                        return;
                    }
                    BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new HandleUrlLauncher(this, contentIdVar5).invoke(continuation));
                    return;
                }
                HttpUrl httpUrlVar4 = AppUtils.toHttpUrlOrNull(url);
                if (httpUrlVar4 == null) {
                    AppUtils.getComponents(this.context).coreLiveData.postCommand(new OpenExternalLink(url, this));
                    return;
                }
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new HandleUrlWorker(this, url, httpUrlVar4).invoke(continuation));
                return;
            }
            Log.e("WebViewClient", Intrinsics.stringPlus("loadFileResource url ", url));
            Uri uriVar3 = Uri.parse(url);
            if (uriVar3 == null) {
                return;
            }
            String fileUrlVar = uriVar3.getQueryParameter("url");
            if (fileUrlVar == null) {
                return;
            }
            Uri uriVar4 = Uri.parse(fileUrlVar);
            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new CachedFileLoader(uriVar3, uriVar4, this).load(continuation));
            return;
        }
        Uri uriVar = Uri.parse(url);
        if (uriVar == null) {
            return;
        }
        String urlRepresentationVar2 = uriVar.getQueryParameter("url");
        if (urlRepresentationVar2 == null) {
            return;
        }
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new OpenInBrowserLauncher(this, urlRepresentationVar2).invoke(continuation));
    }

    @TargetApi(24)
    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        String representationVar = request.getUrl().toString();
        Intrinsics.checkNotNullExpressionValue(representationVar, "request.url.toString()");
        handleNavigation(representationVar);
        return true;
    }

    @Override // android.webkit.WebViewClient
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        Log.e("WebViewClient", "Error loading html - Render Process Gone");
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            view.destroy();
        }
        Context applicationContext = this.context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
        RemoteConfig remoteConfigVar = AppUtils.getComponents(applicationContext).remoteConfigClient.getCurrentConfig();
        if (remoteConfigVar != null) {
            Translator translatorVar = remoteConfigVar.createLocalization();
            Context applicationContext2 = this.context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext2, "context.applicationContext");
            AlertPresenter alertPresenter = AppUtils.getComponents(applicationContext2).alerts;
            AlertParams defaultVar = AlertParams.Companion.unknownError(translatorVar);
            AlertPresenter.showAlertDialogDefaults(alertPresenter, defaultVar, null, 2);
        }
        return true;
    }

    public final WebResourceResponse resolveResponse(WebView webViewVar, UrlScheme scheme, Uri uri) {

        try {
            WebResourceResponse webResourceResponse = null;
            // Cases are UrlScheme ordinals; schemes not listed are left to the web view.
            switch (scheme.ordinal()) {
                case 0:
                    String urlVar = uri.getQueryParameter("url");
                    String originalWidth = uri.getQueryParameter("originalWidth");
                    Integer originalWidthToUse = originalWidth == null ? null : StringsKt.toIntOrNull(originalWidth);
                    String originalHeight = uri.getQueryParameter("originalHeight");
                    Integer originalHeightToUse = originalHeight == null ? null : StringsKt.toIntOrNull(originalHeight);
                    if (urlVar == null || originalWidthToUse == null || originalHeightToUse == null) {
                        Log.w("WebView", Intrinsics.stringPlus("Missing expected url parameters cannot load image @ ", uri));
                    } else {
                        try {
                            BaseRequestOptions openedStream = (RequestBuilder) Glide.with(webViewVar.getContext()).downloadOnly().load(urlVar).override(originalWidthToUse, originalHeightToUse);
                            Option requestedSizeOption = RequestedSizeModelLoader.REQUESTED_SIZE_OPTION;
                            Context viewContext = webViewVar.getContext();
                            Intrinsics.checkNotNullExpressionValue(viewContext, "view.context");
                            Integer imageResolution = AppUtils.getComponents(viewContext).windowSizePublisher.lastWidth;
                            RequestBuilder downloadOnlyRequest = (RequestBuilder) ((RequestBuilder) openedStream.set(requestedSizeOption, imageResolution != null ? imageResolution.intValue() : 0)).placeholder(R.drawable.app_logo);

                            final RequestFutureTarget streamingUrl = (RequestFutureTarget) downloadOnlyRequest.submit();
                            File file = (File) streamingUrl.get();
                            Intrinsics.checkNotNullExpressionValue(file, "file");
                            webResourceResponse = new WebResourceResponse("image", null, new FileInputStream(file));
                            break;
                        } catch (Throwable variable) {
                            Log.e("WebView", "Could not load image due to fatal error.", variable);
                        }
                    }
                    webResourceResponse = emptyResponse;
                    break;
                case 2:
                    Log.e("ArticleWebViewClient", "Loading o4c-show-image is not implemented");
                    break;
                case 3:
                    String iconNameVar6 = uri.getQueryParameter("name");
                    Integer intValue3 = null;

                    try {
                        String rgb = uri.getQueryParameter("color");
                        if (rgb != null) {
                            int parsedColorVal = Color.parseColor(Intrinsics.stringPlus("#", rgb));
                            intValue3 = parsedColorVal;
                        }
                    } catch (Throwable variable2) {
                        Log.w("Intrinsics", "Error caught", variable2);
                    }
                    if (iconNameVar6 == null) {
                        Log.w("WebView", Intrinsics.stringPlus("Missing expected url parameters cannot load icon @ ", uri));
                    } else {
                        RemoteConfig remoteConfigVar = AppUtils.getComponents(this.context).remoteConfigClient.getCurrentConfig();
                        LocalImageResource localImageResourceVar = remoteConfigVar == null ? null : remoteConfigVar.getImage(iconNameVar6);
                        if (localImageResourceVar == null) {
                            final IconType iconTypeVar6 = IconType.Companion.fromName(iconNameVar6);
                            if (iconTypeVar6 == null) {
                                localImageResourceVar = null;
                            } else {
                                localImageResourceVar = iconTypeVar6.getIcon();
                            }
                        }
                        Drawable drawable1 = localImageResourceVar == null ? null : localImageResourceVar.loadDrawable(webViewVar.getContext());

                        if (drawable1 != null) {

                            final Drawable drawable2 = drawable1;
                            final Bitmap tintedVal4 = AppUtils.tintBitmap(DrawableKt.toBitmap(drawable2, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight(), null), intValue3);
                            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                            tintedVal4.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
                            final ByteArrayInputStream sourceStream = new ByteArrayInputStream(outputStream.toByteArray());
                            webResourceResponse = new WebResourceResponse("image/png", null, sourceStream);
                            break;
                        } else {
                            Log.w("WebView", "Cannot find icon '" + iconNameVar6 + "' @ " + uri);
                        }

                    }
                    webResourceResponse = this.emptyResponse;
                    break;
                case 4:
                    Log.d("WebView", Intrinsics.stringPlus("Trying to load html-resource @ ", uri));
                    String coreResourceVar = uri.getQueryParameter("name");
                    String coreTypeVar = uri.getQueryParameter("type");
                    if (coreResourceVar != null) {
                        switch (coreResourceVar) {
                            case "project.css":
                                File projectCssResolved = AppUtils.getResourcesDir(this.context);
                                File projectCssFile = new File(projectCssResolved, "templates/project.css");
                                if (!projectCssFile.exists()) {
                                    Log.w("WebView", "Could not find cache resource '" + "templates/project.css" + '\'');
                                    return this.emptyResponse;
                                }
                                return new WebResourceResponse("text/css", "UTF-8", new FileInputStream(projectCssFile));
                            case "core.css":
                                return loadCssAsset("css/core.css");
                            case "widgets.js":
                                Context coreResourceVal6 = this.context;
                                Intrinsics.checkNotNullParameter(coreResourceVal6, "appContext");
                                File filesDir8 = coreResourceVal6.getCacheDir();
                                File widgetsStorageFile = new File(filesDir8, "widgets.js");
                                final EncryptedFileCache widgetsCoreJsFileStore = new FileBackedStore(coreResourceVal6, widgetsStorageFile);
                                if (widgetsCoreJsFileStore.fileExists()) {
                                    FileInputStream storageOf = widgetsCoreJsFileStore.getEncryptedFile().openFileInput();
                                    Intrinsics.checkNotNullExpressionValue(storageOf, "encryptedFile.openFileInput()");
                                    return new WebResourceResponse("text/css", "UTF-8", storageOf);
                                }
                                return this.emptyResponse;
                            case "jquery-3.4.1.min.js":
                                return loadCssAsset("js/jquery-3.4.1.min.js");
                            case "core.js":
                                return loadCssAsset("js/core.js");
                            case "intersection-observer.js":
                                return loadCssAsset("js/intersection-observer.js");
                            default:
                                break;
                        }
                        if (coreTypeVar != null) {
                            if (Intrinsics.areEqual(coreTypeVar, "font")) {
                                File fontResolved = AppUtils.getResourcesDir(this.context);
                                String dirPath = "fonts/" + coreResourceVar + ".ttf";
                                File fontFile = new File(fontResolved, dirPath);
                                if (!isInsideDirectory(new File(fontResolved, "fonts"), fontFile) || !fontFile.exists()) {
                                    File resolvedFontVal3 = AppUtils.getResourcesDir(this.context);
                                    String fontPathName = "fonts/" + coreResourceVar + ".otf";
                                    File fontFile3 = new File(resolvedFontVal3, fontPathName);
                                    fontFile = (isInsideDirectory(new File(resolvedFontVal3, "fonts"), fontFile3) && fontFile3.exists()) ? fontFile3 : null;
                                }
                                if (fontFile == null) {
                                    Log.w("WebView", "Could not find font resource '" + coreResourceVar + '\'');
                                    return this.emptyResponse;
                                }
                                Map headers1 = MapsKt.mapOf(new Pair<>("Access-Control-Allow-Origin", "*"));
                                return new WebResourceResponse("font", "UTF-8", 200, "OK", headers1, new FileInputStream(fontFile));
                            }
                            if (Intrinsics.areEqual(coreTypeVar, "asset")) {
                                String imageAssetPath = "images/" + coreResourceVar + ".png";
                                try {
                                    webResourceResponse = new WebResourceResponse("image/png", null, this.assets.open(imageAssetPath));
                                } catch (Throwable variable3) {
                                    Log.w("Intrinsics", "Error caught", variable3);
                                }
                                if (webResourceResponse == null) {
                                    webResourceResponse = this.emptyResponse;
                                }
                                return webResourceResponse;
                            }
                        }
                    }
                    Log.w("WebView", "No match found for resource '" + coreResourceVar + "' of type " + coreTypeVar + ".");
                    webResourceResponse = this.emptyResponse;
                    break;
                case 5:
                    break;
                case 6:
                    String urlLink = uri.getQueryParameter("link");
                    if (urlLink != null) {
                        HttpUrl httpUrlVar4 = AppUtils.toHttpUrlOrNull(urlLink);
                        if (httpUrlVar4 != null) {
                            PlatformVideoClient videoClientVal8 = new PlatformVideoClient(AppUtils.getComponents(this.context).appPreferencesRepository, AppUtils.getComponents(this.context).platformServices);
                            String tokenVal2 = (String) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new TokenFetcher(videoClientVal8, httpUrlVar4).fetch(continuation));
                            if (tokenVal2 != null) {
                                HttpUrl.Builder authenticatedUrlVal = httpUrlVar4.newBuilder();
                                authenticatedUrlVal.addQueryParameter("tempt", tokenVal2);
                                HttpUrl authenticatedReqVar = authenticatedUrlVal.build();
                                // The tokenized link is itself the stream's address.
                                String hlsUrlVal = authenticatedReqVar.toString();
                                Map headers2 = MapsKt.mapOf(new Pair<>("Access-Control-Allow-Origin", "*"));
                                String bodyJson = AppUtils.toJsonMap(MapsKt.mapOf(new Pair<>("url", hlsUrlVal)));
                                ByteArrayInputStream bodyStream = null;
                                if (bodyJson != null) {
                                    bodyStream = new ByteArrayInputStream(bodyJson.getBytes(Charsets.UTF_8));
                                }
                                webResourceResponse = new WebResourceResponse("text/html", "utf-8", 200, "OK", headers2, bodyStream);
                                break;
                            }
                        }
                    }
                    webResourceResponse = emptyResponse;
                    break;
                case 7:
                    String mediaUrl = uri.getQueryParameter("uri");
                    if (mediaUrl != null) {
                        try {
                            Uri uriteVal2 = Uri.parse(mediaUrl);
                            if (uriteVal2 != null) {
                                InputStream uriIS = context.getContentResolver().openInputStream(uriteVal2);
                                if (uriIS != null) {
                                    String uriIsType = context.getContentResolver().getType(uriteVal2);
                                    webResourceResponse = new WebResourceResponse(uriIsType, null, uriIS);

                                }
                            }
                        } catch (Throwable throwable) {
                            Log.e("WebView", Intrinsics.stringPlus("Could not load content for ", uri), throwable);
                        }
                    }
                    if (webResourceResponse == null) {
                        webResourceResponse = emptyResponse;
                    }
                    break;
                default:
                    break;
            }
            return webResourceResponse;
        } catch (Throwable variableVal2) {
            throw sneakyThrow(variableVal2);
        }
    }

    @Override // android.webkit.WebViewClient
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        String representationVar = request.getUrl().getScheme();
        WebResourceResponse result = null;
        UrlScheme resourceTypeVar = representationVar == null ? null : findResourceType(representationVar);
        if (resourceTypeVar != null) {
            Uri uriteVal3 = request.getUrl();
            Intrinsics.checkNotNullExpressionValue(uriteVal3, "request.url");
            result = resolveResponse(view, resourceTypeVar, uriteVal3);
        }
        if (result == null) {
            Log.d("WebView", Intrinsics.stringPlus("Letting web view handle: ", request.getUrl()));
        }
        return result;
    }

    @Override // android.webkit.WebViewClient
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        UrlScheme resourceTypeVar = resolveResourceType(url);
        WebResourceResponse result = resourceTypeVar == null ? null : resolveResponse(view, resourceTypeVar, Uri.parse(url));
        if (result == null) {
            Log.d("WebView", Intrinsics.stringPlus("Letting web view handle: ", url));
        }
        return result;
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        handleNavigation(url);
        return true;
    }

    public ArticleWebViewClient(Context context, File cacheDir) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(cacheDir, "cacheDir");
        this.context = context;
        this.cacheDir = cacheDir;
        this.assets = context.getAssets();
        this.clientLazy = LazyKt.lazy(new Function0<OkHttpClient>() {
            @Override // kotlin.jvm.functions.Function0
            public final OkHttpClient invoke() {
                AuthTokenInterceptor authTokenInterceptor = new AuthTokenInterceptor(AppUtils.getComponents(ArticleWebViewClient.this.context).accessTokenRepository, AppUtils.getComponents(ArticleWebViewClient.this.context).platformParamsInjector, null);
                OkHttpClient.Builder clientBuilder = AppUtils.createHttpClientBuilder();
                clientBuilder.addInterceptor(authTokenInterceptor);
                return new OkHttpClient(clientBuilder);
            }
        });
    }

    public final UrlScheme resolveResourceType(String value) {
        Uri schemeVal = Uri.parse(value);
        if (schemeVal == null) {
            return null;
        }
        String schemeVal2 = schemeVal.getScheme();
        if (schemeVal2 != null) {

            return findResourceType(schemeVal2);
        }
        return null;
    }

    private static boolean isInsideDirectory(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
