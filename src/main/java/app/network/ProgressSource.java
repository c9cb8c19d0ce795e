/*
 * Source that forwards reads to the wrapped body stream, keeps a running byte count, and reports
 * the percentage read to the listener after each read. At the end of the stream it reports 100 and
 * then calls onComplete.
 */
package app.network;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public final class ProgressSource extends ForwardingSource {
  @Override
  public long read(Buffer sink, long byteCount) throws IOException {
    Intrinsics.checkNotNullParameter(sink, "sink");
    Intrinsics.checkNotNullParameter(sink, "sink");
    long bytesRead = delegate().read(sink, byteCount);
    totalBytesRead += bytesRead != -1L ? bytesRead : 0L;
    // The percentage is total bytes over the declared content length; e.g. 250 of 1000 bytes gives
    // 25, and the int cast truncates toward zero.
    float progress = bytesRead == -1L ? 100f : ((float) totalBytesRead) / progressBody.responseBody.contentLength() * 100;
    progressBody.listener.onProgress((int) progress);
    if (bytesRead == -1L) progressBody.listener.onComplete();
    return bytesRead;
  }

  public final ProgressResponseBody progressBody;
  public long totalBytesRead;
  public final Source source;

  public ProgressSource(ProgressResponseBody progressBody, Source source) {
    super(source);
    this.progressBody = progressBody;
    this.source = source;
  }
}
