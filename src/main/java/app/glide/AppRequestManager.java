/*
 * Glide RequestManager subclass that makes sure builders and default options use the app's own
 * types. as creates every AppRequestBuilder. g, n, o and the load overloads cast the parent's
 * results or go through n(). w wraps incoming default options in AppRequestOptions unless they
 * already are one.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
            Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void w(RequestOptions defaultOptions) {
        // Options of another class are merged into a new AppRequestOptions, so later chained calls
        // on the stored defaults keep returning AppRequestOptions.
        super.w(defaultOptions instanceof AppRequestOptions
                ? defaultOptions
                : new AppRequestOptions().merge(defaultOptions));
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder as(@NonNull Class resourceClass) {
        //noinspection unchecked
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder g() {
        return (AppRequestBuilder) super.g();
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder n() {
        return (AppRequestBuilder) super.n();
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder o() {
        return (AppRequestBuilder) super.o();
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder load(@Nullable Bitmap bitmap) {
        // The Bitmap, Drawable and String loads all start from n() and then call that builder's
        // own load, so AppRequestBuilder's extra cache options apply.
        return (AppRequestBuilder) n().load(bitmap);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder load(@Nullable Drawable drawable) {
        return (AppRequestBuilder) n().load(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder load(@Nullable String string) {
        return (AppRequestBuilder) n().load(string);
    }
}
