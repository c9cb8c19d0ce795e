package app.core;

public final class AppConstants {
  /**
   * Exactly one scheme and one host are listed; final fixes the arrays, not their elements.
   */
  public static final String[] schemes = {"exampleapp"};
  public static final String[] hosts = {"links.example"};
  /** The hosts of the app's universal links: the same array as hosts. */
  public static final String[] APP_UNIVERSAL_LINK_DOMAINS = hosts;
  /** The app's own URL schemes: the same array as schemes. */
  public static final String[] APP_SCHEMES = schemes;

}
