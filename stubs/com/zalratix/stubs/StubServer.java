/*
 * Stand-in for the GS4U status service and the app's update host, which cannot be had here: a small
 * HTTP file server for one folder on 127.0.0.1. GET /<path> answers with the file at <path> below the
 * folder, 404 when there is none. The app reaches it through the system properties
 * zalratix.gs4u.url (<base>/gs4u) and zalratix.update.url (<base>/update.json).
 *
 * java stubs/com/zalratix/stubs/StubServer.java [port, default 8642] [folder, default stubs/data]
 */
package com.zalratix.stubs;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public final class StubServer {
    private StubServer() {
    }

    /** Serves root on the given port of 127.0.0.1 (0: a free one, see getAddress()). */
    public static HttpServer start(Path root, int port) throws IOException {
        Path folder = root.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
        Path folder = Path.of(args.length > 1 ? args[1] : "stubs/data");
        start(folder, port);
        System.out.println("Serving " + folder.toAbsolutePath() + " on http://127.0.0.1:" + port);
    }
}
