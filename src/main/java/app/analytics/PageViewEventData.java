/*
 * Identifies the content on a viewed page by its kind and id; AnalyticsEvents copies them into a
 * page view's contentType and contentId fields.
 */
package app.analytics;

import java.util.Objects;

/** PageViewEventData represents a page view data event object. */
public final class PageViewEventData {
  public final ContentType contentType;
  public final String contentId;

  public PageViewEventData(ContentType contentType, String contentId) {
    this.contentType = contentType;
    this.contentId = contentId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PageViewEventData)) {
      return false;
    }
    PageViewEventData pageViewEventData = (PageViewEventData) o;
    // Enum constants are singletons, so comparing references is enough.
    if (contentType != pageViewEventData.contentType) {
      return false;
    }
    if (!Objects.equals(contentId, pageViewEventData.contentId)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = contentType.hashCode();
    // Objects.hashCode yields 0 for a null contentId, so two instances with null ids hash alike,
    // as equals requires.
    result = 31 * result + Objects.hashCode(contentId);
    return result;
  }

  @Override
  public String toString() {
    return "PageViewEventData(contentType=" + contentType + ", contentId=" + contentId + ')';
  }
}
