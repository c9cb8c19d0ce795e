package app.table.items;

/**
 * Turns the progress Double into text ending in "%".
 */
public final class PercentFormatter<I, O> implements w.c.a.c.a {
    @Override
    public final Object d(Object value) {
        // Input other than a Double throws ClassCastException.
        Double it = (Double) value;
        Object s = c.m.a.m.P1(it) + "%";
        return s;
    }
}
