/*
 * Stand-in for the tracking pixel endpoint (the pixel.php of URL_PIXEL and URL_EVENT), a server
 * that can't be had here. The library's URLs stay as they are: the JVM's http.proxyHost and
 * http.proxyPort point them at this server, which then gets the full URL as its request URI.
 * It prints one line per hit with the query's parameters decoded, keeps the hits, and answers
 * with status: 200 unless a test sets another.
 * Runs on its own: java stubs/pixel/PixelServer.java 8089
 */
package pixel;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PixelServer {

    /** The decoded query parameters of each hit, in the order they came. */
    public final List<Map<String, String>> hits = new CopyOnWriteArrayList<>();

    /** The HTTP status of each answer. */
    public volatile int status = 200;

    private final HttpServer server;

    /** Listens on 127.0.0.1 at the port; 0 takes a free one. */
    public PixelServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        hits.add(params);
        System.out.println("pixel hit: " + params);
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        PixelServer server = new PixelServer(Integer.parseInt(args[0]));
        System.out.println("pixel stand-in listening on 127.0.0.1:" + server.port());
    }
}
