// Stand-in for the firmware server (it can't be had): a small HTTP server on this machine that
// answers the app's calls from the files in the folder it is given:
//   GET  /app-version/check  -> app-version.json
//   POST /firmware/check/v2  -> firmware-<model>.json, <model> the request's "model" (hex); 404 when absent
//   GET  /<name>             -> the file <name> (the firmware images the replies point at)
// start() returns its base URL (on the port given, else on a free one) and puts it in the setting
// ApiClient reads (system property "firmware.api.url").
package app.firmware.server;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FirmwareServer {
    public static final String SETTING = "firmware.api.url";

    private final File folder;
    private HttpServer server;
    /** The port start() listens on; 0 takes a free one. */
    public int port;

    public FirmwareServer(File folder) {
        this.folder = folder;
    }

    public String start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        server.createContext("/", this::handle);
        server.start();
        String url = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/";
        System.setProperty(SETTING, url);
        return url;
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        File file;
        if (path.equals("firmware/check/v2")) {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String model = JsonParser.parseString(body).getAsJsonObject().get("model").getAsString();
            file = new File(folder, "firmware-" + model + ".json");
        } else if (path.equals("app-version/check")) {
            file = new File(folder, "app-version.json");
        } else {
            file = new File(folder, path);
        }
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type",
                file.getName().endsWith(".json") ? "application/json" : "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
