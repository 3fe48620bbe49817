// Stand-in for the music service that com.ralreno.migurun.net.HttpRequest calls: a small working
// replacement on the JDK's HTTP server at 127.0.0.1. Bodies and the Authorization header arrive
// DES-encrypted (see MusicDes) and answers go back the same way, except userAct, which is plain JSON.
// The data and the work are in MusicData. Point the client at it with the system property
// migurun.url=http://127.0.0.1:<port>.
package stubs.musicserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MusicServer {
  /** An endpoint: the caller's userId and the decrypted body in, the answer out. */
  private interface Route {
    JsonObject handle(String userId, JsonObject body);
  }

  private static final String USER_ACT = "/mgsp/re/userAct";

  private final HttpServer server;
  private final ExecutorService executor;
  private final MusicData data;
  private final MusicDes des = new MusicDes();
  private final Map<String, Route> routes = new HashMap<>();

  private MusicServer(HttpServer server, MusicData data) {
    this.server = server;
    this.data = data;
    routes.put("/sportMusic/2.0/rest/collection/add", data::collectionAdd);
    routes.put("/sportMusic/2.0/rest/collection/del", data::collectionDel);
    routes.put("/sportMusic/2.0/rest/collection/query", data::collectionQuery);
    routes.put("/sportMusic/2.0/rest/collection/sheet/query", data::sheetQuery);
    routes.put("/sportMusic/2.0/rest/collection/sheet/create", data::sheetCreate);
    routes.put("/sportMusic/2.0/rest/collection/sheet/del", data::sheetDel);
    routes.put("/sportMusic/2.0/rest/collection/sheet/modify", data::sheetModify);
    routes.put("/sportMusic/1.0/rest/tag/query", data::tagQuery);
    routes.put("/sportMusic/2.0/rest/music/get", data::musicGet);
    routes.put("/sportMusic/1.0/rest/tag/music/query", data::tagMusicQuery);
    routes.put("/sportMusic/1.0/rest/musicSheet/query", data::musicSheetQuery);
    routes.put("/sportMusic/1.0/rest/musicSheet/music/query", data::musicSheetMusicQuery);
    routes.put("/sportMusic/1.0/rest/recommend/music", data::recommend);
    routes.put("/sportMusic/1.0/rest/count/music", data::countMusic);
    routes.put("/sportMusic/1.0/rest/music/sheet/collection/add", data::musicSheetCollectionAdd);
    routes.put("/sportMusic/1.0/rest/music/sheet/collection/del", data::musicSheetCollectionDel);
    routes.put("/sportMusic/1.0/rest/music/sheet/collection/query", data::musicSheetCollectionQuery);
    routes.put("/sportMusic/2.0/search/music/listbykey", data::search);
    routes.put("/sportMusic/2.0/search/music/new/listbykey", data::searchV2);
    executor = Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "musicserver");
      t.setDaemon(true);
      return t;
    });
    server.setExecutor(executor);
    server.createContext("/", this::handle);
  }

  /** Starts the service on 127.0.0.1:port (0: a free port), with a fresh copy of the catalogue. */
  public static MusicServer start(int port) throws IOException {
    HttpServer http = HttpServer.create(
        new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
    MusicServer server = new MusicServer(http, MusicData.load());
    http.start();
    return server;
  }

  public int getPort() {
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
    executor.shutdownNow();
  }

  /** Usage: MusicServer [port], 9921 when none is given. Runs until the process is stopped. */
  public static void main(String[] args) throws IOException {
    MusicServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 9921);
    System.out.println("music service stand-in at http://127.0.0.1:" + server.getPort()
        + " (client: -Dmigurun.url=http://127.0.0.1:" + server.getPort() + ")");
  }

  private void handle(HttpExchange exchange) throws IOException {
    try {
      String path = exchange.getRequestURI().getPath();
      if (!"POST".equals(exchange.getRequestMethod())) {
        send(exchange, 405, "POST only");
        return;
      }
      String text = read(exchange.getRequestBody());
      if (USER_ACT.equals(path)) {
        send(exchange, 200, data.userAct(object(text)).toString());
        return;
      }
      Route route = routes.get(path);
      if (route == null) {
        send(exchange, 404, "no such endpoint: " + path);
        return;
      }
      JsonObject answer;
      String userId = userId(exchange.getRequestHeaders().getFirst("Authorization"));
      if (userId == null) {
        answer = MusicData.result(MusicData.AUTH_FAILED, "鉴权失败");
      } else {
        JsonObject body;
        try {
          body = object(des.decrypt(text));
        } catch (Exception e) {
          body = null;
        }
        answer = body == null ? MusicData.result(MusicData.BAD_PARAM, "参数错误") : route.handle(userId, body);
      }
      send(exchange, 200, des.encrypt(answer.toString()));
    } catch (Exception e) {
      send(exchange, 500, String.valueOf(e));
    } finally {
      exchange.close();
    }
  }

  /** The userId in the decrypted Authorization header, or null when there is none. */
  private String userId(String header) {
    if (header == null) {
      return null;
    }
    try {
      JsonObject auth = JsonParser.parseString(des.decrypt(header)).getAsJsonObject();
      JsonElement userId = auth.get("userId");
      String id = userId != null && userId.isJsonPrimitive() ? userId.getAsString().trim() : "";
      return id.isEmpty() ? null : id;
    } catch (Exception e) {
      return null;
    }
  }

  /** The body as an object; a body that is not a JSON object (tag/query sends "{}" as a string) is empty. */
  private static JsonObject object(String text) {
    JsonElement element = JsonParser.parseString(text);
    return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
  }

  private static String read(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    int n;
    while ((n = in.read(buffer)) != -1) {
      out.write(buffer, 0, n);
    }
    return new String(out.toByteArray(), StandardCharsets.UTF_8);
  }

  private static void send(HttpExchange exchange, int status, String text) throws IOException {
    byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
