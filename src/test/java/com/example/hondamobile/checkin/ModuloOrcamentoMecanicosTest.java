/*
 * Opens the budget module on the "RICARDO GOMES" check-in, selects the first budget row, ticks one
 * more mechanic in the mechanics popup and saves. It then checks the server's stored budget 55
 * (its Mecanicos array now holds two entries, 32 second) and the screen's mechanics list (PEDRO
 * SILVA in its second row).
 */
package com.example.hondamobile.checkin;

import static com.example.hondamobile.checkin.ModuloOrcamentoTela.*;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.example.hondamobile.R;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.Json;
import stub.server.StandIn;

/** Assign mechanics to the budget (ObterListaMecanico, Mecanico/Atualiza). */
@RunWith(RobolectricTestRunner.class)
public class ModuloOrcamentoMecanicosTest {

    /**
     * A new StandIn is started before the test and stopped after it, so the test works on fresh
     * seed data.
     */
    private StandIn server;

    @Before
    public void start() throws Exception {
        server = new StandIn().start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theMechanicsTickedInThePopupBecomeTheBudgetsMechanics() throws Exception {
        ModuloOrcamentoActivity activity = abrir(checkinComSolicitacao(server, AGENDA));
        linha(activity, R.id.rv_orcamentos, 0).performClick();
        // The budget's details load asynchronously; a first row in rv_mecanicos shows they have
        // arrived.
        esperar(() -> linha(activity, R.id.rv_mecanicos, 0) != null);

        botao(activity.findViewById(R.id.fragment_mecanicos), "Mec\u00e2nicos").performClick();
        // The popup is ready once its third row exists, so at least three mechanics are listed
        // before row 1 is ticked.
        esperar(() -> linha(popup(activity), R.id.rv_lista_selecao_mecanicos, 2) != null);
        // JOAO MECANICO (31) is the budget's already; PEDRO SILVA (32) is ticked.
        linha(popup(activity), R.id.rv_lista_selecao_mecanicos, 1).performClick();
        botao(popup(activity), "Salvar").performClick();

        // The save reaches the server on another thread, so this polls the stored budget until it
        // holds two mechanics.
        esperar(() -> mecanicos(55).size() == 2);
        // The ticked mechanic comes after the one the budget already had, at index 1.
        assertEquals(32, Json.integer(mecanicos(55).get(1).getAsJsonObject(), "Mecanico", 0));
        esperar(() -> linha(activity, R.id.rv_mecanicos, 1) != null);
        // The row's second child is read as the name text.
        assertEquals("PEDRO SILVA",
                ((TextView) ((ViewGroup) linha(activity, R.id.rv_mecanicos, 1)).getChildAt(1)).getText().toString());
    }

    /**
     * Reads the mechanics from the server's stored budget, matched on its Orcamento number, not
     * from the screen.
     */
    private JsonArray mecanicos(int orcamento) {
        return server.data().first("orcamentos", o -> Json.integer(o, "Orcamento", 0) == orcamento).getAsJsonArray("Mecanicos");
    }
}
