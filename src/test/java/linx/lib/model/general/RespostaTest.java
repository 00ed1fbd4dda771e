/*
 * Checks that Resposta reads the Erro/Mensagens envelope from a JSONObject, reports isOk for Erro
 * 0 and not for a nonzero code, writes both fields back through toJsonObject, and throws
 * JSONException when Mensagens is absent.
 */
package linx.lib.model.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The {"Erro":…,"Mensagens":[…]} envelope every legacy server answer carries. */
@RunWith(RobolectricTestRunner.class)
public class RespostaTest {

    @Test
    public void parsesTheEnvelopeAndOnlyZeroIsOk() throws Exception {
        Resposta ok = new Resposta(new JSONObject("{\"Erro\":0,\"Mensagens\":[]}"));
        assertTrue(ok.isOk());
        assertTrue(ok.getMensagens().isEmpty());

        // A nonzero code must make isOk false even when a message comes with it, and 2031 must
        // equal Resposta.LICENSE_EXPIRATION.
        Resposta licenca = new Resposta(new JSONObject("{\"Erro\":2031,\"Mensagens\":[\"Licença expira em 5 dias\"]}"));
        assertFalse(licenca.isOk());
        assertEquals(Resposta.LICENSE_EXPIRATION, licenca.getErro());
        assertEquals("Licença expira em 5 dias", licenca.getMensagens().get(0));

        // Round trip: the serialized form must keep the numeric code and the first message.
        JSONObject volta = licenca.toJsonObject();
        assertEquals(2031, volta.getInt("Erro"));
        assertEquals("Licença expira em 5 dias", volta.getJSONArray("Mensagens").getString(0));
    }

    @Test(expected = JSONException.class)
    public void anEnvelopeWithoutMessagesIsRejected() throws Exception {
        // Erro alone is not enough: the constructor must throw rather than read a missing
        // Mensagens array as empty.
        new Resposta(new JSONObject("{\"Erro\":7001}"));
    }
}
