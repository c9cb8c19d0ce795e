/*
 * Loads HTML templates by name. It first looks for a file under the templates folder of the app's
 * resources directory and otherwise falls back to the templates folder of the bundled assets. Both
 * sources are read as UTF-8 text. Missing templates give null, and other I/O errors escape
 * unchecked.
 */
package app.template;

import android.content.Context;
import android.content.res.AssetManager;

import app.ui.AppUtils;

import kotlin.io.CloseableKt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;

public final class AssetTemplateLoader {
    public final AssetManager assets;
    public final Context context;

    public AssetTemplateLoader(AssetManager assetManager, Context context) {
        Intrinsics.checkNotNullParameter(assetManager, "assets");
        Intrinsics.checkNotNullParameter(context, "context");
        this.assets = assetManager;
        this.context = context;
    }

    /**
     * Bit 2 of the mask marks appendHtml as defaulted, and the default is true.
     */
    public static String loadTemplate$default(AssetTemplateLoader assetTemplateLoader, String name, boolean appendHtml, int mask) {
        if ((mask & 2) != 0) {
            appendHtml = true;
        }
        return assetTemplateLoader.loadTemplate(name, appendHtml);
    }

    // A template in the resources directory wins over the bundled asset; a missing one yields null.
    public final String loadTemplate(String name, boolean appendHtml) {
        Intrinsics.checkNotNullParameter(name, "name");
        try {
            if (appendHtml) {
                // For example, "article" becomes "article.html" and is looked up as
                // templates/article.html in both places.
                name = Intrinsics.stringPlus(name, ".html");
            }
            File file = new File(new File(AppUtils.getResourcesDir(this.context), "templates"), name);
            if (!file.exists()) {
                // AssetManager.open throws FileNotFoundException for a missing asset, which the
                // catch below turns into null.
                InputStream open = this.assets.open(Intrinsics.stringPlus("templates/", name));
                String text;
                try {
                    Intrinsics.checkNotNullExpressionValue(open, "it");
                    text = TextStreamsKt.readText(new InputStreamReader(open, Charsets.UTF_8));
                } catch (Throwable th) {
                    // The stream is closed on both paths; on failure, closeFinally keeps the read
                    // error as the one that is thrown.
                    CloseableKt.closeFinally(open, th);
                    throw th;
                }
                CloseableKt.closeFinally(open, null);
                return text;
            } else {
                return FilesKt.readText(file, Charsets.UTF_8);
            }
        } catch (FileNotFoundException unused) {
            return null;
        } catch (IOException e) {
            // sneakyThrow throws by itself; the throw keyword here only satisfies the compiler's
            // check that the method returns or throws.
            throw AssetTemplateLoader.<RuntimeException>sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure drops the cast at runtime, so the original checked exception propagates
        // unchanged.
        throw (T) thrown;
    }
}
