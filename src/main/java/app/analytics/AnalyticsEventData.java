package app.analytics;

import java.util.Objects;

/** AnalyticsEventData represents a locally stored analytics event serialized as a raw JSON string. */
public final class AnalyticsEventData {
  public final long id;
  /**
   * jsonValue is mutable and takes part in equals and hashCode. Changing it while the event is in
   * a hash-based set or map makes it unreachable there.
   */
  public String jsonValue;

  public AnalyticsEventData(long id, String jsonValue) {
    this.id = id;
    this.jsonValue = jsonValue;
  }

  /** Uses id 0 when bit 1 of {@code defaults} is set, letting the database assign one. */
  public AnalyticsEventData(long id, String jsonValue, int defaults) {
    // For example, (42, json, 1) stores id 0, and (42, json, 0) keeps 42.
    this((defaults & 1) != 0 ? 0L : id, jsonValue);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AnalyticsEventData)) {
      return false;
    }
    AnalyticsEventData analyticsEventData = (AnalyticsEventData) o;
    if (id != analyticsEventData.id) {
      return false;
    }
    if (!Objects.equals(jsonValue, analyticsEventData.jsonValue)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = Long.hashCode(id) * 31;
    return jsonValue.hashCode() + result;
  }

  @Override
  public String toString() {
    return "AnalyticsEventData(id=" + id + ", jsonValue=" + jsonValue + ')';
  }
}
