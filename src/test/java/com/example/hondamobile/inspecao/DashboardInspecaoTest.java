/*
 * Tests the order search screen reached from dashboard tile 2. Each test runs against a StandIn
 * server started fresh for it. The tests cover the customer and vehicle filled in from an order
 * number, the prompts when nothing usable is typed, the server's refusal text, and search by
 * check-in where the filial shows that field. Each test logs in through Behind, builds
 * DashboardInspecao from the intent tile 2 gives, and clicks the search icon. Because the main
 * looper is paused, the test then either waits with ate for a field or message, or idles the
 * looper before asserting.
 */
package com.example.hondamobile.inspecao;

import static com.example.hondamobile.inspecao.Telas.ate;
import static com.example.hondamobile.inspecao.Telas.mensagem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.hondamobile.Behind;
import com.example.hondamobile.R;

import linx.lib.util.LDMException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stub.server.StandIn;

/** Finding the order or check-in to inspect (dashboard tile 2, Mobile/Oficina/Mecanico/Checklist/Atendimento). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DashboardInspecaoTest {

    private StandIn server;

    @Before
    public void setUp() throws Exception {
        // The app keeps the last connection failure in a static until a dialog shows it; one left by
        // an earlier test would take the place of this test's messages.
        LDMException.setException(null);
        // A new server for each test keeps one test's stored data and request log out of the next;
        // tearDown stops it.
        server = new StandIn().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private DashboardInspecao abrir(String login) throws Exception {
        Behind.login(server, login);
        // Logs in first, then builds the search screen from tile 2's intent and takes it through
        // setup, which creates, starts and resumes it.
        return Robolectric.buildActivity(DashboardInspecao.class,
                Telas.tocarTile(Behind.dashboard().get(), 2)).setup().get();
    }

    private static String texto(DashboardInspecao tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    @Test
    public void theOrderTypedInShowsItsCustomerAndVehicle() throws Exception {
        DashboardInspecao tela = abrir("carlos");
        // Filial 10.1 sells trucks (TipoRevenda C): no check-in search.
        assertEquals(View.GONE, tela.findViewById(R.id.ll_busca_checkin).getVisibility());

        ((EditText) tela.findViewById(R.id.et_num_os)).setText("7001");
        tela.findViewById(R.id.iv_buscar).performClick();
        // The answer is processed only while ate waits on the paused looper; a non-empty customer
        // name is the sign that the result reached the screen.
        ate(() -> !texto(tela, R.id.tv_nome_cliente).isEmpty());

        assertEquals("TRANSPORTADORA RIO VERDE LTDA", texto(tela, R.id.tv_nome_cliente));
        assertEquals("QRS-4E21", texto(tela, R.id.tv_placa));
        assertEquals("ACTROS 2651 S 6X4", texto(tela, R.id.tv_veiculo));
        assertEquals("2021/2022", texto(tela, R.id.tv_ano_fabricacao));
        assertEquals("7001", texto(tela, R.id.tv_os));
        assertEquals("9001", texto(tela, R.id.tv_checkin));
    }

    @Test
    public void withoutANumberNothingIsSearchedNorInspected() throws Exception {
        DashboardInspecao tela = abrir("carlos");
        // Counted before any click, so the final assertion covers both the blank search and the
        // over-long one.
        int pedidos = server.requests().size();

        tela.findViewById(R.id.iv_buscar).performClick();
        // No server answer is awaited here, so idling the looper once is enough for the prompt
        // dialog to show.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Digite o número da O.S. ou do checkin para fazer a busca.", mensagem(tela));

        // Removes the first prompt's dialog, tagged ok_dialog, and runs the removal at once, so it
        // is gone before the inspection icon opens the next message.
        tela.getFragmentManager().beginTransaction().remove(tela.getFragmentManager().findFragmentByTag("ok_dialog")).commit();
        tela.getFragmentManager().executePendingTransactions();
        tela.findViewById(R.id.iv_inspecao).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("É necessário buscar uma O.S. ou checkin para prosseguir.", mensagem(tela));
        // The inspection icon started no other screen, since no order was found first.
        assertNull(Telas.proximaTela(tela));

        // A number too long for an O.S. is not searched either, and the screen stays.
        ((EditText) tela.findViewById(R.id.et_num_os)).setText("99999999999");
        // "99999999999" has 11 digits; the click fills nothing and sends nothing.
        tela.findViewById(R.id.iv_buscar).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(texto(tela, R.id.tv_os).isEmpty());
        // An unchanged request count proves neither search in this test reached the server.
        assertEquals(pedidos, server.requests().size());
    }

    @Test
    public void theServersRefusalIsShownAsItsMessage() throws Exception {
        DashboardInspecao tela = abrir("carlos");

        ((EditText) tela.findViewById(R.id.et_num_os)).setText("7002");
        tela.findViewById(R.id.iv_buscar).performClick();
        // A refused order fills no field, so the wait is on a dialog message instead.
        ate(() -> mensagem(tela) != null);

        assertEquals("A O.S. 7002 está encerrada.", mensagem(tela));
        // An empty tv_os shows the refusal leaves no partial result behind.
        assertTrue(texto(tela, R.id.tv_os).isEmpty());
    }

    @Test
    public void aWorkshopFilialSearchesByCheckin() throws Exception {
        // Filial 30.1 is a workshop (TipoRevenda M): the check-in field shows and is enough alone.
        DashboardInspecao tela = abrir("marcos");
        assertEquals(View.VISIBLE, tela.findViewById(R.id.ll_busca_checkin).getVisibility());

        ((EditText) tela.findViewById(R.id.et_num_checkin)).setText("9301");
        tela.findViewById(R.id.iv_buscar).performClick();
        // The wait is on tv_os because only a check-in number was typed; the order number comes
        // back from the server, 7301 for check-in 9301.
        ate(() -> !texto(tela, R.id.tv_os).isEmpty());

        assertEquals("7301", texto(tela, R.id.tv_os));
        assertEquals("PAULO MENDES", texto(tela, R.id.tv_nome_cliente));
    }
}
