/*
 * Immutable pairing of a page type with optional content details, compared by value so two events
 * naming the same page and content are equal.
 */
package app.analytics;

import java.util.Objects;

/** PageViewEvent represents a page view data event. */
public final class PageViewEvent {
  public final PageType type;
  public final PageViewEventData data;

  public PageViewEvent(PageType type, PageViewEventData data) {
    this.type = type;
    this.data = data;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PageViewEvent)) {
      return false;
    }
    PageViewEvent pageViewEvent = (PageViewEvent) o;
    // Enum constants are singletons, so reference comparison suffices.
    if (type != pageViewEvent.type) {
      return false;
    }
    if (!Objects.equals(data, pageViewEvent.data)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = type.hashCode();
    // A null data contributes 0, consistent with equals treating two null data fields as equal.
    result = 31 * result + (data == null ? 0 : data.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "PageViewEvent(type=" + type + ", data=" + data + ')';
  }
}
