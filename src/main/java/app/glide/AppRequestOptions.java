/*
 * Each override calls the parent and casts, except for a few that reroute. clone and e_4 both use
 * the parent's e_4. m sets the inherited flag y directly. x calls y with true. merge is the entry
 * point AppRequestManager.w uses to copy foreign options into a new instance of this type.
 */
package app.glide;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * A {@link com.bumptech.glide.request.RequestOptions} subclass whose chained calls keep returning this type.
 */
@SuppressLint({"CheckResult"})
public final class AppRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public AppRequestOptions C(boolean flag) {
        return (AppRequestOptions) super.C(flag);
    }

    @Override
    public AppRequestOptions apply(BaseRequestOptions options) {
        return (AppRequestOptions) super.apply(options);
    }

    @Override
    public AppRequestOptions b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    public AppRequestOptions clone() {
        // Uses the parent's e_4, not Object.clone, so clone and e_4 return the same kind of copy.
        return (AppRequestOptions) super.e_4();
    }

    @Override
    public AppRequestOptions e_4() {
        return (AppRequestOptions) super.e_4();
    }

    @Override
    public AppRequestOptions decode(Class resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    @Override
    public AppRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public AppRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (AppRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public AppRequestOptions k(int value) {
        return (AppRequestOptions) super.k(value);
    }

    @Override
    public AppRequestOptions m() {
        // Sets the inherited y flag and returns this instead of calling the parent's m.
        y = true;
        return this;
    }

    @Override
    public AppRequestOptions n() {
        return (AppRequestOptions) super.n();
    }

    @Override
    public AppRequestOptions o() {
        return (AppRequestOptions) super.o();
    }

    @Override
    public AppRequestOptions p() {
        return (AppRequestOptions) super.p();
    }

    @Override
    public AppRequestOptions override(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    public AppRequestOptions priority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    public AppRequestOptions set(Option option, Object value) {
        return (AppRequestOptions) super.set(option, value);
    }

    @Override
    public AppRequestOptions signature(Key signature) {
        return (AppRequestOptions) super.signature(signature);
    }

    @Override
    public AppRequestOptions w(boolean flag) {
        return (AppRequestOptions) super.w(flag);
    }

    @Override
    public AppRequestOptions x(Transformation transformation) {
        // Sends the transformation to y with true, as AppRequestBuilder.x does.
        return (AppRequestOptions) y(transformation, true);
    }

    @NonNull
    public AppRequestOptions merge(@NonNull BaseRequestOptions<?> options) {
        // Calls super.apply directly with the given options and returns this type; the result
        // matches the overridden apply, which does the same.
        return (AppRequestOptions) super.apply(options);
    }
}
