/*
 * Stand-in for the app's backend server, which can't be had: starts the stub server (Router over
 * Store, seeded from seed.json beside this file) on 127.0.0.1. The app reaches it through its own
 * configuration (assets/magazine_configuration.properties, or the system property magazine.server).
 *
 *   java -cp target/classes:<class path> server.Main [port]     (port 8080 when not given)
 *
 * The seed's folder is found from the system property server.dir, else stubs/server under the
 * working directory, else from where this class was loaded (target/classes → ../../stubs/server).
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port);
        System.out.println("Stub server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server on the port (0 picks a free one: read it from getAddress()); stop it with stop(0). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", new Router(new Store(seedDir(), base)));
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return server;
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
