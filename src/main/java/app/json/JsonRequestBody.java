/*
 * OkHttp request body that sends a fixed string as UTF-8 JSON.
 */
package app.json;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;

public final class JsonRequestBody extends RequestBody {
  public final String content;

  public JsonRequestBody(String content) {
    Intrinsics.checkNotNullParameter(content, "content");
    this.content = content;
  }

  @Override public MediaType contentType() {
    // The media type carries no charset parameter; the body is still written as UTF-8.
    return MediaType.get("application/json");
  }

  @Override public void writeTo(BufferedSink sink) throws IOException {
    Intrinsics.checkNotNullParameter(sink, "sink");
    // Writes the whole string on every call, so the same body can be written again; contentLength
    // keeps the RequestBody default of -1, meaning unknown length.
    sink.writeUtf8(this.content);
  }
}
