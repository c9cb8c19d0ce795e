package app.network;

import app.json.JsonMapKt;
import app.json.JsonSerializer;

import c.n.a.o;

import java.util.Map;

/**
 * Holds the platform service together with one JSON adapter for string-keyed maps.
 */
public final class ConfigCache {
  public final PlatformApi service;
  public final o<Map<String, Object>> adapter;

  public ConfigCache(PlatformApi service) {
    z.u.c.i.e(service, "service");
    this.service = service;
    // The adapter is built once here and reused afterwards.
    adapter = JsonSerializer.getMoshi().b(JsonMapKt.mapType);
  }
}
