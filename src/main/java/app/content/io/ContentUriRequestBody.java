/*
 * Streams the bytes behind a content URI as an OkHttp request body, reading both the media type
 * and the length from the ContentResolver. writeTo first asks contentLength for the total. It then
 * copies the resolver's input stream into the sink 8 KiB at a time, flushing and reporting a
 * percentage to the optional listener after each chunk. When the copy ends, whether it finished or
 * failed, the source is closed quietly and the listener gets onComplete.
 */
package app.content.io;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import app.network.ProgressListener;
import okio.Okio;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.Source;
import okio.BufferedSink;

import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

/**
 * Request body that streams the content behind a content URI.
 */
public final class ContentUriRequestBody extends RequestBody {
    public final Uri uri;
    public final ProgressListener progressListener;
    public final ContentResolver resolver;

    public ContentUriRequestBody(
            ContentResolver contentResolver,
            Uri contentUri,
            ProgressListener progressListener) {
        super();
        Intrinsics.checkNotNullParameter(contentResolver, "contentResolver");
        Intrinsics.checkNotNullParameter(contentUri, "contentUri");
        this.resolver = contentResolver;
        this.uri = contentUri;
        this.progressListener = progressListener;
    }

    @Override public MediaType contentType() {
        // A null type from the resolver gives a null media type without calling parse.
        final String type = resolver.getType(uri);
        return type != null ? MediaType.parse(type) : null;
    }

    /**
     * Size comes from the SIZE column of the first row the resolver returns for the URI, and is -1
     * when the resolver gives no cursor or no rows.
     */
    @Override public long contentLength() {
        final Cursor cursor = resolver.query(uri, null, null, null, null);
        Long size = null;
        if (cursor != null) {
            try {
                final int columnIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (cursor.moveToFirst()) {
                    size = cursor.getLong(columnIndex);
                }
            } finally {
                // Closing in finally releases the cursor even when reading the row throws.
                cursor.close();
            }
        }
        return size == null ? -1 : size;
    }

    @Override public void writeTo(BufferedSink bufferedSink) throws IOException {
        // The length is queried once, before reading starts, and serves as the divisor for every
        // progress report.
        final long totalLength = contentLength();
        Source source = null;
        try {
            final InputStream stream = resolver.openInputStream(uri);
            if (stream == null) {
                // Throwing here still runs the finally block, so the listener hears onComplete
                // even though nothing was read.
                throw new IOException("Couldn't open content URI for reading");
            }
            source = Okio.source(stream);
            long totalRead = 0;
            while (true) {
                // Reads at most 8192 bytes straight into the sink's own buffer; -1 marks the end
                // of the stream.
                var read = source.read(bufferedSink.getBuffer(), 8 * 1024);
                if (read == -1) {
                    break;
                }
                totalRead += read;
                // Flushing each chunk moves it downstream before progress is reported, so the
                // percentage follows bytes handed on rather than bytes left in the buffer.
                bufferedSink.flush();
                if (progressListener != null) {
                    // For example, 8192 bytes read of a 32768-byte total gives 8192 / 32768 * 100
                    // = 25, reported as 25.
                    float progress = (float) totalRead / totalLength * 100;
                    progressListener.onProgress((int) progress);
                }
            }
        } finally {
            // The source exists only once the stream has opened. The listener's onComplete() runs in every
            // case, including when opening or reading throws.
            if (source != null) {
                Util.closeQuietly(source);
            }
            if (progressListener != null) {
                progressListener.onComplete();
            }
        }
    }
}
