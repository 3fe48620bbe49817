// Stand-in for the OA server (part of the OaServer program): its state in memory, seeded from
// oaserver/data.json.
package stubs.oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The server's data: the seed file as one JSON tree (users, enters with their departments,
 * documents, notices, systemConfig ...), plus the stored files and the system log. Handlers lock
 * on this object while they read or change it.
 */
public class OaData {
    /** A stored file: its record (as the app reads it) and its bytes. */
    public static class StoredFile {
        public final JsonObject record;
        public final byte[] bytes;

        StoredFile(JsonObject record, byte[] bytes) {
            this.record = record;
            this.bytes = bytes;
        }
    }

    public final JsonObject root;
    public final Map<String, StoredFile> files = new LinkedHashMap<>();
    public final List<JsonObject> systemLogs = new ArrayList<>();
    private final AtomicLong ids = new AtomicLong(200000);

    /** A seeded file without "content" holds the bytes of the seed file of its attachmentName. */
    OaData(JsonObject root) throws IOException {
        this.root = root;
        JsonArray seeded = array("files");
        for (JsonElement e : seeded) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            JsonElement content = f.remove("content");
            byte[] bytes;
            if (content != null) {
                bytes = content.getAsString().getBytes(StandardCharsets.UTF_8);
            } else {
                try (InputStream in = open(str(f, "attachmentName"))) {
                    bytes = in.readAllBytes();
                }
            }
            storeFile(f, bytes);
        }
    }

    /** Reads the seed: the class-path resource oaserver/data.json, else the source file. */
    static OaData load() throws IOException {
        try (InputStreamReader reader = new InputStreamReader(open("data.json"), StandardCharsets.UTF_8)) {
            return new OaData(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    /** A seed file: the class-path resource oaserver/name, else the source file. */
    private static InputStream open(String name) throws IOException {
        InputStream in = OaData.class.getResourceAsStream("/oaserver/" + name);
        if (in == null) {
            File file = new File("stubs/src/main/resources/oaserver/" + name);
            in = Files.newInputStream(file.toPath());
        }
        return in;
    }

    /** A top-level array of the data (created empty when the seed has none). */
    public JsonArray array(String name) {
        JsonElement e = root.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            root.add(name, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    /** The element of a top-level array whose field equals the value, or null. */
    public JsonObject find(String arrayName, String field, String value) {
        for (JsonElement e : array(arrayName)) {
            JsonObject o = e.getAsJsonObject();
            JsonElement f = o.get(field);
            if (f != null && !f.isJsonNull() && f.getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** Stores a file; the record gets id, size and md5 (the record's own id is kept if present). */
    public StoredFile storeFile(JsonObject record, byte[] bytes) {
        if (!record.has("id")) {
            record.addProperty("id", newId());
        }
        record.addProperty("size", bytes.length);
        record.addProperty("md5", md5Hex(bytes));
        StoredFile stored = new StoredFile(record, bytes);
        files.put(record.get("id").getAsString(), stored);
        return stored;
    }

    /** The field as a string ("" when absent or null). */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The field as an array (created empty when absent). */
    public static JsonArray arr(JsonObject o, String field) {
        JsonElement e = o.get(field);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            o.add(field, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    /** Whether a string array holds the value. */
    public static boolean has(JsonArray a, String value) {
        for (JsonElement e : a) {
            if (!e.isJsonNull() && e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** Removes a string value from an array; true when it was there. */
    public static boolean remove(JsonArray a, String value) {
        for (int i = 0; i < a.size(); i++) {
            if (!a.get(i).isJsonNull() && a.get(i).getAsString().equals(value)) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }

    /** The current time as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** The user's display name ("" for an unknown id). */
    public String userName(String userid) {
        return str(find("users", "userid", userid), "name");
    }

    public static String md5Hex(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
