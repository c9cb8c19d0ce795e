package app.remoteconfig;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound function reference. invoke calls findChannelSelectorConfig on the config passed in, with
 * the same argument.
 */
public final class ChannelSelectorConfigRef extends FunctionReferenceImpl implements Function1<String, ChannelSelectorConfig> {

    public ChannelSelectorConfigRef(RemoteConfig config) {
        super(1, config, RemoteConfig.class, "findChannelSelectorConfig", "findChannelSelectorConfig(Ljava/lang/String;)Lcom/renmetix/androidcore/engine/config/ChannelSelectorConfig;", 0);
    }

    @Override
    public ChannelSelectorConfig invoke(String p0) {
        return ((RemoteConfig) this.receiver).findChannelSelectorConfig(p0);
    }
}
