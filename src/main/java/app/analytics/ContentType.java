package app.analytics;

/** ContentType represents the type of content a page view refers to. */
public enum ContentType {
  ARTICLE("article"),
  CHANNEL("channel"),
  COMMENT("comment"),
  PLUGIN("plugin"),
  WEB("web"),
  QUIZ("quiz"),
  SURVEY("survey");

  ContentType(String value) {
    this.value = value;
  }

  /**
   * This text, not the constant name, is sent as contentType.
   */
  public final String value;
}
