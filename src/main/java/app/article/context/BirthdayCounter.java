/*
 * Used as a LiveData map function: it takes the raw profile list and returns the badge string or
 * null.
 */
package app.article.context;

import androidx.arch.core.util.Function;

import app.article2.ContactProfile;

import java.util.List;

/**
 * Counts the profiles that have their birthday today, capped at 99; null when there are none.
 */
public final class BirthdayCounter<I, O> implements Function {
    @Override
    public final Object apply(Object input) {
        // Every element must be a ContactProfile, or the cast below throws ClassCastException.
        List userList = (List) input;
        int count = 0;
        for (Object item : userList) {
            ContactProfile record = (ContactProfile) item;
            if (!record.hasBirthdayToday()) continue;
            // Throws if the pre-incremented counter wraps negative, which would need more than
            // Integer.MAX_VALUE matches.
            if (0 > ++count) {
                ArithmeticException e = new ArithmeticException("Count overflow has happened.");
                throw e;
            }
        }
        // 150 birthdays give "99", 3 give "3", and 0 gives null.
        int capped = count > 99 ? 99 : count;
        return capped > 0 ? String.valueOf(capped) : null;
    }
}
