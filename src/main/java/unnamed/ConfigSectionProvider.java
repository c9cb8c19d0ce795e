/*
 * Returns one section of the RemoteConfig held in config: contextual, i18n, resources or selectors
 * for variants 0 to 3. Any other variant throws, so the variant given at construction must lie in
 * 0..3.
 */
package unnamed;

import app.remoteconfig.ConfigSection;
import app.remoteconfig.RemoteConfig;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConfigSectionProvider extends Lambda implements Function0 {
    public final int variant;
    public final Object config;

    public ConfigSectionProvider(int i, Object obj) {
        super(0);
        this.variant = i;
        this.config = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        if (i == 0) {
            return ((RemoteConfig) this.config).getSection(ConfigSection.CONTEXTUAL);
        }
        if (i == 1) {
            return ((RemoteConfig) this.config).getSection(ConfigSection.I18N);
        }
        if (i == 2) {
            return ((RemoteConfig) this.config).getSection(ConfigSection.RESOURCES);
        }
        if (i == 3) {
            return ((RemoteConfig) this.config).getSection(ConfigSection.SELECTORS);
        }
        // Reached only for a variant outside 0..3, raising a NullPointerException.
        throw null;
    }
}
