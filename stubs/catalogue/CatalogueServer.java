/*
 * Stand-in for the catalogue download server that SearchContextFactory's downloadUrl names (a host that
 * can't be reached here): serves the files of a folder, stubs/catalogue/ by default, over HTTP on
 * 127.0.0.1. A run points a SearchContext's downloadUrl at url(fileName).
 */
package catalogue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class CatalogueServer {

    private final HttpServer server;

    public CatalogueServer(final File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
                if (!file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.sendResponseHeaders(200, file.length());
                    OutputStream body = exchange.getResponseBody();
                    Files.copy(file.toPath(), body);
                    body.close();
                }
                exchange.close();
            }
        });
        server.start();
    }

    public CatalogueServer() throws IOException {
        this(new File("stubs/catalogue"));
    }

    public String url(String fileName) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + fileName;
    }

    public void stop() {
        server.stop(0);
    }
}
