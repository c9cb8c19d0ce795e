/*
 * Turns a WorkManager WorkInfo into its WorkInfo.State. A null WorkInfo maps to a null state. It
 * holds no state, so the single INSTANCE can be shared.
 */
package app.conversation.boundary;

import androidx.work.WorkInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StateToValueMapper extends Lambda implements Function1 {
    public static final StateToValueMapper INSTANCE = new StateToValueMapper();

    public StateToValueMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        WorkInfo state = (WorkInfo) o;
        if (state == null) {
            return null;
        }
        return state.getState();
    }
}
