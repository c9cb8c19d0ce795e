/*
 * Describes a named image and loads it as a Drawable by trying three sources in turn: a downloaded
 * file in the app's resources "images" folder, whose name the current remote config may replace; a
 * bundled asset under icons/ chosen by screen density; and finally the fallback resource, which
 * runs the same search itself. Failures in the first two sources are caught and turned into a null
 * result, so loadDrawable returns null only after every source in the whole fallback chain has
 * come up empty. The static copy helpers build modified copies, and equals and hashCode treat
 * filename and fallback together as the value.
 */
package app.ui.style;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.json.JsonMapKt;
import app.remoteconfig.RemoteConfig;
import app.ui.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Objects;

public final class LocalImageResource {

    /**
     * Base name of the image; getAdjustedFilename adds ".png" when it has no image extension.
     */
    public final String filename;
    /**
     * Resource tried when neither source for this one yields a drawable; may be null, which ends
     * the chain.
     */
    public final LocalImageResource fallback;

    /**
     * Returns the given name, or this resource's filename when it is null,
     * with ".png" appended unless it already ends in .png, .jpg or .jpeg.
     */
    public String getAdjustedFilename(String child) {
        String resourceName = child == null ? filename : child;

        // The suffix check is case-sensitive, so "logo.JPG" becomes "logo.JPG.png" while
        // "logo.jpg" is kept as it is.
        return (
            resourceName.endsWith(".png") ||
            resourceName.endsWith(".jpg") ||
            resourceName.endsWith(".jpeg") ?
            resourceName :
            resourceName + ".png"
        );
    }

    public static BitmapDrawable loadAssetDrawable(
        LocalImageResource self,
        Context context,
        String assetFileName
    ) throws IOException {
        Bitmap bitmap;
        // try-with-resources closes the asset stream once decoding finishes, before the drawable
        // is built; an asset that cannot be opened throws IOException to the caller.
        try (InputStream inputStream = context.getAssets().open(assetFileName)) {
            bitmap = BitmapFactory.decodeStream(inputStream);
        }
        Resources resources = context.getResources();
        return new BitmapDrawable(resources, bitmap);
    }


    public Drawable loadDrawable(Context context) {
        Drawable loaded = null;

        { // first, use downloaded images in the resources folder's "images" directory
            try {
                // the remote config may map the resource name to another file name
                RemoteConfig remoteConfig = AppUtils.getComponents(context).remoteConfigClient.getCurrentConfig();
                String child = null;
                if (remoteConfig != null) {
                    // The config's resourceNames value is cast to a raw Map; when it is absent,
                    // child stays null and the resource's own filename is used.
                    Map names = (Map) remoteConfig.resourceNames.getValue();
                    if (names != null) {
                        // The looked-up entry is read as a String; if it is missing, child keeps
                        // the null default and getAdjustedFilename falls back to filename.
                        child = JsonMapKt.getJsonAt(names, filename, false, 2).valueAs(String.class, false);
                    }
                }
                File folder = new File(AppUtils.getResourcesDir(context), "images");

                try (FileInputStream stream = new FileInputStream(new File(folder, getAdjustedFilename(child)))) {
                    loaded = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(stream));
                }
            } catch (Throwable error) { loaded = null; }
        }

        { // otherwise, use APK embedded icons
            if (loaded == null) {
                try {
                    Configuration configuration = context.getResources().getConfiguration();
                    int density = configuration.densityDpi;

                    String folder;

                    // The density ranges are contiguous, so every densityDpi value lands in
                    // exactly one folder; for example 420 dpi gives xxhdpi and the path
                    // "icons/xxhdpi/<name>.png", while 120 dpi falls through to mdpi.
                    if (480 <= density) {
                        folder = "xxxhdpi";
                    } else if (320 <= density && density <= 479) {
                        folder = "xxhdpi";
                    } else if (240 <= density && density <= 319) {
                        folder = "xhdpi";
                    } else if (160 <= density && density <= 239) {
                        folder = "hdpi";
                    } else {
                        folder = "mdpi";
                    }

                    // The remote name mapping applies only to downloaded files; bundled assets
                    // always use this resource's own filename.
                    loaded = loadAssetDrawable(this, context, "icons/" + folder + "/" + getAdjustedFilename(null));
                } catch (Throwable error) { loaded = null; }
            }
        }

        { // otherwise, try use fallback icons
            if (loaded == null && fallback != null) {
                // Recursion runs the whole three-step search on the fallback, which may have its
                // own fallback, so a chain is walked until one link loads an image or it runs out.
                loaded = fallback.loadDrawable(context);
            }
        }

        return loaded;
    }

    /** Creates a resource without a fallback; the fallback argument and the mask are not used. */
    public LocalImageResource(String filename, LocalImageResource fallback, int defaultsMask) {
        this(filename, null);
    }

    public LocalImageResource(String filename, LocalImageResource fallback) {
        this.filename = filename;
        this.fallback = fallback;
    }

    /** Creates a resource without a fallback, as Kotlin callers write it: LocalImageResource(name). */
    public LocalImageResource(String filename) {
        this(filename, null);
    }

    /** Copies {@code self}; bit 1 of the mask keeps its filename, bit 2 keeps its fallback. */
    public static LocalImageResource copy(
        LocalImageResource self,
        String filename,
        LocalImageResource fallback,
        int defaultsMask
    ) {
        if ((defaultsMask & 1) != 0) filename = self.filename;
        if ((defaultsMask & 2) != 0) fallback = self.fallback;

        return new LocalImageResource(
            /* filename = */ filename,
            /* fallback = */ fallback
        );
    }

    /** {@link #copy} under the names its callers use (a copy of an image with another fallback). */
    public static LocalImageResource copy$default(
        LocalImageResource self, String filename, LocalImageResource fallback, int defaultsMask) {
        return copy(self, filename, fallback, defaultsMask);
    }

    public static LocalImageResource copyWith(
        LocalImageResource self, String filename, LocalImageResource fallback, int defaultsMask) {
        return copy(self, filename, fallback, defaultsMask);
    }

    public static LocalImageResource copyDefault(
        LocalImageResource self, String filename, LocalImageResource fallback, int defaultsMask) {
        return copy(self, filename, fallback, defaultsMask);
    }

    public static LocalImageResource withFallback(
        LocalImageResource self, String filename, LocalImageResource fallback, int defaultsMask) {
        return copy(self, filename, fallback, defaultsMask);
    }

    /**
     * The fallback comparison calls equals on the fallback, so two resources are equal only when
     * their entire fallback chains match name for name.
     */
    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LocalImageResource)) return false;
        LocalImageResource casted = (LocalImageResource)other;
        if (!Objects.equals(this.filename, casted.filename)) return false;
        if (!Objects.equals(this.fallback, casted.fallback)) return false;
        return true;
    }

    /**
     * Combines the same two fields as equals, so equal resources hash alike: h = 31 *
     * filename.hashCode() + the fallback's hash, or 0 when there is no fallback.
     */
    @Override public int hashCode() {
        int h = 0;
        h = h * 31 + this.filename.hashCode();
        h = h * 31 + (this.fallback == null ? 0 : this.fallback.hashCode());
        return h;
    }

    @Override public String toString() {
        return ""
            + "LocalImageResource("
            + "filename=" + this.filename + ", "
            + "fallback=" + this.fallback
            + ")";
    }
}
