package app.remoteconfig;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound function reference. invoke calls findSelector on the config passed in, with
 * the same argument.
 */
public final class ChannelSelectorConfigRef extends FunctionReferenceImpl implements Function1 {

    public ChannelSelectorConfigRef(RemoteConfig config) {
        super(1, config, RemoteConfig.class, "findSelector", "findSelector(Ljava/lang/String;)Lapp/remoteconfig/ChannelSelectorConfig;", 0);
    }

    @Override
    public Object invoke(Object p0) {
        return ((RemoteConfig) this.receiver).findSelector((String) p0);
    }
}
