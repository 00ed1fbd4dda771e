/*
 * Stand-in for the dealer's back-end server, used by the tests and the start command in place of
 * the real server, which can't be had. Not part of the app.
 *
 * One request as a handler sees it: method, path, path parameters, query, headers and body. Legacy
 * bodies are read as the app writes them with DataOutputStream.writeBytes: UTF-8 to /LDMService/...
 * (its Java web-service mode, AdequacoesWSJava.converteReq), ISO-8859-1 to /Services/...; others use
 * the charset of their Content-Type, else UTF-8.
 */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Request {

    public final String method;
    /** The path as sent, e.g. /Services/LinxDMSMobile.dll/efetuarLogin or /LinxDms/Geral/MonitorSQL. */
    public final String path;
    /** Host the request was addressed to, without port (the fixed host when routed through the proxy). */
    public final String host;
    /** True for the legacy tree, in either of its forms. */
    public final boolean legacy;
    public final byte[] body;

    private final Map<String, String> pathParams;
    private final Map<String, String> query;
    private final String rawQuery;
    private final Map<String, List<String>> headers;
    private final Charset charset;

    Request(String method, String path, String host, boolean legacy, Map<String, String> pathParams,
            String rawQuery, Map<String, List<String>> headers, byte[] body) {
        this.method = method;
        this.path = path;
        this.host = host;
        this.legacy = legacy;
        this.pathParams = pathParams;
        this.query = decodePairs(rawQuery, StandardCharsets.UTF_8);
        this.rawQuery = rawQuery;
        this.headers = headers;
        this.body = body;
        this.charset = !legacy ? charsetOf(header("Content-Type"))
                : path.startsWith("/LDMService") ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1;
    }

    /** The value of a {name} segment of the route's path. */
    public String param(String name) {
        return pathParams.get(name);
    }

    /** A query parameter, or null. */
    public String query(String name) {
        return query.get(name);
    }

    /** Every value of a query parameter in order (a repeated key, e.g. ?Mecanicos=1&Mecanicos=2); empty when absent. */
    public List<String> queries(String name) {
        List<String> values = new ArrayList<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty() && URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                values.add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    /** First value of a header, name matched ignoring case; null when absent. */
    public String header(String name) {
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }

    /** The body as text. */
    public String text() {
        return new String(body, charset);
    }

    /** The body parsed as JSON; JsonNull for an empty body. */
    public JsonElement json() {
        String text = text().trim();
        return text.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
    }

    /** The body as a JSON object; an empty object when the body is empty or not an object. */
    public JsonObject jsonObject() {
        JsonElement json = json();
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** An application/x-www-form-urlencoded body as name/value pairs. */
    public Map<String, String> form() {
        return decodePairs(text(), charset);
    }

    /**
     * A named field of the request wherever the client put it: a key of a JSON object body (case
     * ignored), a form field, or a query parameter. Null when none has it.
     */
    public String field(String name) {
        String value = text().trim().startsWith("{") ? Json.str(jsonObject(), name) : form().get(name);
        return value != null ? value : query(name);
    }

    private static Map<String, String> decodePairs(String text, Charset charset) {
        if (text == null || text.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<String, String> pairs = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            pairs.put(URLDecoder.decode(name, charset), URLDecoder.decode(value, charset));
        }
        return pairs;
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    try {
                        return Charset.forName(part.substring(8).trim().replace("\"", ""));
                    } catch (IllegalArgumentException ignored) {
                        // An unknown charset falls back to UTF-8.
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }
}
