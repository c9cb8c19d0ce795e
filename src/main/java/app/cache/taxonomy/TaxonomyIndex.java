/*
 * Answers lookups over an in-memory list of taxonomy entries with linear scans that keep the
 * list's order.
 */
package app.cache.taxonomy;

import com.renmetix.androidcore.engine.taxonomy.TaxonomyEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TaxonomyIndex {
    public final List<TaxonomyEntry> entries;

    public TaxonomyIndex(List<TaxonomyEntry> list) {
        Intrinsics.checkNotNullParameter(list, "entries");
        this.entries = list;
    }

    /**
     * Returns a new list of the entries whose tagType equals tagType exactly, in list order; empty
     * when none match.
     */
    public final List<TaxonomyEntry> filterByType(String tagType) {
        Intrinsics.checkNotNullParameter(tagType, "tagType");
        Iterable<TaxonomyEntry> iterable = this.entries;
        Collection arrayList = new ArrayList();
        for (Object next : iterable) {
            if (Intrinsics.areEqual(((TaxonomyEntry) next).tagType, tagType)) {
                arrayList.add(next);
            }
        }
        return (List) arrayList;
    }

    /**
     * Returns the label of the first entry with this tag, so with duplicate tags later entries are
     * never seen; null when no entry matches.
     */
    public final String findLabelByTag(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Iterator it2 = this.entries.iterator();
        Object obj = null;
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            Object next = it2.next();
            if (Intrinsics.areEqual(((TaxonomyEntry) next).tag, tag)) {
                obj = next;
                break;
            }
        }
        TaxonomyEntry taxonomyEntry = (TaxonomyEntry) obj;
        if (taxonomyEntry != null) {
            return taxonomyEntry.label;
        }
        return null;
    }
}
