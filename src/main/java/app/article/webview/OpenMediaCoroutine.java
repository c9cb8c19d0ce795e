/*
 * Coroutine body that prepares an article context and then navigates the given ArticleWebView's
 * nav controller to the media viewer, passing the context and optional arguments in a bundle.
 * create copies the captured context, arguments and view into a fresh instance bound to the scope,
 * and invoke chains create with invokeSuspend, so every run uses its own instance. The body has no
 * suspension points and completes in a single invokeSuspend call, returning Unit.
 */
package app.article.webview;

import android.os.Bundle;

import app.article.context.ArticleContext;
import app.ui.AppUtils;

import com.renmetix.androidcore.android.NavDestinationVariables;
import com.renmetix.androidcore.engine.article.ArticleWebView;
import com.ortec.sciencrew.R;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

/* compiled from: ArticleWebView.kt */
@DebugMetadata(c = "com.renmetix.androidcore.engine.article.ArticleWebView$openMedia$1$2", f = "ArticleWebView.kt", l = {}, m = "invokeSuspend")
public final class OpenMediaCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public CoroutineScope coroutineScope;
    public final ArticleContext articleContext;
    public final Map<String, Object> navArgs;
    public final ArticleWebView view;


    // The arity 2 matches the Function2 this lambda implements. The unchecked map cast only
    // changes the declared value type; the same map object is kept.
    public OpenMediaCoroutine(ArticleContext articleContext, Map<String, ? extends Object> map, ArticleWebView articleWebView, Continuation<? super OpenMediaCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.articleContext = articleContext;
        this.navArgs = (Map<String, Object>) map;
        this.view = articleWebView;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        OpenMediaCoroutine coroutine = new OpenMediaCoroutine(articleContext, navArgs, view, (Continuation) continuation);
        coroutine.coroutineScope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Each invoke builds a new instance through create and runs it at once with Unit as the
        // initial result.
        return ((OpenMediaCoroutine) (Continuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Rethrows the failure if the coroutine was resumed with one, before any navigation
        // happens.
        ResultKt.throwOnFailure(obj);
        this.articleContext.prepare();
        ArticleContext articleContext = this.articleContext;
        Map<String, Object> map = this.navArgs;
        ArticleWebView articleWebView = this.view;
        Intrinsics.checkNotNullParameter(articleContext, "articleContext");
        Intrinsics.checkNotNullParameter(articleWebView, "onView");
        Intrinsics.checkNotNullParameter(articleContext, "context");
        Bundle bundleOf = new Bundle();
        // The arguments travel as a JSON string, or null when no map was given, together with the
        // parcelable form of the context, under the navDestinationVariables key that the
        // destination reads.
        bundleOf.putParcelable("navDestinationVariables", new NavDestinationVariables(articleContext.toParcelable(), map == null ? null : AppUtils.toJsonMap(map)));
        AppUtils.navigateSafe(AppUtils.findNavController(articleWebView), R.id.to_mediaViewerFragment, bundleOf);
        return Unit.INSTANCE;
    }
}
