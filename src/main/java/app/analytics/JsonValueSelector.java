/*
 * Single-argument function returning an event's stored JSON string, null when that field is null.
 */
package app.analytics;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Maps an analytics event to its JSON value. */
public final class JsonValueSelector extends Lambda<Object>
    implements Function1<AnalyticsEventData, Object> {
  public static final JsonValueSelector INSTANCE = new JsonValueSelector();

  public JsonValueSelector() {
    // Arity 1 matches the one parameter of invoke.
    super(1);
  }

  @Override
  public Object invoke(AnalyticsEventData event) {
    return event.jsonValue;
  }
}
