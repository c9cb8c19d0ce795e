/*
 * Stand-in for the app's backend server, which can't be had: starts the stub server (Router over
 * Store, seeded from seed.json beside this file) on 127.0.0.1, with its notifications socket (Sockets)
 * on a free port of its own. The app reaches it through its own
 * configuration (assets/magazine_configuration.properties, or the system property magazine.server).
 *
 *   java -cp target/classes:<class path> server.Main [port]     (port 8080 when not given)
 *
 * The seed's folder is found from the system property server.dir, else stubs/server under the
 * working directory, else from where this class was loaded (target/classes → ../../stubs/server).
 */
package server;

import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port);
        System.out.println("Stub server on http://127.0.0.1:" + server.getAddress().getPort() + "/, socket on "
                + ((Server) server).sockets.url);
    }

    /**
     * Starts the server on the port (0 picks a free one: read it from getAddress()) and its socket;
     * stop both with stop(0).
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Store store = new Store(seedDir(), base);
        Sockets sockets = new Sockets(store);
        server.createContext("/", new Router(store, sockets));
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return new Server(server, sockets);
    }

    /** The HTTP server with its socket, which its stop stops too. */
    public static final class Server extends HttpServer {
        private final HttpServer http;
        public final Sockets sockets;

        Server(HttpServer http, Sockets sockets) {
            this.http = http;
            this.sockets = sockets;
        }

        @Override
        public void stop(int delay) {
            sockets.stop();
            http.stop(delay);
        }

        @Override
        public void bind(InetSocketAddress address, int backlog) throws IOException {
            http.bind(address, backlog);
        }

        @Override
        public void start() {
            http.start();
        }

        @Override
        public void setExecutor(Executor executor) {
            http.setExecutor(executor);
        }

        @Override
        public Executor getExecutor() {
            return http.getExecutor();
        }

        @Override
        public HttpContext createContext(String path, HttpHandler handler) {
            return http.createContext(path, handler);
        }

        @Override
        public HttpContext createContext(String path) {
            return http.createContext(path);
        }

        @Override
        public void removeContext(String path) {
            http.removeContext(path);
        }

        @Override
        public void removeContext(HttpContext context) {
            http.removeContext(context);
        }

        @Override
        public InetSocketAddress getAddress() {
            return http.getAddress();
        }
    }

    static Path seedDir() throws IOException {
        String configured = System.getProperty("server.dir");
        if (configured != null) {
            return Paths.get(configured);
        }
        Path local = Paths.get("stubs", "server");
        if (Files.isRegularFile(local.resolve("seed.json"))) {
            return local;
        }
        try {
            Path at = Paths.get(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; at != null; at = at.getParent()) {
                Path candidate = at.resolve("stubs").resolve("server");
                if (Files.isRegularFile(candidate.resolve("seed.json"))) {
                    return candidate;
                }
            }
        } catch (URISyntaxException | RuntimeException ignored) {
            // no code source to start from
        }
        throw new IOException("seed.json not found: set -Dserver.dir=<folder holding seed.json>");
    }
}
