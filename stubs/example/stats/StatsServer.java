// Stand-in for the usage-statistics server at www.stats.example, which CCPub.sendStatistics
// reaches. A hosts file given to the JVM (-Djdk.net.hosts.file) points that name at 127.0.0.1.
package example.stats;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Listens on 127.0.0.1 port 80, records the path and query of every request, such as
 * "/w/BasCount/cust1?pd=com.game.basketballshoot", and answers 200 "OK".
 */
public class StatsServer {
    private static final int PORT = 80;
    private static final byte[] OK = "OK".getBytes(StandardCharsets.US_ASCII);

    private final List<String> hits = new CopyOnWriteArrayList<String>();
    private HttpServer server;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getRawPath();
                String query = exchange.getRequestURI().getRawQuery();
                // Recorded before the answer, so a client that has its answer finds its hit.
                hits.add(query == null ? path : path + "?" + query);
                exchange.sendResponseHeaders(200, OK.length);
                OutputStream out = exchange.getResponseBody();
                try {
                    out.write(OK);
                }
                finally {
                    out.close();
                }
            }
        });
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The requests so far, oldest first. The list follows new requests and cannot be changed. */
    public List<String> hits() {
        return Collections.unmodifiableList(hits);
    }
}
