/*
 * Loads bundled JSON configuration from the app's assets. readJson reads one asset whole as UTF-8,
 * closes it and parses it into a string-keyed map, and load calls it for four fixed asset names to
 * build a ConfigBundle.
 */
package app.remoteconfig;

import android.content.res.AssetManager;

import app.json.JsonMapKt;
import app.json.JsonSerializer;

import com.squareup.moshi.JsonAdapter;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Objects;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

public final class AssetConfigReader {
    public final AssetManager assets;
    public final JsonAdapter<Map<String, Object>> mapAdapter;

    public AssetConfigReader(AssetManager assetManager) {
        this.assets = assetManager;
        // Built once per reader, so every readJson call reuses the same adapter.
        this.mapAdapter = JsonSerializer.getMoshi().adapter(JsonMapKt.mapType);
    }

    public final Map<String, Object> readJson(String fileName) {
        try {
            InputStream stream = this.assets.open(fileName);
            String text;
            try {
                text = TextStreamsKt.readText(new InputStreamReader(stream, Charsets.UTF_8));
            } catch (Throwable readError) {
                try {
                    throw readError;
                } finally {
                    // On a read failure the stream is still closed, and closeFinally attaches any
                    // close error to readError as suppressed.
                    CloseableKt.closeFinally(stream, readError);
                }
            }
            CloseableKt.closeFinally(stream, null);
            Map<String, Object> fromJson = this.mapAdapter.fromJson(text);
            // A document whose top level is JSON null parses to null and is rejected here with
            // NullPointerException.
            Objects.requireNonNull(fromJson);
            return fromJson;
        } catch (Throwable error) {
            // Missing assets, read errors and malformed JSON all leave with their original
            // exception type, checked ones included.
            throw sneakyThrow(error);
        }
    }

    public final ConfigBundle load() {
        // The four assets are read in this order, and the first failure aborts the whole load.
        return new ConfigBundle(readJson("core_remote.json"), readJson("core_selectors.json"), readJson("core_i18n.json"), readJson("project_i18n.json"));
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
