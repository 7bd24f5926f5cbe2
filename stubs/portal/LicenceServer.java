/*
 * Stand-in for the app maker's licence server (the md5-signed "security" call), which can't be
 * had here: an HTTP server on 127.0.0.1 (free port) that refuses every request with
 * {"status":"false","message":"licence refused"}. No key, salt, setting or date makes it pass.
 */
package portal;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class LicenceServer {
    private static final byte[] REFUSAL = "{\"status\":\"false\",\"message\":\"licence refused\"}".getBytes(StandardCharsets.UTF_8);

    private final HttpServer server;

    private LicenceServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", ex -> {
            try {
                ex.getRequestBody().readAllBytes();
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(200, REFUSAL.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(REFUSAL);
                }
            } finally {
                ex.close();
            }
        });
        server.start();
    }

    public static LicenceServer start() throws IOException {
        return new LicenceServer();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
