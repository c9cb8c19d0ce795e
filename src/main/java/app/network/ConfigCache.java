/*
 * Holds the platform service together with a Moshi adapter for JSON objects read as maps from
 * string keys; the adapter is built once in the constructor from the shared Moshi instance and
 * JsonMapKt.mapType.
 */
package app.network;

import app.json.JsonMapKt;
import app.json.JsonSerializer;

import com.squareup.moshi.JsonAdapter;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigCache {
  public final PlatformApi service;
  public final JsonAdapter<Map<String, Object>> adapter;

  public ConfigCache(PlatformApi service) {
    Intrinsics.checkNotNullParameter(service, "service");
    this.service = service;
    adapter = JsonSerializer.getMoshi().adapter(JsonMapKt.mapType);
  }
}
