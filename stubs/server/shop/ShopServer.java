/*
 * Stand-in for the shop's web server, which can't be had here. It answers the app's own URLs
 * (shop.example, snackapp.example and www.snackapp.example, which stubs/hosts points at this
 * machine) on 127.0.0.1 port 80, and keeps users, their points and the used receipt codes in
 * memory. The valid receipt codes and their points come from stubs/codes.txt, the slider's images
 * from stubs/images.
 */
package shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShopServer {

    static class User {
        String fbId, name, email, mobile;
        int points;
    }

    private final Map<String, User> users = new HashMap<String, User>();
    private final Map<String, Integer> codes = new HashMap<String, Integer>();
    private final Set<String> usedCodes = new HashSet<String>();
    private final File images;
    private HttpServer server;

    public ShopServer(File dir) throws IOException {
        images = new File(dir, "images");
        for (String line : Files.readAllLines(new File(dir, "codes.txt").toPath(), StandardCharsets.UTF_8)) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 2 && !line.startsWith("#"))
                codes.put(parts[0], Integer.valueOf(parts[1]));
        }
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                byte[] body;
                String type = "text/plain; charset=utf-8";
                if (path.startsWith("/images/")) {
                    File file = new File(images, path.substring("/images/".length()));
                    body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
                    type = "image/png";
                } else {
                    body = answer(path, query(exchange.getRequestURI().getRawQuery()));
                }
                exchange.getResponseHeaders().set("Content-Type", type);
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
                exchange.close();
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized byte[] answer(String path, Map<String, String> q) {
        String text;
        if (path.equals("/app/login.php")) {
            text = login(q.get("fb_id"), q.get("name"), q.get("email"));
        } else if (path.equals("/app/loadSliderImages.php")) {
            String[] names = images.list();
            Arrays.sort(names);
            List<String> quoted = new ArrayList<String>();
            for (String name : names)
                quoted.add(quote(name));
            text = "[" + String.join(",", quoted) + "]";
        } else {
            User user = users.get(q.containsKey("uid") ? q.get("uid") : q.get("user_id"));
            if (path.equals("/app/encode.php")) {
                text = encode(user, q.get("codice_input"));
            } else if (path.equals("/app/getUserInfo.php")) {
                text = userInfo(user, q);
            } else if (path.equals("/app/loadPoints.php")) {
                text = user == null ? "ERR0" : String.valueOf(user.points);
            } else if (path.equals("/app/resetPoints.php")) {
                if (user != null)
                    user.points = 0;
                text = user == null ? "ERR0" : "0";
            } else {
                return null;
            }
        }
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private String login(String fbId, String name, String email) {
        for (Map.Entry<String, User> entry : users.entrySet()) {
            if (entry.getValue().fbId.equals(fbId))
                return entry.getKey();
        }
        User user = new User();
        user.fbId = fbId;
        user.name = name;
        user.email = email;
        String userId = String.valueOf(users.size() + 1);
        users.put(userId, user);
        return userId;
    }

    private String encode(User user, String code) {
        if (user == null)
            return "ERR2";
        if (!codes.containsKey(code))
            return "ERR1";
        if (!usedCodes.add(code))
            return "ERR0";
        user.points += codes.get(code);
        return "YES";
    }

    private String userInfo(User user, Map<String, String> q) {
        if ("1".equals(q.get("e"))) {
            if (user == null)
                return "ERR0";
            user.email = q.get("em");
            user.mobile = q.get("m");
            return "YES";
        }
        if (user == null)
            return "{\"user\":[]}";
        return "{\"user\":[{\"name\":" + quote(user.name) + ",\"email\":" + quote(user.email)
                + ",\"mobile\":" + (user.mobile == null ? "null" : quote(user.mobile)) + "}]}";
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static String quote(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
