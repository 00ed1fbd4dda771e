/*
 * Runs PostTask end to end against an in-process HttpServer on a free loopback port. setUp writes
 * that port into the app's network preferences with the Apollo DMS, so paths keep the .dll form.
 * The handler records the path and body it receives and replies with the status and answer the
 * test chose. post runs the task and pumps the main looper until the listener fires. The two tests
 * check a login round trip, and that an HTTP 404 reaches the listener as exception text with the
 * mapped LDMException message.
 */
package linx.lib.util.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;

import br.linx.dmscore.AppPreferences;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import linx.lib.model.configuracao.Set;
import linx.lib.model.empresaRevenda.Filial;
import linx.lib.model.login.EntradaLogin;
import linx.lib.model.login.RespostaLogin;
import linx.lib.model.oficina.checkin.CarregarCheckinChamada;
import linx.lib.util.LDMException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The legacy HTTP stack against a local server set through the app's network settings: PostTask
 * posts an operation's JSON to /Services/&lt;X&gt;.dll/&lt;op&gt; and hands the answer to its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class PostTaskTest {

    private HttpServer server;
    /**
     * path and body are written on the server's handler thread and read on the test thread, hence
     * volatile; they hold the last request only.
     */
    private volatile String path;
    private volatile String body;
    /**
     * Each test sets the reply status and body before posting.
     */
    private volatile int status = 200;
    private volatile String answer = "";
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; it is read back through getAddress for the port
        // preference.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            body = read(exchange.getRequestBody());
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // For HttpServer, -1 means no response body, while 0 would mean chunked encoding. So
            // an empty answer, as in the 404 test, goes out with no body.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();

        // A started Activity supplies the Context for the preferences and for PostTask.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Settings > Rede: IP, port and the DMS (Apollo = the .dll services).
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(Set.NET_IP.key(), "127.0.0.1")
                .putString(Set.NET_PORT.key(), String.valueOf(server.getAddress().getPort()))
                .putString(Set.DEV_DMS.key(), Set.DMS_APOLLO.key())
                .commit();
        // This must follow the commit so it sees the Apollo DMS; otherwise URLs would be rewritten
        // away from /Services/….dll and the path assertions would fail.
        AdequacoesWSJava.setaAdequacoesAndroid(activity);
        AppPreferences.setup(activity);
    }

    @After
    public void tearDown() {
        // stop(0) closes at once without waiting for open exchanges.
        server.stop(0);
        // Puts the shared AdequacoesWSJava mode back to Java so later test classes don't inherit
        // the mode setUp chose.
        AdequacoesWSJava.setWsJava(true);
    }

    @Test
    public void loginIsPostedAndItsAnswerReachesTheListener() throws Exception {
        answer = "{\"Resposta\":{\"Erro\":0,\"Mensagens\":[]},"
                + "\"Usuario\":{\"CodigoUsuario\":\"42\",\"NomeUsuario\":\"JOAO\"},"
                + "\"Filiais\":[{\"CodigoFilial\":\"1.2\",\"NomeFilial\":\"Matriz\",\"Bandeira\":\"HOND\","
                + "\"Padrao\":true,\"Funcionalidades\":[1,2]}],\"InstanciaBd\":\"\"}";

        // EFETUAR_LOGIN must be posted to LinxDMSMobile.dll/efetuarLogin, with the EntradaLogin
        // fields as the JSON body.
        Result r = post(new EntradaLogin("joao", "segredo", "A1").toJsonObject().toString(),
                Service.Operation.EFETUAR_LOGIN);

        assertEquals("/Services/LinxDMSMobile.dll/efetuarLogin", path);
        JSONObject enviado = new JSONObject(body);
        assertEquals("joao", enviado.getString("Login"));
        assertEquals("segredo", enviado.getString("Senha"));

        assertTrue(r.success);
        assertEquals(Service.Operation.EFETUAR_LOGIN, r.operation);
        // The listener gets the raw answer text. Parsing it with RespostaLogin shows it arrived
        // intact, including the filial marked Padrao as getFilialPadrao.
        RespostaLogin resposta = new RespostaLogin(new JSONObject(r.response));
        assertTrue(resposta.getResposta().isOk());
        assertEquals("42", resposta.getUsuario().getCodigoUsuario());
        assertEquals("JOAO", resposta.getUsuario().getNomeUsuario());
        assertEquals("1.2", resposta.getFilialPadrao().getCodigoFilial());
    }

    @Test
    public void anHttpErrorReachesTheListenerAsTheMappedMessage() throws Exception {
        // The answer stays empty, but the handler still records path and body, so the request
        // shape is checked as well.
        status = 404;
        CarregarCheckinChamada chamada = new CarregarCheckinChamada();
        chamada.setCodigoAgenda("A-9");
        chamada.setCodigoCheckin(77);
        chamada.setFilial(new Filial("1.2", "HOND"));

        Result r = post(chamada.toJson().toString(), Service.Operation.CARREGAR_CHECKIN);

        assertEquals("/Services/CheckinOficina.dll/carregarCheckin", path);
        JSONObject enviado = new JSONObject(body);
        assertEquals(77, enviado.getInt("CodigoCheckin"));
        assertEquals("A-9", enviado.getString("CodigoAgenda"));
        assertEquals("1.2", enviado.getJSONObject("Filial").getString("CodigoFilial"));

        // On an HTTP error, the listener's response is the IOException's text, and LDMException
        // holds the message mapped for a missing service.
        assertEquals("java.io.IOException: http 404 - Not Found", r.response);
        assertEquals(LDMException.Erro.SERVICO_NAO_ENCONTRADO.getMsg(), LDMException.getException().getMensagem());
    }

    /**
     * done marks that the listener ran; post polls it.
     */
    private static class Result {
        volatile String response;
        volatile Service.Operation operation;
        volatile boolean success;
        volatile boolean done;
    }

    private Result post(String json, Service.Operation operation) throws InterruptedException {
        final Result r = new Result();
        new PostTask(activity, (response, content, op, success) -> {
            r.response = response;
            r.operation = op;
            r.success = success;
            r.done = true;
        }, json, operation, "Aguarde...").execute();
        // Up to 1000 rounds of 10 ms, about 10 seconds. Each round runs the tasks queued on the
        // main looper, so a callback posted there can run, then sleeps while the background
        // request proceeds.
        for (int i = 0; i < 1000 && !r.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("the listener was not called", r.done);
        return r;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        // ISO-8859-1 maps every byte to one char, so any request body becomes text without a
        // decoding error.
        return out.toString(StandardCharsets.ISO_8859_1.name());
    }
}
