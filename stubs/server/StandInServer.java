/*
 * A STAND-IN for the app's backend server, which can't be had. It runs on 127.0.0.1 (tests and the
 * start command start it and point the app's API base URL at it), keeps its records in memory seeded
 * from stubs/server/sample-data.json, and answers the API from them. Errors are HTTP errors with a
 * JSON body {"message", "type"}.
 *
 * Adding an endpoint: write (or extend) a class of endpoints with a register(StandInServer) method
 * that calls route(method, "/path/{param}", handler), and list it in start().
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    /** Answers one request: a JSON body, sent with status 200. */
    public interface Handler {
        JsonObject handle(Request request);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    private static final Pattern PARAM = Pattern.compile("\\{([a-zA-Z]+)}");
    private static final Gson GSON = new Gson();

    public final Store store = new Store();
    public final Auth auth;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;

    public StandInServer() {
        auth = new Auth(store);
    }

    /** Seeds the records and starts listening on 127.0.0.1 (port 0: a free one). */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer();
        server.store.seed(sampleData());
        // Each area of the API may keep its records in a file of its own beside the main one.
        // In name order, so every machine seeds the same records in the same order.
        java.util.List<Path> files = new java.util.ArrayList<>();
        try (java.nio.file.DirectoryStream<Path> more = java.nio.file.Files.newDirectoryStream(
                sampleData().toAbsolutePath().getParent(), "sample-data-*.json")) {
            more.forEach(files::add);
        }
        java.util.Collections.sort(files);
        for (Path file : files) {
            server.store.seed(file);
        }
        server.auth.register(server);
        new UserEndpoints(server).register(server);
        new CourseEndpoints(server).register(server);
        new CardsEndpoints(server).register(server);
        new ProfileEndpoints(server).register(server);
        new FeeEndpoints(server).register(server);
        new ProfileTabsEndpoints(server).register(server);
        new ProfilePerformanceEndpoints(server).register(server);
        new CourseOverviewEndpoints(server).register(server);
        new SharedEndpoints(server).register(server);
        new StartEndpoints(server).register(server);
        new BatchEndpoints(server).register(server);
        new AttendanceEndpoints(server).register(server);
        new AnnouncementEndpoints(server).register(server);
        new HomeworkEndpoints(server).register(server);
        new TestEndpoints(server).register(server);
        new LiveEndpoints(server).register(server);
        new TestMarksEndpoints(server).register(server);
        new TimetableEndpoints(server).register(server);
        new ContactsEndpoints(server).register(server);
        new FeeStudentsEndpoints(server).register(server);
        new FreeTestEndpoints(server).register(server);
        new QuestionPaperEndpoints(server).register(server);
        new MaterialEndpoints(server).register(server);
        new EnquiryEndpoints(server).register(server);
        new ChatEndpoints(server).register(server);
        new AttendEndpoints(server).register(server);
        new BatchTestsEndpoints(server).register(server);
        new BundleEndpoints(server).register(server);
        new HmsLiveEndpoints(server).register(server);
        new InfoEndpoints(server).register(server);
        server.listen(port);
        return server;
    }

    static Path sampleData() {
        String path = System.getProperty("standin.data");
        return path != null ? Paths.get(path) : Paths.get("stubs", "server", "sample-data.json");
    }

    public void route(String method, String path, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = PARAM.matcher(path);
        StringBuffer regex = new StringBuffer();
        while (m.find()) {
            names.add(m.group(1));
            m.appendReplacement(regex, "([^/]+)");
        }
        m.appendTail(regex);
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.createContext("/uploads/", exchange -> MaterialEndpoints.serveUpload(this, exchange));
        http.createContext("/receipts/", exchange -> FeeEndpoints.serveReceipt(this, exchange));
        http.createContext("/apk/", exchange -> StartEndpoints.serveApk(this, exchange));
        http.start();
    }

    /** The base URL the app's API calls go to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject body;
        try {
            body = dispatch(exchange);
        } catch (ApiException e) {
            status = e.status;
            body = error(e.type, e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            body = error("SERVER_ERROR", String.valueOf(e));
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(method)) {
                continue;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < route.names.size(); i++) {
                params.put(route.names.get(i), decode(m.group(i + 1)));
            }
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? null : v.get(0)));
            return route.handler.handle(new Request(method, path, params, query(exchange.getRequestURI().getRawQuery()),
                    headers, readBody(exchange.getRequestBody())));
        }
        throw pathKnown ? new ApiException(405, "METHOD_NOT_ALLOWED", method + " not allowed on " + path)
                : ApiException.notFound(path);
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        byte[] bytes = in.readAllBytes();
        if (bytes.length == 0) {
            return new JsonObject();
        }
        try {
            return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiException(400, "VALIDATION", "The body is not a JSON object");
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            out.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return out;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static JsonObject error(String type, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("message", message);
        out.addProperty("type", type);
        return out;
    }

    /** The usual answer: {"message": ..., "data": ...}. */
    public static JsonObject ok(String message, JsonObject data) {
        JsonObject out = new JsonObject();
        out.addProperty("message", message);
        if (data != null) {
            out.add("data", data);
        }
        return out;
    }

    /** Runs the stand-in on its own: java server.StandInServer [port]. */
    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.auth.delivery = otp -> System.out.println("OTP for " + otp.to + ": " + otp.otp);
        System.out.println("Server stand-in listening on " + server.baseUrl());
    }

    // Study material: the files uploaded to the signed addresses handed out (path -> bytes).
    public final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
}
