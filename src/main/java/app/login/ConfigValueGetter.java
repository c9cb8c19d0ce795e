/*
 * Supplies one field of AuthViewModel's asset ConfigBundle as a lazy value, chosen by index.
 */
package app.login;

import app.remoteconfig.ConfigBundle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConfigValueGetter extends Lambda implements Function0 {

    public final int index;
    public final Object owner;

    public ConfigValueGetter(int i, Object object) {
        super(0);
        this.index = i;
        this.owner = object;
    }

    @Override
    public final Object invoke() {

        int i = this.index;
        if (i == 0) {
            // Index 0 gives i18nData and index 1 gives projectI18nData; any other index throws
            // NullPointerException. Both cast owner to AuthViewModel and resolve its appConfig.
            return ((ConfigBundle) ((AuthViewModel) this.owner).appConfig.getValue()).i18nData;
        }
        if (i != 1) {
            throw null;
        }
        return ((ConfigBundle) ((AuthViewModel) this.owner).appConfig.getValue()).projectI18nData;

    }

}
