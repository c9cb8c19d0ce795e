/*
 * Predicate that returns true exactly when its string is null. The parser maps the access token
 * through its single shared instance to get a logged-out flag.
 */
package app.navbar.button;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NullStringPredicate extends Lambda<Boolean> implements Function1<String, Boolean> {
    public static final NullStringPredicate instance = new NullStringPredicate();

    public NullStringPredicate() {
        super(1);
    }

    @Override
    public Boolean invoke(String value) {
        return Boolean.valueOf(value == null);
    }
}
