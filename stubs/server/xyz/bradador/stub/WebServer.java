// Stand-in for the app's web server, which is not part of the project: a small JDK HttpServer on
// loopback that computes every answer from the request and products.tsv beside it.
package xyz.bradador.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebServer {

    static final String[] STORES = {"Flipkart", "Snapdeal", "Amazon"};
    static final String[] PRICE_PATHS = {"/getFlipkartPrices.php", "/getSnapdealPrices.php", "/getAmazonPrices.php"};
    static final String[] STORE_PAGES = {"https://www.flipkart.com/p/itm?pid=", "https://www.snapdeal.com/product/", "https://www.amazon.in/dp/"};

    /**
     * One line of products.tsv. A store's id and price are null where it does not sell it.
     */
    static class Product {
        String kind, pid, make, model, description;
        int price;
        List<String> tags;
        String[] storeIds = new String[3];
        int[] storePrices = new int[3];

        String storePage(int store) {
            return STORE_PAGES[store] + storeIds[store];
        }
    }

    final List<Product> products = new ArrayList<>();
    /**
     * Path and query of every request received, in order.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    private WebServer(int port) throws IOException {
        try (InputStream in = WebServer.class.getResourceAsStream("products.tsv")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("#") || line.isEmpty())
                    continue;
                String[] f = line.split("\t");
                Product p = new Product();
                p.kind = f[0];
                p.pid = f[1];
                p.make = f[2];
                p.model = f[3];
                p.price = Integer.parseInt(f[4]);
                p.tags = f[5].equals("-") ? Collections.emptyList() : Arrays.asList(f[5].split(","));
                for (int s = 0; s < 3; s++) {
                    if (!f[6 + s].equals("-")) {
                        p.storeIds[s] = f[6 + s].split(":")[0];
                        p.storePrices[s] = Integer.parseInt(f[6 + s].split(":")[1]);
                    }
                }
                p.description = f[9];
                products.add(p);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static WebServer start(int port) throws IOException {
        WebServer webServer = new WebServer(port);
        webServer.server.start();
        return webServer;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        requests.add(path + (rawQuery == null ? "" : "?" + rawQuery));
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null)
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        try {
            if (path.equals("/retrieve3.php")) {
                retrieve(exchange, query);
            } else if (path.startsWith("/images/product_images/")) {
                String[] parts = path.split("/");
                Product p = find(parts[3], parts[4].replace(".jpg", ""));
                if (p == null) {
                    send(exchange, 404, "text/plain", "No such product");
                } else try (InputStream in = WebServer.class.getResourceAsStream("product.png")) {
                    send(exchange, 200, "image/png", in.readAllBytes());
                }
            } else if (Arrays.asList(PRICE_PATHS).contains(path)) {
                int store = Arrays.asList(PRICE_PATHS).indexOf(path);
                Product p = null;
                for (Product candidate : products)
                    if (query.getOrDefault("id", "").equals(candidate.storeIds[store]))
                        p = candidate;
                if (p == null)
                    send(exchange, 404, "text/plain", "No such product");
                else
                    send(exchange, 200, "application/json", "{\"priceInfo\":[{\"website\":\"" + STORES[store]
                            + "\",\"price\":" + p.storePrices[store] + ",\"url\":" + json(p.storePage(store)) + "}]}");
            } else if (path.equals("/redirect.php")) {
                redirect(exchange, query);
            } else {
                send(exchange, 404, "text/plain", "Not found");
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", "Bad request: " + e);
        }
    }

    /**
     * The dearest products of the kind within budget, tagged with one of the preferences unless
     * prefs is none: the best three, best last, or with level=1 the ones after those.
     */
    private void retrieve(HttpExchange exchange, Map<String, String> query) throws IOException {
        int maxPrice;
        try {
            maxPrice = Integer.parseInt(query.getOrDefault("maxprice", ""));
        } catch (NumberFormatException e) {
            send(exchange, 400, "text/plain", "maxprice is not a number");
            return;
        }
        String prefs = query.getOrDefault("prefs", "none");
        List<String> wanted = new ArrayList<>();
        if (!prefs.equals("none"))
            for (String value : prefs.replaceAll("^\\(|\\)$", "").split(","))
                wanted.add(value.trim().replaceAll("^'|'$", ""));
        List<Product> matches = new ArrayList<>();
        for (Product p : products)
            if (p.kind.equals(query.get("product")) && p.price <= maxPrice
                    && (wanted.isEmpty() || !Collections.disjoint(wanted, p.tags)))
                matches.add(p);
        matches.sort(Comparator.comparingInt((Product p) -> p.price).reversed());
        List<Product> chosen = "1".equals(query.get("level"))
                ? matches.subList(Math.min(3, matches.size()), matches.size())
                : matches.subList(0, Math.min(3, matches.size()));
        StringBuilder body = new StringBuilder("{\"suggestions\":[");
        for (int i = chosen.size() - 1; i >= 0; i--) {
            Product p = chosen.get(i);
            body.append("{\"make\":").append(json(p.make)).append(",\"model\":").append(json(p.model))
                    .append(",\"price\":").append(p.price).append(",\"pid\":").append(json(p.pid))
                    .append(",\"flipkartId\":").append(json(p.storeIds[0]))
                    .append(",\"snapdealId\":").append(json(p.storeIds[1]))
                    .append(",\"asin\":").append(json(p.storeIds[2]))
                    .append(",\"description\":").append(json(p.description)).append(i > 0 ? "}," : "}");
        }
        send(exchange, 200, "application/json", body.append("]}").toString());
    }

    /**
     * To the given url, or to the product's first store page; a product no store sells is
     * searched for at the last store.
     */
    private void redirect(HttpExchange exchange, Map<String, String> query) throws IOException {
        String target = query.get("url");
        if (target == null) {
            Product p = find(query.get("product"), query.get("id"));
            if (p == null) {
                send(exchange, 404, "text/plain", "No such product");
                return;
            }
            target = STORE_PAGES[2].replace("/dp/", "/s?k=") + URLEncoder.encode(p.make + " " + p.model, StandardCharsets.UTF_8);
            for (int s = 2; s >= 0; s--)
                if (p.storeIds[s] != null)
                    target = p.storePage(s);
        }
        exchange.getResponseHeaders().set("Location", target);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private Product find(String kind, String pid) {
        for (Product p : products)
            if (p.kind.equals(kind) && p.pid.equals(pid))
                return p;
        return null;
    }

    /**
     * A JSON string, or null.
     */
    static String json(String text) {
        if (text == null)
            return "null";
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
