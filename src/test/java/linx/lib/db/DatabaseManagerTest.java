/*
 * Tests the local cache of operation answers kept in the app's database, opened at version 1 and
 * dropped after each test. The test first checks that the seeded efetuarLogin row exists but gives
 * no valid answer. It then stores a login answer for user 42 and branch 7.1 that stays valid for
 * an hour and reads it back through RespostaLogin. A lookup by another user gives nothing. Storing
 * the same key again with an expiry in the past hides the row again.
 */
package linx.lib.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Date;

import linx.lib.model.general.ValidadeOperacao;
import linx.lib.model.login.RespostaLogin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local cache of operation answers (ValidadeOperacao), as the login screen keeps it. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    private DatabaseManager db;

    @Before
    public void open() {
        db = new DatabaseManager(RuntimeEnvironment.getApplication(), "HondaMobile", 1);
    }

    @After
    public void close() {
        // Dropping the database means each test starts from the seeded rows again.
        db.drop();
    }

    @Test
    public void aLoginAnswerIsStoredAndReadBackWhileValid() throws Exception {
        // The demo seed holds an efetuarLogin row, already expired.
        assertNotNull(db.getValidadeOperacaoByOperacao("efetuarLogin"));
        // getValidadeOperacaoValida takes the operation, user code and branch code, and here it
        // finds nothing valid for user 111 and branch 1.
        assertNull(db.getValidadeOperacaoValida("efetuarLogin", "111", "1"));

        // One branch, 7.1, marked Padrao, so it is the default branch read back below.
        JSONObject resposta = new JSONObject("{\"Resposta\":{\"Erro\":0,\"Mensagens\":[]},"
                + "\"Usuario\":{\"CodigoUsuario\":\"42\",\"NomeUsuario\":\"FULANO\"},"
                + "\"Filiais\":[{\"CodigoFilial\":\"7.1\",\"NomeFilial\":\"Filial 7\",\"Bandeira\":\"HOND\","
                + "\"Padrao\":true,\"Funcionalidades\":[]}],\"InstanciaBd\":\"\"}");
        // 3600_000 ms puts the expiry one hour ahead.
        Date umaHora = new Date(System.currentTimeMillis() + 3600_000L);
        // The answer is stored as RespostaLogin's JSON form under operation efetuarLogin, user 42
        // and branch 7.1.
        db.updateValidadeOperacao(new ValidadeOperacao("efetuarLogin", "42",
                new RespostaLogin(resposta).toJsonObject(), umaHora, "7.1"));

        ValidadeOperacao lida = db.getValidadeOperacaoValida("efetuarLogin", "42", "7.1");
        assertNotNull(lida);
        // The stored data rebuilds the RespostaLogin, so user and branch survive the round trip.
        RespostaLogin login = new RespostaLogin(lida.getDados());
        assertEquals("42", login.getUsuario().getCodigoUsuario());
        assertEquals("FULANO", login.getUsuario().getNomeUsuario());
        assertEquals("7.1", login.getFilialPadrao().getCodigoFilial());
        // Another user or branch does not see it.
        assertNull(db.getValidadeOperacaoValida("efetuarLogin", "43", "7.1"));

        // Rewriting the same operation, user and branch with an expiry 1000 ms in the past leaves
        // no valid answer for the lookup.
        db.updateValidadeOperacao(new ValidadeOperacao("efetuarLogin", "42",
                lida.getDados(), new Date(System.currentTimeMillis() - 1000), "7.1"));
        assertNull(db.getValidadeOperacaoValida("efetuarLogin", "42", "7.1"));
    }
}
