// Local replacement of the two look-up services the result screens ask (the public books service and the public
// food-products service), which these machines cannot reach. It serves their paths on 127.0.0.1 at a free port and
// answers from the small data file beside it (lookup.json); tests and runs point the "books_server" and
// "products_server" settings at url().
package lookup;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class LookupServer {
    private final HttpServer server;
    private final JSONObject books;
    private final JSONObject products;

    public LookupServer(Path dataFile) throws IOException, JSONException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // image links in the data file name this server as {server}
        String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8).replace("{server}", url());
        JSONObject data = new JSONObject(text);
        books = data.getJSONObject("books");
        products = data.getJSONObject("products");
        server.createContext("/books/v1/volumes", this::volumes);
        server.createContext("/api/v0/product/", this::product);
        server.start();
    }

    /** Starts the replacement on the data file that ships beside it. */
    public static LookupServer start() throws IOException, JSONException {
        return new LookupServer(Paths.get("stubs", "lookup", "lookup.json"));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // GET /books/v1/volumes?q=isbn:NNN
    private void volumes(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String isbn = query != null && query.startsWith("q=isbn:") ? query.substring(7) : "";
        try {
            JSONObject answer = new JSONObject().put("kind", "books#volumes");
            JSONObject volume = books.optJSONObject(isbn);
            if (volume == null) {
                answer.put("totalItems", 0);
            } else {
                answer.put("totalItems", 1).put("items", new JSONArray().put(new JSONObject().put("volumeInfo", volume)));
            }
            send(exchange, answer);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    // GET /api/v0/product/NNN.json
    private void product(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/v0/product/".length());
        String code = name.endsWith(".json") ? name.substring(0, name.length() - 5) : name;
        try {
            JSONObject answer = new JSONObject().put("code", code);
            JSONObject product = products.optJSONObject(code);
            if (product == null) {
                answer.put("status", 0).put("status_verbose", "product not found");
            } else {
                answer.put("status", 1).put("status_verbose", "product found").put("product", product);
            }
            send(exchange, answer);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange exchange, JSONObject answer) throws IOException {
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
