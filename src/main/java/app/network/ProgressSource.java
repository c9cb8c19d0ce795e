package app.network;

import d0.a0_2;

public final class ProgressSource extends d0.k {
  @Override
  public long S(d0.e sink, long byteCount) {
    z.u.c.i.e(sink, "sink");
    z.u.c.i.e(sink, "sink");
    long bytesRead = f.S(sink, byteCount);
    // The -1 returned at end of stream is not added to the running total.
    totalBytesRead += bytesRead != -1L ? bytesRead : 0L;
    // At end of stream this reports 100. Otherwise it reports the share of the content length read
    // so far: 512 of 2048 bytes gives 25.
    float progress = bytesRead == -1L ? 100f : ((float) totalBytesRead) / progressBody.responseBody.c() * 100;
    progressBody.listener.onProgress((int) progress);
    // onComplete follows the final progress report of 100.
    if (bytesRead == -1L) progressBody.listener.onComplete();
    return bytesRead;
  }

  public final ProgressResponseBody progressBody;
  public long totalBytesRead;
  public final a0_2 source;

  public ProgressSource(ProgressResponseBody progressBody, a0_2 source) {
    super(source);
    this.progressBody = progressBody;
    this.source = source;
  }
}
