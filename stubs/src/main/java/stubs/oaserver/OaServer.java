// Stand-in for the OA server that com.solraren.util.ServerApi and the app's direct upload and
// download URLs call: a small program on the JDK's HTTP server, listening on 127.0.0.1, holding its
// data in memory, seeded from oaserver/data.json.
package stubs.oaserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The OA server stand-in. Every answer is {code, msg, data} as the app reads it. Routes are paths
 * relative to the app's SERVER_API_URL ("api/login.api"); a request matches a route when its path
 * ends with it, so the server answers under any prefix. Endpoints are added one handler each, in
 * the module classes registered in the constructor (UserApi, FileApi, ...).
 */
public class OaServer {

    /** An endpoint answering {code:200, msg, data} with the returned data, or the OaError thrown. */
    public interface Handler {
        Object handle(OaRequest request) throws Exception;
    }

    /** An endpoint writing its own answer (file downloads). */
    public interface RawHandler {
        void handle(OaRequest request, HttpExchange exchange) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer httpServer;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, RawHandler> routes = new ConcurrentHashMap<>();
    final OaData data;

    private OaServer(int port) throws IOException {
        data = OaData.load();
        httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        httpServer.createContext("/", this::dispatch);
        httpServer.setExecutor(executor);
        UserApi.register(this);
        FileApi.register(this);
        VpnGatewayApi.register(this);
        ContactApi.register(this);
        NoticeApi.register(this);
        GongWenApi.register(this);
        GongWenTabApi.register(this);
        MeApi.register(this);
        ZhushouApi.register(this);
        GongWenFileApi.register(this);
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port). */
    public static OaServer start(int port) throws IOException {
        OaServer server = new OaServer(port);
        server.httpServer.start();
        return server;
    }

    public int getPort() {
        return httpServer.getAddress().getPort();
    }

    /** The root address, e.g. http://127.0.0.1:8080/ (the app's ROOT_URL and SERVER_API_URL). */
    public String getRootUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The server's data (for a test to read what the app changed, e.g. the system log). */
    public OaData getData() {
        return data;
    }

    public void stop() {
        httpServer.stop(0);
        executor.shutdownNow();
    }

    /** Adds an endpoint answering {code, msg, data}. */
    public void api(String route, Handler handler) {
        raw(route, (request, exchange) -> {
            Object result;
            try {
                result = handler.handle(request);
            } catch (OaError e) {
                writeJson(exchange, e.code, e.getMessage(), null);
                return;
            }
            writeJson(exchange, 200, "操作成功", result);
        });
    }

    /** Adds an endpoint that writes its own answer. One implementation per endpoint. */
    public void raw(String route, RawHandler handler) {
        if (routes.putIfAbsent(route, handler) != null) {
            throw new IllegalStateException("endpoint registered twice: " + route);
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            RawHandler handler = routes.keySet().stream()
                    .filter(route -> path.endsWith("/" + route))
                    .max(Comparator.comparingInt(String::length))
                    .map(routes::get)
                    .orElse(null);
            if (handler == null) {
                writeJson(exchange, 404, "接口不存在:" + path, null, 404);
                return;
            }
            handler.handle(new OaRequest(exchange), exchange);
        } catch (Exception e) {
            writeJson(exchange, 500, "服务器错误:" + e, null, 500);
        } finally {
            exchange.close();
        }
    }

    static void writeJson(HttpExchange exchange, int code, String msg, Object data) throws IOException {
        writeJson(exchange, code, msg, data, 200);
    }

    static void writeJson(HttpExchange exchange, int code, String msg, Object data, int status) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        if (data != null) {
            answer.add("data", GSON.toJsonTree(data));
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Writes a stored file, with its hex MD5 in Content-md5 (DownLoadUtils checks it). */
    static void writeFile(HttpExchange exchange, OaData.StoredFile file) throws IOException {
        String name = file.record.has("attachmentName") ? file.record.get("attachmentName").getAsString() : "file";
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.getResponseHeaders().set("Content-md5", OaData.md5Hex(file.bytes));
        exchange.getResponseHeaders().set("Content-Disposition",
                "attachment; filename*=UTF-8''" + java.net.URLEncoder.encode(name, "UTF-8").replace("+", "%20"));
        exchange.sendResponseHeaders(200, file.bytes.length == 0 ? -1 : file.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file.bytes);
        }
    }

    /** Runs the server until the process ends: java stubs.oaserver.OaServer [port]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        OaServer server = start(port);
        System.out.println("OA server stand-in listening on " + server.getRootUrl());
    }
}
