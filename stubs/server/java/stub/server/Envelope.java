/*
 * Stand-in for the dealer's back-end server, used by the tests and the start command in place of
 * the real server, which can't be had. Not part of the app.
 *
 * The {"Resposta":{"Erro":n,"Mensagens":[...]}} envelope of the legacy operations, with the key
 * names linx.lib.model.general.Resposta reads (Erro and Mensagens are both required there).
 * Erro 0 is success, 2000-2999 a user error, 7000-7999 a system error.
 */
package stub.server;

import com.google.gson.JsonObject;

public final class Envelope {

    public static final int OK = 0;

    private Envelope() {
    }

    /** A new answer object holding only {"Resposta":{"Erro":0,"Mensagens":[]}}. */
    public static JsonObject ok() {
        return erro(OK);
    }

    /** A new answer object holding only the envelope with this code and these messages. */
    public static JsonObject erro(int erro, String... mensagens) {
        JsonObject resposta = new JsonObject();
        resposta.addProperty("Erro", erro);
        resposta.add("Mensagens", Json.strings(mensagens));
        JsonObject answer = new JsonObject();
        answer.add("Resposta", resposta);
        return answer;
    }
}
