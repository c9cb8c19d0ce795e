/*
 * Extends Glide's RequestBuilder so that every chained call returns AppRequestBuilder instead of
 * the base type. Almost every override calls the parent method and casts the result, which throws
 * ClassCastException if the parent ever returns a builder of another class. A few overrides change
 * the route. The Bitmap and Drawable loads also apply a disk-cache option. apply is sent to E_2. m
 * sets a flag directly. e_4 returns clone. x calls y with true. AppRequestManager.as creates these
 * builders, which is how the rest of the app obtains them.
 */
package app.glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

@SuppressLint("CheckResult")
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    public AppRequestBuilder(@NonNull Glide glide, RequestManager requestManager,
            Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public AppRequestBuilder<TranscodeType> clone() {
        // Casts the copy from the parent clone, so callers keep the narrowed type.
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> C(boolean flag) {
        return (AppRequestBuilder<TranscodeType>) super.C(flag);
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> D(@Nullable RequestListener<TranscodeType> listener) {
        return (AppRequestBuilder<TranscodeType>) super.D(listener);
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> E_2(@NonNull BaseRequestOptions<?> options) {
        return (AppRequestBuilder<TranscodeType>) super.E_2(options);
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> H(@Nullable RequestBuilder<TranscodeType> builder) {
        return (AppRequestBuilder<TranscodeType>) super.H(builder);
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> load(@Nullable Bitmap bitmap) {
        // Loads through P and then applies options made from DiskCacheStrategy.a_4 through E_2,
        // the same path apply() uses.
        return (AppRequestBuilder<TranscodeType>) P(bitmap).E_2(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.a_4));
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
        // Same extra disk-cache options as the Bitmap overload.
        return (AppRequestBuilder<TranscodeType>) P(drawable).E_2(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.a_4));
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> load(@Nullable Object obj) {
        // Object and String loads go straight through P and add no cache options.
        return (AppRequestBuilder<TranscodeType>) P(obj);
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> load(@Nullable String str) {
        return (AppRequestBuilder<TranscodeType>) P(str);
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (AppRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
        // Routes to E_2, not super.apply, so both names end in the same parent method.
        return (AppRequestBuilder<TranscodeType>) super.E_2(options);
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> d() {
        return (AppRequestBuilder<TranscodeType>) super.d();
    }

    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> e_4() {
        // Returns clone(), so callers of e_4 get the narrowed copy without another cast.
        return clone();
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return (AppRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> k(int value) {
        return (AppRequestBuilder<TranscodeType>) super.k(value);
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> m() {
        // Sets the inherited field y on this instance and returns it without calling the parent's
        // m.
        this.y = true;
        return this;
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> n() {
        return (AppRequestBuilder<TranscodeType>) super.n();
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> o() {
        return (AppRequestBuilder<TranscodeType>) super.o();
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> p() {
        return (AppRequestBuilder<TranscodeType>) super.p();
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> override(int width, int height) {
        return (AppRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (AppRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @NonNull
    @Override
    public <Y> AppRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        return (AppRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> signature(@NonNull Key signature) {
        return (AppRequestBuilder<TranscodeType>) super.signature(signature);
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> w(boolean flag) {
        return (AppRequestBuilder<TranscodeType>) super.w(flag);
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> x(@NonNull Transformation<Bitmap> transformation) {
        // Delegates to y with true as the second argument instead of calling the parent's x.
        return (AppRequestBuilder<TranscodeType>) y(transformation, true);
    }
}
