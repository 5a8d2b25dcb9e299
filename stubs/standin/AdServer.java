/*
 * Stand-in for the cross-promotion ad server, which can't be had here: a small local HTTP server
 * answering Start_Activity's form POSTs under /prank_adservice/ from a data file of apps (one a
 * line: name, package, icon path on this server or full address; tab-separated, '#' comments),
 * and counting download and click reports. Point the app at it with the system property
 * adservice.url = getBaseUrl().
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdServer implements HttpHandler {

    public final List<String[]> apps = new ArrayList<>();
    public final Map<String, Integer> counts = new HashMap<>();
    public final HttpServer server;

    /** Loads the apps from dataFile and starts serving on a free loopback port. */
    public AdServer(File dataFile) throws IOException {
        for (String line : Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                apps.add(line.split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/prank_adservice/", this);
        server.start();
    }

    public String getBaseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Download reports for the app packageName. */
    public synchronized int getDownloads(String packageName) {
        return count("download " + packageName);
    }

    /** Clicks reported from the app fromPackage on the ad for clickedPackage, of ad type adType. */
    public synchronized int getClicks(String fromPackage, String clickedPackage, String adType) {
        return count("click " + fromPackage + " " + clickedPackage + " " + adType);
    }

    private int count(String key) {
        Integer n = counts.get(key);
        return n == null ? 0 : n;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        JSONObject reply = new JSONObject();
        int status = 200;
        try {
            if (path.endsWith("/get12adsnew.php") || path.endsWith("/getalladsnew.php")) {
                int max = path.endsWith("/get12adsnew.php") ? 12 : Integer.MAX_VALUE;
                JSONArray data = new JSONArray();
                for (String[] app : apps) {
                    // An app is not promoted to itself
                    if (data.length() < max && !app[1].equals(form.get("packagename"))) {
                        String icon = app[2].contains("://") ? app[2] : getBaseUrl() + "/" + app[2];
                        data.put(new JSONObject().put("app_name", app[0]).put("package_name", app[1])
                                .put("app_icon", icon));
                    }
                }
                reply.put("success", 1).put("data", data);
            } else if (path.endsWith("/updatedownloadcount.php")) {
                String key = form.containsKey("clickedpackagename")
                        ? "click " + form.get("frompackagename") + " " + form.get("clickedpackagename")
                                + " " + form.get("adtype")
                        : "download " + form.get("packagename");
                synchronized (this) {
                    counts.put(key, count(key) + 1);
                }
                reply.put("success", 1);
            } else {
                status = 404;
                reply.put("success", 0);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
