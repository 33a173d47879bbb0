// Replacement for the channel SDK's config server (not in this repository), for this machine only.
// Run: java stubs/server/ConfigServer.java PORT [DIR]  (PORT 0 takes a free port; DIR defaults to
// this file's folder). GET /init_config1.0.1.php answers DIR/init_config.json with updatePath added:
// http://<Host>/olsdk_core when DIR holds an olsdk_core newer than the request's sdkversion, else "".
// GET /olsdk_core sends that file.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipFile;

public class ConfigServer {
    static File dir;

    public static void main(String[] args) throws Exception {
        dir = args.length > 1 ? new File(args[1]) : new File(System.getProperty("jdk.launcher.sourcefile")).getAbsoluteFile().getParentFile();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", ConfigServer::handle);
        server.start();
        System.out.println("listening on http://127.0.0.1:" + server.getAddress().getPort());
    }

    static void handle(HttpExchange exchange) throws IOException {
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        String path = exchange.getRequestURI().getPath();
        File core = new File(dir, "olsdk_core");
        byte[] body = null;
        if (path.equals("/init_config1.0.1.php") && new File(dir, "init_config.json").exists()) {
            String config = Files.readString(new File(dir, "init_config.json").toPath()).trim();
            String updatePath = "";
            if (coreVersion(core) > sdkVersion(exchange.getRequestURI().getRawQuery())) {
                updatePath = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/olsdk_core";
            }
            int end = config.lastIndexOf('}');
            if (end >= 0) {
                String head = config.substring(0, end).trim();
                config = head + (head.equals("{") ? "" : ",") + "\"updatePath\":\"" + updatePath + "\"}";
            }
            body = config.getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/olsdk_core") && core.exists()) {
            body = Files.readAllBytes(core.toPath());
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        }
        exchange.close();
    }

    static int sdkVersion(String query) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("sdkversion=")) {
                return Integer.parseInt(pair.substring("sdkversion=".length()));
            }
        }
        return 0;
    }

    // the core's version is the text of its zip entry res/raw/version; -1 without a core
    static int coreVersion(File core) {
        try (ZipFile zip = new ZipFile(core)) {
            return Integer.parseInt(new String(zip.getInputStream(zip.getEntry("res/raw/version")).readAllBytes(), StandardCharsets.UTF_8).trim());
        } catch (Exception e) {
            return -1;
        }
    }
}
