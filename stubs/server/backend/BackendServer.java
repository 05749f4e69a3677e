// Stand-in for the app's back-end server, which no machine here has. It listens on this machine at the
// port of AppConfig.BASE_URL and computes its answers from the request and the files in stubs/server/data:
//   users.properties   <user>.<field>=value: token is the user's API token; status and message are what
//                      verifying the session answers (SUCCESS when left out); every other field is the
//                      user data that a SUCCESS sends
//   transactions.csv   user,mn,amt,status,providername,timestamp, oldest first
//   banners/<user>/    the user's banner images; icons/ the provider icons
// The app posts form fields; every answer is a JSON object with "status" and "message":
//   POST /api/slider   api_token            -> "899", "banners": [{"bannerurl"}], one per image of the user
//   POST /api/lastten  api_token            -> "LAST", "lastten": [{"mn","amt","status","providername","timestamp"}],
//                                              the user's newest ten at most, newest first
//   POST /api/verify   username, api_token  -> the user's status; with SUCCESS, "data": {field: value}
// An unknown token, or one that is not the named user's, gets "FAILED". GET /images/<path> serves data/<path>.
package backend;

import com.lormevio.config.AppConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class BackendServer {

    private static final File DATA = new File("stubs/server/data");
    private static HttpServer server;

    /** Starts the server once for this process. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            URI base = URI.create(AppConfig.BASE_URL);
            server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
            server.createContext("/api/", BackendServer::answer);
            server.createContext("/images/", BackendServer::image);
            server.start();
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2) {
                form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
            }
        }
        Properties users = new Properties();
        try (FileReader reader = new FileReader(new File(DATA, "users.properties"), StandardCharsets.UTF_8)) {
            users.load(reader);
        }
        String path = exchange.getRequestURI().getPath();
        String user = null;
        for (String key : users.stringPropertyNames()) {
            if (key.endsWith(".token") && users.getProperty(key).equals(form.get(AppConfig.API_TOKEN))) {
                user = key.substring(0, key.length() - ".token".length());
            }
        }
        if (path.equals("/api/verify") && user != null && !user.equals(form.get(AppConfig.USER_NAME))) {
            user = null;
        }
        try {
            JSONObject out = new JSONObject().put("message", "");
            if (user == null) {
                out.put("status", "FAILED").put("message", "Session expired, please log in again");
            } else if (path.equals("/api/slider")) {
                JSONArray banners = new JSONArray();
                String[] names = new File(DATA, "banners/" + user).list();
                names = names == null ? new String[0] : names;
                Arrays.sort(names);
                for (String name : names) {
                    banners.put(new JSONObject().put("bannerurl", AppConfig.IMG_URL + "banners/" + user + "/" + name));
                }
                out.put("status", "899").put("banners", banners);
            } else if (path.equals("/api/lastten")) {
                List<JSONObject> rows = new ArrayList<>();
                for (String line : Files.readAllLines(new File(DATA, "transactions.csv").toPath())) {
                    String[] row = line.split(",", -1);
                    if (row[0].equals(user)) {
                        rows.add(new JSONObject().put("mn", row[1]).put("amt", row[2]).put("status", row[3])
                                .put("providername", row[4]).put("timestamp", row[5]));
                    }
                }
                Collections.reverse(rows);
                out.put("status", "LAST").put("lastten", new JSONArray(rows.subList(0, Math.min(10, rows.size()))));
            } else {
                String status = users.getProperty(user + ".status", "SUCCESS");
                out.put("status", status).put("message", users.getProperty(user + ".message", ""));
                if (status.equals("SUCCESS")) {
                    JSONObject data = new JSONObject();
                    for (String key : users.stringPropertyNames()) {
                        if (key.startsWith(user + ".") && !key.equals(user + ".token")) {
                            data.put(key.substring(user.length() + 1), users.getProperty(key));
                        }
                    }
                    out.put("data", data);
                }
            }
            send(exchange, 200, out.toString().getBytes(StandardCharsets.UTF_8), "application/json");
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void image(HttpExchange exchange) throws IOException {
        File file = new File(DATA, exchange.getRequestURI().getPath().substring("/images/".length()));
        if (file.isFile()) {
            send(exchange, 200, Files.readAllBytes(file.toPath()), "image/png");
        } else {
            send(exchange, 404, new byte[0], "text/plain");
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
