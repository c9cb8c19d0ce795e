/*
 * Returns a Calendar for the moment of the call; the single INSTANCE serves as the initializer of
 * a lazy delegate.
 */
package app.remoteconfig;

import java.util.Calendar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CalendarFactory extends Lambda<Object> implements Function0<Object> {
    public static final CalendarFactory INSTANCE = new CalendarFactory();

    public CalendarFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Calendar.getInstance();
    }
}
