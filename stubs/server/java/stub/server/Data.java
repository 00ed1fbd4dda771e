/*
 * Stand-in for the dealer's back-end server, used by the tests and the start command in place of
 * the real server, which can't be had. Not part of the app.
 *
 * The stand-in's data: a copy of seed.json that the operations search, filter, store into and
 * update. Top-level keys name collections (arrays of records keyed as the server's JSON keys them,
 * e.g. "filiais", "usuarios"), single records (e.g. "versaoBanco") and "sequencias" (named
 * counters). Every instance starts from its own copy, so tests don't see each other's changes.
 * Requests are served one at a time while holding this object's lock; a test reading or changing
 * data while the app runs should hold it too (the methods here do).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class Data {

    /** Where the seed files sit on the test class path (pom.xml copies stubs/server/seed*.json there). */
    public static final String SEED_RESOURCE = "/stub/server/";
    /** Where the seed files sit in the project, for runs without the test class path. */
    public static final String SEED_FOLDER = "stubs/server/";
    /**
     * seed.json, then one file per area (seed-<area>.json): an area's collections are appended to
     * the collections of the same name, its other keys added.
     */
    public static final String[] SEED_FILES = {"seed.json", "seed-checkin.json", "seed-orcamento.json",
            "seed-atendimento.json", "seed-aprovacao.json", "seed-inspecao.json", "seed-os.json"};

    private final JsonObject root;

    public Data(String json) {
        this.root = JsonParser.parseString(json).getAsJsonObject();
    }

    /** The seed data: every seed file present, from the class path or else from stubs/server/ under the working directory. */
    public static Data seed() {
        Data data = null;
        for (String name : SEED_FILES) {
            String json = read(name);
            if (json == null) {
                continue;
            }
            if (data == null) {
                data = new Data(json);
                continue;
            }
            for (java.util.Map.Entry<String, JsonElement> entry : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                JsonElement mine = data.root.get(entry.getKey());
                if (mine != null && mine.isJsonArray() && entry.getValue().isJsonArray()) {
                    mine.getAsJsonArray().addAll(entry.getValue().getAsJsonArray());
                } else {
                    data.root.add(entry.getKey(), entry.getValue());
                }
            }
        }
        if (data == null) {
            throw new IllegalStateException("seed.json of the server stand-in not found");
        }
        return data;
    }

    private static String read(String name) {
        try (InputStream in = Data.class.getResourceAsStream(SEED_RESOURCE + name)) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Path file = Paths.get(SEED_FOLDER + name);
            return Files.exists(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            throw new IllegalStateException("seed file " + name + " of the server stand-in unreadable", e);
        }
    }

    /** The collection under name (created empty when absent); live, so changes are kept. */
    public synchronized JsonArray list(String name) {
        JsonElement list = root.get(name);
        if (list == null || !list.isJsonArray()) {
            list = new JsonArray();
            root.add(name, list);
        }
        return list.getAsJsonArray();
    }

    /** The single record under name (created empty when absent); live. */
    public synchronized JsonObject record(String name) {
        JsonElement record = root.get(name);
        if (record == null || !record.isJsonObject()) {
            record = new JsonObject();
            root.add(name, record);
        }
        return record.getAsJsonObject();
    }

    /** The records of a collection that match, in their order; live. */
    public synchronized List<JsonObject> find(String list, Predicate<JsonObject> match) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : list(list)) {
            if (element.isJsonObject() && match.test(element.getAsJsonObject())) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    /** The first record of a collection that matches, or null; live. */
    public synchronized JsonObject first(String list, Predicate<JsonObject> match) {
        List<JsonObject> found = find(list, match);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The first record whose key holds this value (compared as text), or null. */
    public synchronized JsonObject byKey(String list, String key, String value) {
        return first(list, record -> value != null && value.equals(Json.str(record, key)));
    }

    /** Appends a record to a collection and returns it. */
    public synchronized JsonObject add(String list, JsonObject record) {
        list(list).add(record);
        return record;
    }

    /** Removes the records of a collection that match; returns how many. */
    public synchronized int remove(String list, Predicate<JsonObject> match) {
        JsonArray array = list(list);
        int removed = 0;
        for (int i = array.size() - 1; i >= 0; i--) {
            JsonElement element = array.get(i);
            if (element.isJsonObject() && match.test(element.getAsJsonObject())) {
                array.remove(i);
                removed++;
            }
        }
        return removed;
    }

    /** Advances the named counter of "sequencias" (absent counts as 0) and returns its new value. */
    public synchronized int next(String sequence) {
        JsonObject sequencias = record("sequencias");
        int value = sequencias.has(sequence) ? sequencias.get(sequence).getAsInt() + 1 : 1;
        sequencias.addProperty(sequence, value);
        return value;
    }

    /** The whole data as JSON text (a snapshot). */
    public synchronized String json() {
        return Json.write(root);
    }
}
