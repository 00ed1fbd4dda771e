/*
 * Stand-in for the dealer's back-end server, used by the tests and the start command in place of
 * the real server, which can't be had. Not part of the app.
 *
 * One answer: status, content type and body bytes.
 */
package stub.server;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;

public final class Response {

    public final int status;
    public final String contentType;
    public final byte[] body;

    public Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /**
     * A legacy answer (/Services/... and /LDMService/...): HTTP 200 and the JSON in ASCII, non-ASCII
     * characters escaped, so it reads the same as ISO-8859-1 or UTF-8.
     */
    public static Response legacy(JsonElement json) {
        return new Response(200, "application/json; charset=ISO-8859-1",
                Json.writeAscii(json).getBytes(StandardCharsets.US_ASCII));
    }

    /** A REST answer (/LinxDms/...) with HTTP 200: UTF-8 JSON. */
    public static Response json(JsonElement json) {
        return json(200, json);
    }

    public static Response json(int status, JsonElement json) {
        return new Response(status, "application/json; charset=UTF-8",
                Json.write(json).getBytes(StandardCharsets.UTF_8));
    }

    public static Response text(int status, String text) {
        return new Response(status, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Response notFound(String method, String path) {
        return json(404, Envelope.erro(404, "Recurso n\u00e3o encontrado: " + method + " " + path));
    }

    public static Response methodNotAllowed(String method, String path) {
        return json(405, Envelope.erro(405, "M\u00e9todo n\u00e3o permitido: " + method + " " + path));
    }
}
