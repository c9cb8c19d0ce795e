package app.json;

import c0.c0_2;
import c0.j0;

import d0.f;

import z.u.c.i;

public final class JsonRequestBody extends j0 {
  public final String content;

  public JsonRequestBody(String content) {
    i.e(content, "content");
    this.content = content;
  }

  @Override public c0_2 b() {
    // Every body is labelled application/json, whatever the content string holds.
    return c0_2.a.a("application/json");
  }

  @Override public void e(f sink) {
    i.e(sink, "sink");
    sink.d0(this.content);
  }
}
