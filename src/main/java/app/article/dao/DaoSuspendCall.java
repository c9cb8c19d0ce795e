/*
 * Packages a ChannelDaoImpl and a ChannelDefinition as a one-argument function. Calling it with a
 * continuation passes all three to ChannelDaoDefaults.findChannel and returns whatever that call
 * returns.
 */
package app.article.dao;

import app.feed.model.ChannelDefinition;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public class DaoSuspendCall implements Function1 {
    public final ChannelDaoImpl dao;
    public final ChannelDefinition query;

    @Override
    public Object invoke(Object source) {
        // The argument must be a Continuation, or the cast throws ClassCastException.
        return ChannelDaoDefaults.findChannel(this.dao, this.query, (Continuation) source);
    }

    public DaoSuspendCall(ChannelDaoImpl channelDaoImpl, ChannelDefinition channelDefinition) {
        this.dao = channelDaoImpl;
        this.query = channelDefinition;
    }
}
