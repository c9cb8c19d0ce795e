/*
 * Empty, non-final class with no fields or behavior.
 */
package app.analytics;

public class EventPayload {}
