/*
 * Serves the article web view's custom URL schemes and routes its navigations. A request whose
 * scheme matches a UrlScheme constant is answered from one of several sources: APK assets, the
 * resources directory, a Glide download, a tinted icon, a token-signed video link or a content
 * URI. Other requests get null, so the web view loads them itself. Every navigation is consumed
 * and passed to handleNavigation, which either launches a GlobalScope coroutine for the matched
 * scheme or posts an external-link command. Both shouldInterceptRequest overloads and both
 * shouldOverrideUrlLoading overloads funnel into the same resolvers, so older and newer callbacks
 * behave alike.
 */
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

    /**
     * Shared placeholder with no MIME type, encoding or body. Returning it instead of null stops a
     * matched request from being handed back to the web view. One instance is reused for every
     * failed lookup because it holds no stream to consume.
     */
    public final WebResourceResponse emptyResponse = new WebResourceResponse(null, null, null);

    /**
     * Opens the named file from the APK assets and always labels it text/css in UTF-8, whatever
     * the file holds. A missing or unreadable asset is logged and answered with emptyResponse, so
     * callers never get null.
     */
    public final WebResourceResponse loadCssAsset(String assetName) {
        WebResourceResponse webResourceResponse = null;
        try {
            webResourceResponse = new WebResourceResponse("text/css", "UTF-8", assets.open(assetName));
        } catch (Throwable error) {
            Log.w("Intrinsics", "Error caught", error);
        }
        if (webResourceResponse == null) webResourceResponse = emptyResponse;
        return webResourceResponse;
    }

    /**
     * Linear, case-sensitive scan of the UrlScheme constants for one whose scheme string equals
     * code. Returns the first match, or null, so a scheme no constant claims falls through to the
     * web view.
     */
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

    /**
     * Routes a navigation URL by the ordinal of its scheme constant. Each asynchronous branch
     * launches on GlobalScope, so its work is not tied to the web view's lifetime. Any branch
     * whose required query parameter is missing simply returns.
     */
    public final void handleNavigation(String url) {
        final UrlScheme resourceType = resolveResourceType(url);
        // Branches follow UrlScheme ordinals; anything else is treated as a web link.
        final int i = resourceType == null ? -1 : UrlScheme.valueOf(resourceType.name()).ordinal();
        if (!(i == 5)) {
            if (!(i == 1)) {
                // Ordinal 8 needs both a type and an id query parameter. The type must equal the
                // value of the first CalendarActionType constant; any other value, or an unknown
                // one, is logged and dropped.
                if (i == 8) {
                    Uri uri = Uri.parse(url);
                    if (uri == null) {
                        return;
                    }
                    String rawActionCode = uri.getQueryParameter("type");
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
                    String eventId = uri.getQueryParameter("id");
                    if (eventId == null) {
                        return;
                    }
                    BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new HandleUrlLauncher(this, eventId).invoke(continuation));
                    return;
                }
                // All remaining URLs land here, including those whose scheme matched nothing (i is
                // -1). A URL that parses as an HttpUrl is handled in-app by HandleUrlWorker;
                // anything else is posted as a command that opens it in another app.
                HttpUrl httpUrl = AppUtils.toHttpUrlOrNull(url);
                if (httpUrl == null) {
                    AppUtils.getComponents(this.context).coreLiveData.postCommand(new OpenExternalLink(url, this));
                    return;
                }
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new HandleUrlWorker(this, url, httpUrl).invoke(continuation));
                return;
            }
            // Ordinal 1: the file's address sits in the url query parameter. CachedFileLoader gets
            // both the wrapping URI and the parsed inner link.
            Log.e("WebViewClient", Intrinsics.stringPlus("loadFileResource url ", url));
            Uri uri = Uri.parse(url);
            if (uri == null) {
                return;
            }
            String fileUrl = uri.getQueryParameter("url");
            if (fileUrl == null) {
                return;
            }
            Uri linkUri = Uri.parse(fileUrl);
            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new CachedFileLoader(uri, linkUri, this).load(continuation));
            return;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return;
        }
        String targetUrl = uri.getQueryParameter("url");
        if (targetUrl == null) {
            return;
        }
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new OpenInBrowserLauncher(this, targetUrl).invoke(continuation));
    }

    /**
     * Returning true for every request means the web view never navigates on its own;
     * handleNavigation decides what each link does.
     */
    @TargetApi(24)
    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        String url = request.getUrl().toString();
        Intrinsics.checkNotNullExpressionValue(url, "request.url.toString()");
        handleNavigation(url);
        return true;
    }

    /**
     * Once the renderer is gone this WebView cannot be used again, so it is detached from its
     * parent and destroyed. Returning true tells the system the app handled the crash rather than
     * letting it end the process.
     */
    @Override // android.webkit.WebViewClient
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        Log.e("WebViewClient", "Error loading html - Render Process Gone");
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            view.destroy();
        }
        Context applicationContext = this.context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
        RemoteConfig remoteConfig = AppUtils.getComponents(applicationContext).remoteConfigClient.getCurrentConfig();
        // The generic error alert is shown only when a remote config is loaded, because the alert
        // is built from that config's translator.
        if (remoteConfig != null) {
            Translator translator = remoteConfig.createLocalization();
            AlertPresenter alertPresenter = AppUtils.getComponents(applicationContext).alerts;
            AlertParams alertParams = AlertParams.Companion.unknownError(translator);
            AlertPresenter.showAlertDialogDefaults(alertPresenter, alertParams, null, 2);
        }
        return true;
    }

    /**
     * Builds the response for a request whose scheme matched a UrlScheme constant. It may block
     * the calling thread on a Glide download or a token fetch, which shouldInterceptRequest
     * tolerates because the web view calls it off the UI thread. A null result lets the web view
     * load the URL itself; emptyResponse answers it with nothing.
     */
    public final WebResourceResponse resolveResponse(WebView view, UrlScheme scheme, Uri uri) {

        try {
            WebResourceResponse webResourceResponse = null;
            // Cases are UrlScheme ordinals; schemes not listed are left to the web view.
            switch (scheme.ordinal()) {
                // Image: needs url plus integer originalWidth and originalHeight. For example,
                // originalWidth=abc parses to null, so the request is logged and answered empty
                // rather than loaded.
                case 0:
                    String imageUrl = uri.getQueryParameter("url");
                    String originalWidth = uri.getQueryParameter("originalWidth");
                    Integer originalWidthToUse = originalWidth == null ? null : StringsKt.toIntOrNull(originalWidth);
                    String originalHeight = uri.getQueryParameter("originalHeight");
                    Integer originalHeightToUse = originalHeight == null ? null : StringsKt.toIntOrNull(originalHeight);
                    if (imageUrl == null || originalWidthToUse == null || originalHeightToUse == null) {
                        Log.w("WebView", Intrinsics.stringPlus("Missing expected url parameters cannot load image @ ", uri));
                    } else {
                        try {
                            // Downloads into Glide's cache at the original size. The request is
                            // tagged with the last known window width under the requested-size
                            // option, or 0 when no width has been published yet.
                            BaseRequestOptions imageRequest = (RequestBuilder) Glide.with(view.getContext()).downloadOnly().load(imageUrl).override(originalWidthToUse, originalHeightToUse);
                            Option requestedSizeOption = RequestedSizeModelLoader.REQUESTED_SIZE_OPTION;
                            Context viewContext = view.getContext();
                            Intrinsics.checkNotNullExpressionValue(viewContext, "view.context");
                            Integer imageResolution = AppUtils.getComponents(viewContext).windowSizePublisher.lastWidth;
                            RequestBuilder downloadOnlyRequest = (RequestBuilder) ((RequestBuilder) imageRequest.set(requestedSizeOption, imageResolution != null ? imageResolution.intValue() : 0)).placeholder(R.drawable.app_logo);

                            // get() blocks until the file is ready, or throws. A failure drops
                            // into the catch and then to emptyResponse; on success the break skips
                            // that fallback assignment.
                            final RequestFutureTarget futureTarget = (RequestFutureTarget) downloadOnlyRequest.submit();
                            File file = (File) futureTarget.get();
                            Intrinsics.checkNotNullExpressionValue(file, "file");
                            // The MIME type is the bare word image, with no subtype.
                            webResourceResponse = new WebResourceResponse("image", null, new FileInputStream(file));
                            break;
                        } catch (Throwable error) {
                            Log.e("WebView", "Could not load image due to fatal error.", error);
                        }
                    }
                    webResourceResponse = emptyResponse;
                    break;
                case 2:
                    Log.e("ArticleWebViewClient", "Loading o4c-show-image is not implemented");
                    break;
                // Icon: name is required, and color is an optional hex string without the leading
                // #. For example, color=ff8800 becomes #ff8800; a value parseColor rejects is
                // caught and leaves tintColor null.
                case 3:
                    String iconName = uri.getQueryParameter("name");
                    Integer tintColor = null;

                    try {
                        String rgb = uri.getQueryParameter("color");
                        if (rgb != null) {
                            int parsedColor = Color.parseColor(Intrinsics.stringPlus("#", rgb));
                            tintColor = parsedColor;
                        }
                    } catch (Throwable error) {
                        Log.w("Intrinsics", "Error caught", error);
                    }
                    if (iconName == null) {
                        Log.w("WebView", Intrinsics.stringPlus("Missing expected url parameters cannot load icon @ ", uri));
                    } else {
                        // An image defined in the remote config takes precedence. The name is
                        // looked up among the built-in IconType values only when the config has no
                        // such image or none is loaded.
                        RemoteConfig remoteConfig = AppUtils.getComponents(this.context).remoteConfigClient.getCurrentConfig();
                        LocalImageResource imageResource = remoteConfig == null ? null : remoteConfig.getImage(iconName);
                        if (imageResource == null) {
                            final IconType iconType = IconType.Companion.fromName(iconName);
                            if (iconType == null) {
                                imageResource = null;
                            } else {
                                imageResource = iconType.getIcon();
                            }
                        }
                        Drawable drawable = imageResource == null ? null : imageResource.loadDrawable(view.getContext());

                        if (drawable != null) {

                            // Rasterises the drawable at its intrinsic size and re-encodes it as
                            // PNG in memory. The quality argument 0 is ignored for PNG, which is
                            // lossless.
                            final Bitmap tintedIcon = AppUtils.tintBitmap(DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null), tintColor);
                            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                            tintedIcon.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
                            final ByteArrayInputStream sourceStream = new ByteArrayInputStream(outputStream.toByteArray());
                            webResourceResponse = new WebResourceResponse("image/png", null, sourceStream);
                            break;
                        } else {
                            Log.w("WebView", "Cannot find icon '" + iconName + "' @ " + uri);
                        }

                    }
                    webResourceResponse = this.emptyResponse;
                    break;
                // HTML resources: a known name selects a fixed file. Otherwise a type of font or
                // asset turns the name into a path; anything unmatched is logged and answered
                // empty.
                case 4:
                    Log.d("WebView", Intrinsics.stringPlus("Trying to load html-resource @ ", uri));
                    String resourceName = uri.getQueryParameter("name");
                    String resourceType = uri.getQueryParameter("type");
                    if (resourceName != null) {
                        switch (resourceName) {
                            // project.css is read from the downloaded resources directory, not
                            // from the APK assets, and is answered empty when absent.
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
                            // widgets.js is kept in the cache directory behind an encrypted file
                            // store. It is streamed through the store's encrypted-file input, or
                            // answered empty when the file does not exist.
                            case "widgets.js":
                                Context appContext = this.context;
                                Intrinsics.checkNotNullParameter(appContext, "appContext");
                                File cacheDir = appContext.getCacheDir();
                                File widgetsStorageFile = new File(cacheDir, "widgets.js");
                                final EncryptedFileCache widgetsCoreJsFileStore = new FileBackedStore(appContext, widgetsStorageFile);
                                if (widgetsCoreJsFileStore.fileExists()) {
                                    FileInputStream storageOf = widgetsCoreJsFileStore.getEncryptedFile().openFileInput();
                                    Intrinsics.checkNotNullExpressionValue(storageOf, "encryptedFile.openFileInput()");
                                    return new WebResourceResponse("text/css", "UTF-8", storageOf);
                                }
                                return this.emptyResponse;
                            // The bundled scripts go through the same asset loader as core.css, so
                            // they share its fallback to emptyResponse.
                            case "jquery-3.4.1.min.js":
                                return loadCssAsset("js/jquery-3.4.1.min.js");
                            case "core.js":
                                return loadCssAsset("js/core.js");
                            case "intersection-observer.js":
                                return loadCssAsset("js/intersection-observer.js");
                            default:
                                break;
                        }
                        if (resourceType != null) {
                            // Font: tries fonts/<name>.ttf, then fonts/<name>.otf, under the
                            // resources directory. A name such as ../x resolves outside fonts,
                            // fails isInsideDirectory for both extensions and is answered empty.
                            if (Intrinsics.areEqual(resourceType, "font")) {
                                File fontResolved = AppUtils.getResourcesDir(this.context);
                                String dirPath = "fonts/" + resourceName + ".ttf";
                                File fontFile = new File(fontResolved, dirPath);
                                if (!isInsideDirectory(new File(fontResolved, "fonts"), fontFile) || !fontFile.exists()) {
                                    File otfResourcesDir = AppUtils.getResourcesDir(this.context);
                                    String fontPathName = "fonts/" + resourceName + ".otf";
                                    File otfFontFile = new File(otfResourcesDir, fontPathName);
                                    fontFile = (isInsideDirectory(new File(otfResourcesDir, "fonts"), otfFontFile) && otfFontFile.exists()) ? otfFontFile : null;
                                }
                                if (fontFile == null) {
                                    Log.w("WebView", "Could not find font resource '" + resourceName + '\'');
                                    return this.emptyResponse;
                                }
                                // The wildcard CORS header is there because browsers apply CORS to
                                // cross-origin font loads, and without it the page could not use
                                // the font.
                                Map headers = MapsKt.mapOf(new Pair<>("Access-Control-Allow-Origin", "*"));
                                return new WebResourceResponse("font", "UTF-8", 200, "OK", headers, new FileInputStream(fontFile));
                            }
                            // The asset type maps the name to the bundled images/<name>.png; a
                            // missing file is logged and yields emptyResponse.
                            if (Intrinsics.areEqual(resourceType, "asset")) {
                                String imageAssetPath = "images/" + resourceName + ".png";
                                try {
                                    webResourceResponse = new WebResourceResponse("image/png", null, this.assets.open(imageAssetPath));
                                } catch (Throwable error) {
                                    Log.w("Intrinsics", "Error caught", error);
                                }
                                if (webResourceResponse == null) {
                                    webResourceResponse = this.emptyResponse;
                                }
                                return webResourceResponse;
                            }
                        }
                    }
                    Log.w("WebView", "No match found for resource '" + resourceName + "' of type " + resourceType + ".");
                    webResourceResponse = this.emptyResponse;
                    break;
                // Ordinal 5 returns null here, so the web view loads it itself; that scheme is
                // acted on in handleNavigation instead.
                case 5:
                    break;
                // Video link: the link parameter is signed with a token fetched synchronously,
                // since runBlocking holds this thread. The token is added as the tempt query
                // parameter and the result returned as JSON. For example, link L with token T
                // gives {"url":"L?tempt=T"}, or &tempt=T when L already has a query.
                case 6:
                    String urlLink = uri.getQueryParameter("link");
                    if (urlLink != null) {
                        HttpUrl httpUrl = AppUtils.toHttpUrlOrNull(urlLink);
                        if (httpUrl != null) {
                            PlatformVideoClient videoClient = new PlatformVideoClient(AppUtils.getComponents(this.context).appPreferencesRepository, AppUtils.getComponents(this.context).platformServices);
                            String token = (String) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new TokenFetcher(videoClient, httpUrl).fetch(continuation));
                            if (token != null) {
                                HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                                urlBuilder.addQueryParameter("tempt", token);
                                HttpUrl authenticatedUrl = urlBuilder.build();
                                // The tokenized link is itself the stream's address.
                                String hlsUrl = authenticatedUrl.toString();
                                Map headers = MapsKt.mapOf(new Pair<>("Access-Control-Allow-Origin", "*"));
                                String bodyJson = AppUtils.toJsonMap(MapsKt.mapOf(new Pair<>("url", hlsUrl)));
                                ByteArrayInputStream bodyStream = null;
                                if (bodyJson != null) {
                                    bodyStream = new ByteArrayInputStream(bodyJson.getBytes(Charsets.UTF_8));
                                }
                                // If the map cannot be turned into JSON, the body stays null but
                                // the response still carries status 200 and the CORS header.
                                webResourceResponse = new WebResourceResponse("text/html", "utf-8", 200, "OK", headers, bodyStream);
                                break;
                            }
                        }
                    }
                    // A missing link, one that is not an HttpUrl, or a null token all end here
                    // with emptyResponse.
                    webResourceResponse = emptyResponse;
                    break;
                // Local media: reads the content URI given in the uri parameter through the
                // ContentResolver. The response is labelled with the resolver's MIME type, which
                // may be null.
                case 7:
                    String mediaUrl = uri.getQueryParameter("uri");
                    if (mediaUrl != null) {
                        try {
                            Uri contentUri = Uri.parse(mediaUrl);
                            // Only content URIs, the form the app's local media takes: a file URI would read the
                            // app's private files.
                            if (contentUri != null && "content".equals(contentUri.getScheme())) {
                                InputStream contentStream = context.getContentResolver().openInputStream(contentUri);
                                if (contentStream != null) {
                                    String mimeType = context.getContentResolver().getType(contentUri);
                                    webResourceResponse = new WebResourceResponse(mimeType, null, contentStream);

                                }
                            }
                        } catch (Throwable throwable) {
                            Log.e("WebView", Intrinsics.stringPlus("Could not load content for ", uri), throwable);
                        }
                    }
                    // A rejected scheme, an unopenable stream or a caught exception all still end
                    // as emptyResponse, never null.
                    if (webResourceResponse == null) {
                        webResourceResponse = emptyResponse;
                    }
                    break;
                default:
                    break;
            }
            return webResourceResponse;
        } catch (Throwable throwable) {
            // Checked exceptions, such as FileNotFoundException from a FileInputStream, leave this
            // method unwrapped even though it declares none.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Matches only on the URI scheme, so resolveResponse is reached just for schemes listed in
     * UrlScheme. A null result is logged and hands the request back to the web view.
     */
    @Override // android.webkit.WebViewClient
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        String scheme = request.getUrl().getScheme();
        WebResourceResponse result = null;
        UrlScheme resourceType = scheme == null ? null : findResourceType(scheme);
        if (resourceType != null) {
            Uri uri = request.getUrl();
            Intrinsics.checkNotNullExpressionValue(uri, "request.url");
            result = resolveResponse(view, resourceType, uri);
        }
        if (result == null) {
            Log.d("WebView", Intrinsics.stringPlus("Letting web view handle: ", request.getUrl()));
        }
        return result;
    }

    /**
     * Older String overload. It runs the same lookup through resolveResourceType, which parses the
     * URL once more before resolveResponse gets its own parse.
     */
    @Override // android.webkit.WebViewClient
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        UrlScheme resourceType = resolveResourceType(url);
        WebResourceResponse result = resourceType == null ? null : resolveResponse(view, resourceType, Uri.parse(url));
        if (result == null) {
            Log.d("WebView", Intrinsics.stringPlus("Letting web view handle: ", url));
        }
        return result;
    }

    /**
     * The String overload consumes every navigation in the same way as the request-based one.
     */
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
        // The authenticated OkHttp client is built on first access rather than here, so
        // constructing this class does not touch the token repository. Kotlin's default lazy is
        // synchronized, so concurrent first calls still build only one client.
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

    /**
     * Parses a full URL string and looks up its scheme. A string with no scheme part, such as a
     * bare relative path, gives null.
     */
    public final UrlScheme resolveResourceType(String value) {
        Uri uri = Uri.parse(value);
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme != null) {

            return findResourceType(scheme);
        }
        return null;
    }

    /**
     * Compares canonical paths, so .. segments and symlinks are resolved first. For example, base
     * /r/fonts becomes the prefix /r/fonts/, and /r/fonts/../x.ttf resolves to /r/x.ttf and fails.
     * The trailing separator stops a sibling such as /r/fonts2 from matching, and an I/O error
     * counts as outside.
     */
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
        // The cast to T is erased, so no cast happens at run time and the original throwable is
        // thrown as is. The return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
