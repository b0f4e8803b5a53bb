package imagehost;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the image host img.imagehost.example, which can't be had here: a tiny HTTP server
 * on 127.0.0.1 that serves the file named by the request's path from stubs/imagehost, and 404 for
 * a file it doesn't have. The app reaches it through the JVM's http.proxyHost and http.proxyPort.
 */
public final class ImageHost {

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            File file = new File("stubs/imagehost", new File(exchange.getRequestURI().getPath()).getName());
            System.out.println("imagehost: GET " + exchange.getRequestURI() + (file.isFile() ? " 200" : " 404"));
            if (file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}
