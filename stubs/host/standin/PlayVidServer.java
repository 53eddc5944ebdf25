/*
 * Stand-in for the app's ad and app-list server: the three paths of PlayVidService, served on
 * loopback for the tests and the start. It answers from the data files in stubs/data: the app list,
 * the ad configuration, and the install counts by package name that SaveAppCount.php adds to. The
 * app list's icon addresses point back at this server, which serves the icons from stubs/data/icons.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

public final class PlayVidServer {

    public static final Path DATA = Paths.get("stubs", "data");

    private final HttpServer server;
    private final Properties installCounts = new Properties();

    public PlayVidServer() throws IOException {
        try (Reader counts = Files.newBufferedReader(DATA.resolve("install_counts.properties"))) {
            installCounts.load(counts);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/appadmin/GetAppGrid.php", exchange -> answer(exchange, 200,
                read("apps.json").replace("{server}", baseUrl())));
        server.createContext("/Adresponse/smartdeal/mexvideodia.json", exchange -> answer(exchange, 200, read("mexvideodia.json")));
        server.createContext("/icons/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            answer(exchange, 200, Files.readAllBytes(DATA.resolve(exchange.getRequestURI().getPath().substring(1))));
        });
        server.createContext("/appadmin/SaveAppCount.php", exchange -> {
            String packageName = formField(exchange, "packageName");
            if (packageName == null) {
                answer(exchange, 400, "packageName missing");
            } else {
                answer(exchange, 200, String.valueOf(countInstall(packageName)));
            }
        });
        server.start();
    }

    /** The address PlayVidClient.BASE_URL takes to reach this server. */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public synchronized int installCount(String packageName) {
        return Integer.parseInt(installCounts.getProperty(packageName, "0"));
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized int countInstall(String packageName) {
        int count = installCount(packageName) + 1;
        installCounts.setProperty(packageName, String.valueOf(count));
        return count;
    }

    private static String formField(HttpExchange exchange, String name) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static String read(String file) throws IOException {
        return new String(Files.readAllBytes(DATA.resolve(file)), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        answer(exchange, status, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
