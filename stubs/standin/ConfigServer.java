package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the ads SDK's app-config server: serves the config file that ships with the code
 * (stubs/config/app_config.json, or the file named by -Dimusic.config.file) at /app_config.json on
 * 127.0.0.1. start() runs it on a free port and points the app at it through the system property
 * that Constant.URL_APP_CONFIG_DEFAULT reads.
 */
public final class ConfigServer {
    public static final String URL_PROPERTY = "imusic.config.url";

    private ConfigServer() {
    }

    /** Starts the server once per JVM and returns the config's URL. */
    public static synchronized String start() throws IOException {
        String url = System.getProperty(URL_PROPERTY);
        if (url == null) {
            url = "http://127.0.0.1:" + serve(0) + "/app_config.json";
            System.setProperty(URL_PROPERTY, url);
        }
        return url;
    }

    static int serve(int port) throws IOException {
        final File file = new File(System.getProperty("imusic.config.file", "stubs/config/app_config.json"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/app_config.json", exchange -> {
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server.getAddress().getPort();
    }

    /** Runs the server on its own: java standin.ConfigServer [port]. */
    public static void main(String[] args) throws IOException {
        int port = serve(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("app config on http://127.0.0.1:" + port + "/app_config.json");
    }
}
