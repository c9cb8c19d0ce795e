/*
 * Gives a TaxonomyIndex parsed from the disk cache with the shared Moshi list adapter, loading it
 * on first demand and keeping it afterwards.
 */
package app.cache.taxonomy;

import com.squareup.moshi.Types;
import com.squareup.moshi.JsonAdapter;

import com.renmetix.androidcore.engine.taxonomy.TaxonomyEntry;

import java.util.List;

import app.json.JsonSerializer;
import kotlin.jvm.internal.Intrinsics;

public final class TaxonomyRepository {
    public static final TaxonomyRepository INSTANCE = null;
    public static final JsonAdapter<List<TaxonomyEntry>> listAdapter = JsonSerializer.getMoshi().adapter(Types.newParameterizedType(List.class, TaxonomyEntry.class));
    public final TaxonomyFileCache diskCache;
    public TaxonomyIndex index;

    public TaxonomyRepository(TaxonomyFileCache taxonomyFileCache) {
        Intrinsics.checkNotNullParameter(taxonomyFileCache, "diskCache");
        this.diskCache = taxonomyFileCache;
    }

    /** The index, built from the cached taxonomy when none is set (null while nothing is cached). */
    public TaxonomyIndex getIndex() {
        // The disk is read only while no index is held; once an index is set, later calls return
        // it without I/O. A read miss, or an IOException while parsing, returns null and leaves
        // index unset, so the next call tries the file again.
        String text = index == null ? diskCache.readCache() : null;
        if (text != null) {
            try {
                index = new TaxonomyIndex(listAdapter.fromJson(text));
            } catch (java.io.IOException e) {
                return null;
            }
        }
        return index;
    }
}
