/*
 * Walks the entries of a ZipInputStream as a Java Iterator. It keeps at most one entry read ahead
 * in pendingEntry, so hasNext can be called repeatedly without skipping entries.
 */
package app.cache.font;

import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class ZipEntryIterator implements Iterator<ZipEntry>, KMappedMarker {
    public final ZipInputStream stream;
    public ZipEntry pendingEntry;

    public ZipEntryIterator(ZipInputStream stream) {
        this.stream = stream;
    }

    @Override
    public boolean hasNext() {
        try {
            if (this.pendingEntry == null) {
                // This advances the stream, so the caller must read the current entry's data
                // before calling hasNext, not after.
                this.pendingEntry = this.stream.getNextEntry();
            }
            return this.pendingEntry != null;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    @Override
    public ZipEntry next() {
        try {
            ZipEntry zipEntry = this.pendingEntry;
            if (zipEntry == null) {
                zipEntry = this.stream.getNextEntry();
            }
            this.pendingEntry = null;
            // Past the last entry, getNextEntry gives null and this throws NullPointerException
            // rather than NoSuchElementException.
            Intrinsics.checkNotNull(zipEntry);
            return zipEntry;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    @Override
    public void remove() {
        // Removal is rejected because entries come from a forward-only stream.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    // Rethrows the stream's checked exceptions unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
