/*
 * Storage contract for analytics events: read all or a bounded batch, insert one, delete many.
 */
package app.analytics;

import java.util.List;

public interface AnalyticsEventDao {
  List<AnalyticsEventData> getAll();

  void insert(AnalyticsEventData analytics);

  void delete(List<AnalyticsEventData> analyticsEventData);

  List<AnalyticsEventData> get(int limit);
}
