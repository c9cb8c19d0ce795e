/*
 * Stand-in for the app's backend server, which can't be had: its notifications socket, a Socket.IO
 * server (netty-socketio) on 127.0.0.1 beside the HTTP server. The app asks for a connection
 * token (POST notifications/connection, Router) and connects with it as the query parameter
 * "token"; a socket with a token that Store didn't issue is refused. A message posted to a
 * conversation reaches its other members' sockets as a "message" event carrying {data: {message}}.
 */
package server;

import com.corundumstudio.socketio.AuthorizationResult;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import io.netty.channel.ChannelFuture;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collection;
import java.util.Map;

public final class Sockets {

    private final SocketIOServer server;
    /** The socket's address, as the app is told it. */
    final String url;

    /** Starts the socket on a free loopback port; connections authenticate against store. */
    Sockets(Store store) {
        Configuration config = new Configuration();
        config.setHostname(InetAddress.getLoopbackAddress().getHostAddress());
        config.setPort(0);
        config.setAuthorizationListener(handshake ->
                new AuthorizationResult(store.socketUser(handshake.getSingleUrlParam("token")) != null));
        server = new SocketIOServer(config);
        // Each socket joins the room of its user, which the messages for that user go to.
        server.addConnectListener(client ->
                client.joinRoom(store.socketUser(client.getHandshakeData().getSingleUrlParam("token"))));
        ChannelFuture bound = (ChannelFuture) server.startAsync().syncUninterruptibly();
        url = "http://127.0.0.1:" + ((InetSocketAddress) bound.channel().localAddress()).getPort() + "/";
    }

    /** Sends a "message" event with payload to every socket of the users. */
    void emit(Collection<String> uids, Map<String, Object> payload) {
        for (String uid : uids) {
            server.getRoomOperations(uid).sendEvent("message", payload);
        }
    }

    /** How many sockets the user has open. */
    public int count(String uid) {
        return server.getRoomOperations(uid).getClients().size();
    }

    void stop() {
        server.stop();
    }
}
