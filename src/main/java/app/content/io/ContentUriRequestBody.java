package app.content.io;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import app.network.ProgressListener;
import c.m.a.m;

import c0.c0_2;
import c0.j0;

import d0.a0_2;
import d0.f;
import d0.o;

import java.io.IOException;
import java.io.InputStream;

import z.u.c.i;

/**
 * Request body that streams the content behind a content URI.
 */
public final class ContentUriRequestBody extends j0 {
    public final Uri uri;
    public final ProgressListener progressListener;
    public final ContentResolver resolver;

    public ContentUriRequestBody(
            ContentResolver contentResolver,
            Uri contentUri,
            ProgressListener progressListener) {
        super();
        i.e(contentResolver, "contentResolver");
        i.e(contentUri, "contentUri");
        this.resolver = contentResolver;
        this.uri = contentUri;
        this.progressListener = progressListener;
    }

    @Override public c0_2 b() {
        final String type = resolver.getType(uri);
        return type != null ? c0_2.a.b(type) : null;
    }

    /**
     * Size comes from the SIZE column of the first row the resolver returns for the URI, and is -1
     * when the resolver gives no cursor.
     */
    @Override public long a() {
        final Cursor cursor = resolver.query(uri, null, null, null, null);
        Long size = null;
        if (cursor != null) {
            final int columnIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
            cursor.moveToFirst();
            size = cursor.getLong(columnIndex);
        }
        return size == null ? -1 : size;
    }

    @Override public void e(f bufferedSink) throws IOException {
        // The length is read once before copying, so every progress value below is divided by the
        // same total.
        final long totalLength = a();
        a0_2 source = null;
        try {
            final InputStream stream = resolver.openInputStream(uri);
            if (stream == null) {
                throw new IOException("Couldn't open content URI for reading");
            }
            source = m.d2(stream);
            long totalRead = 0;
            while (true) {
                // Each pass moves at most 8 * 1024 = 8192 bytes into the sink's buffer, and -1
                // marks the end of the stream.
                var read = ((o) source).S(bufferedSink.d(), 8 * 1024);
                if (read == -1) {
                    break;
                }
                totalRead += read;
                // Flushing after each chunk keeps the reported progress in step with the bytes
                // handed on.
                bufferedSink.flush();
                if (progressListener != null) {
                    // For example, 4096 bytes read of 16384 gives 25.
                    float progress = (float) totalRead / totalLength * 100;
                    progressListener.a((int) progress);
                }
            }
        } finally {
            // The source exists only once the stream has opened. The listener's b() runs in every
            // case, including when opening or reading throws.
            if (source != null) {
                c0.r0.c_2.c(source);
            }
            if (progressListener != null) {
                progressListener.b();
            }
        }
    }
}
