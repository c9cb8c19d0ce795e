/*
 * Declares an empty class with no fields or methods.
 */
package app.navbar.button;

public final class PlaceholderBar {
}
