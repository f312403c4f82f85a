// Stand-in server's store: named collections of JSON records, seeded from stubs/server/data/*.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private long nextId = 1000;

    /** A store holding every record of the data files, each file {"collection": [records]}. */
    public static Store seeded() throws IOException {
        Store s = new Store();
        s.load();
        return s;
    }

    /** Drops every record and reads the data files again; a record whose "id" is already held
     * in its collection adds its fields to that record. */
    public synchronized void load() throws IOException {
        collections.clear();
        File[] files = new File(System.getProperty("zf.data", "stubs/server/data")).listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) throw new IOException("no data files");
        Arrays.sort(files);
        for (File f : files) {
            JsonObject o = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                for (JsonElement r : e.getValue().getAsJsonArray()) {
                    JsonObject rec = r.getAsJsonObject();
                    JsonObject held = rec.has("id") ? find(e.getKey(), "id", str(rec, "id")) : null;
                    if (held == null) all(e.getKey()).add(rec);
                    else for (Map.Entry<String, JsonElement> v : rec.entrySet()) held.add(v.getKey(), v.getValue());
                }
            }
        }
    }

    public List<JsonObject> all(String collection) {
        return collections.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    public List<JsonObject> where(String collection, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : all(collection)) if (value != null && value.equals(str(r, field))) out.add(r);
        return out;
    }

    public JsonObject find(String collection, String field, String value) {
        List<JsonObject> l = where(collection, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Adds a record, giving it a new "id" when it has none. */
    public JsonObject add(String collection, JsonObject record) {
        if (!record.has("id")) record.addProperty("id", newId());
        all(collection).add(record);
        return record;
    }

    public boolean remove(String collection, String field, String value) {
        return all(collection).removeIf(r -> value != null && value.equals(str(r, field)));
    }

    public String newId() {
        return String.valueOf(++nextId);
    }

    public static String str(JsonObject r, String field) {
        JsonElement e = r.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static double num(JsonObject r, String field) {
        String s = str(r, field);
        return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    public static JsonArray array(List<JsonObject> records) {
        JsonArray a = new JsonArray();
        for (JsonObject r : records) a.add(r);
        return a;
    }
}
