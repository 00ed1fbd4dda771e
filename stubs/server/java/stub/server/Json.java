/*
 * Stand-in for the dealer's back-end server, used by the tests and the start command in place of
 * the real server, which can't be had. Not part of the app.
 *
 * JSON helpers: key look-up that ignores case (the app lower-cases the first letters of keys while
 * AdequacoesWSJava's flag is on), and the ASCII-only writing of legacy answers.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

public final class Json {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private Json() {
    }

    /** The value under key, matched exactly first and then ignoring case; null when absent. */
    public static JsonElement get(JsonObject object, String key) {
        if (object == null) {
            return null;
        }
        if (object.has(key)) {
            return object.get(key);
        }
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(key)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /** The text of a primitive under key (numbers and booleans as text); null when absent or null. */
    public static String str(JsonObject object, String key) {
        JsonElement value = get(object, key);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    public static int integer(JsonObject object, String key, int absent) {
        String value = str(object, key);
        if (value == null || value.trim().isEmpty()) {
            return absent;
        }
        return Integer.parseInt(value.trim());
    }

    public static JsonObject object(JsonObject object, String key) {
        JsonElement value = get(object, key);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : null;
    }

    public static JsonArray array(JsonObject object, String key) {
        JsonElement value = get(object, key);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : null;
    }

    /** True when the array holds a primitive whose text equals value. */
    public static boolean contains(JsonArray array, String value) {
        if (array == null) {
            return false;
        }
        for (JsonElement element : array) {
            if (element.isJsonPrimitive() && element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    public static JsonArray strings(String... values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(new JsonPrimitive(value));
        }
        return array;
    }

    /** Compact JSON text. */
    public static String write(JsonElement element) {
        return GSON.toJson(element);
    }

    /**
     * Compact JSON text with every character above 0x7E written as a \\uXXXX escape, so the bytes
     * read the same whichever charset the app decodes them with (in JSON such characters only
     * stand inside strings, where the escape means the same character).
     */
    public static String writeAscii(JsonElement element) {
        String text = write(element);
        StringBuilder out = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c > 0x7E) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
