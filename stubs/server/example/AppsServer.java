/*
 * answer routes by path: the app list re-reads apps.json per request, returns entries whose
 * account equals tag except the one whose package_name equals pid, and gives 404 only when no
 * account matches; registration needs token and deviceID, where params drops empty values so an
 * empty one counts as missing, and overwrites the entry for the same deviceID and package; other
 * paths serve the images file named by their last segment. The trust store doubles as the server's
 * key store.
 */
package example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the apps.example server that FirstScreen calls, over HTTPS on 127.0.0.1:443:
 * device registration (/android_app/ads/user.php), the other-apps list of apps.json
 * (/android_app/all/app.php) and the list's images (/images/). The JVM finds it through the hosts
 * file beside it (-Djdk.net.hosts.file) and trusts its certificate, apps.example.p12, as its
 * trust store (-Djavax.net.ssl.trustStore and trustStorePassword).
 */
public class AppsServer {
    static final Path DIR = Paths.get("stubs", "server");
    /**
     * The registrations kept, by deviceID and package.
     */
    public static final Map<String, Map<String, String>> registrations = new ConcurrentHashMap<>();
    private static HttpsServer server;

    public static void start() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            try {
                answer(exchange);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        server.start();
    }

    public static void stop() {
        server.stop(0);
    }

    static void answer(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/android_app/all/app.php")) {
            Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
            JSONArray apps = new JSONArray(new String(Files.readAllBytes(DIR.resolve("apps.json")), StandardCharsets.UTF_8));
            JSONArray data = new JSONArray();
            boolean known = false;
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                if (app.getString("account").equals(query.get("tag"))) {
                    known = true;
                    if (!app.getString("package_name").equals(query.get("pid"))) {
                        data.put(app);
                    }
                }
            }
            reply(exchange, known ? new JSONObject().put("status", "200").put("data", data) : new JSONObject().put("status", "404"));
        } else if (path.equals("/android_app/ads/user.php")) {
            Map<String, String> form = params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (form.get("token") == null || form.get("deviceID") == null) {
                reply(exchange, new JSONObject().put("status", "400"));
                return;
            }
            registrations.put(form.get("deviceID") + "/" + form.get("package"), form);
            System.out.println("apps.example registered " + form);
            reply(exchange, new JSONObject().put("status", "200"));
        } else {
            Path image = DIR.resolve("images" + path.substring(path.lastIndexOf('/')));
            if (!Files.isRegularFile(image)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            send(exchange, Files.readAllBytes(image));
        }
    }

    /**
     * Decodes a query or form body; a missing or empty value is left out.
     */
    static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2 && !keyValue[1].isEmpty()) {
                params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static void reply(HttpExchange exchange, JSONObject body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
