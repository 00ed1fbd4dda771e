/*
 * Tests the final inspection screen against a StandIn server. Each test searches the order on the
 * dashboard's search screen and opens InspecaoFinalActivity with the final inspection icon. It
 * then fills the procedure tab, adds a row from the menu, switches to the solution tab and saves.
 * The checks read the InspecaoFinal object stored on the order's fichasGerenciamento record. A
 * second test saves on another filial, clears the activity's static inspecaoFinalObjeto and
 * reopens the activity with the same intent. It then checks that the saved rows are loaded back.
 */
package com.example.hondamobile.inspecao;

import static com.example.hondamobile.inspecao.Telas.ate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.hondamobile.Behind;
import com.example.hondamobile.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import linx.lib.util.LDMException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stub.server.Json;
import stub.server.StandIn;

/**
 * The final inspection of the order found (Mobile/Oficina/FichaGerenciamento): the procedure
 * tab (OK/NG per row, add, save) and the solution tab (fixed and additional checks, solutions, save).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InspecaoFinalActivityTest {

    private StandIn server;

    @Before
    public void setUp() throws Exception {
        // The app keeps the last connection failure in a static until a dialog shows it; one left by
        // an earlier test would take the place of this test's messages.
        LDMException.setException(null);
        // A new server for each test means no ficha saved earlier exists when a test begins.
        server = new StandIn().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Dashboard tile 2, the order searched, the final inspection icon: the procedure tab on screen. */
    private InspecaoFinalActivity abrir(String login, String os) throws Exception {
        Behind.login(server, login);
        DashboardInspecao busca = Robolectric.buildActivity(DashboardInspecao.class,
                Telas.tocarTile(Behind.dashboard().get(), 2)).setup().get();
        ((EditText) busca.findViewById(R.id.et_num_os)).setText(os);
        busca.findViewById(R.id.iv_buscar).performClick();
        // Waits until the order is found; only then does the final inspection icon open the
        // activity.
        ate(() -> ((TextView) busca.findViewById(R.id.tv_os)).getText().length() > 0);
        busca.findViewById(R.id.iv_inspecao_final).performClick();
        InspecaoFinalActivity tela = Telas.abrirProxima(busca, InspecaoFinalActivity.class);
        // The procedure list may not exist yet and its rows come from the server, hence the null
        // check before counting.
        ate(() -> procedimentos(tela) != null && procedimentos(tela).getChildCount() > 0);
        return tela;
    }

    private static ListView procedimentos(InspecaoFinalActivity tela) {
        return tela.findViewById(R.id.lv_itens);
    }

    private static int linhasDe(InspecaoFinalActivity tela, int lista) {
        ListView listView = tela.findViewById(lista);
        // The solution tab's lists exist only once that tab is built, so a missing list counts as
        // zero rows.
        return listView == null ? 0 : listView.getChildCount();
    }

    private JsonObject inspecaoSalva(String os) {
        JsonObject ficha = server.data().first("fichasGerenciamento", f -> os.equals(Json.str(f, "NroOs")));
        // Null until the server holds a ficha for the order, which lets the first save's wait poll
        // on it.
        return ficha == null ? null : Json.object(ficha, "InspecaoFinal");
    }

    @Test
    public void proceduresAndSolutionAreSaved() throws Exception {
        InspecaoFinalActivity tela = abrir("carlos", "7001");
        assertEquals("Procedimento", tela.getSupportActionBar().getSelectedTab().getText().toString());

        ListView linhas = procedimentos(tela);
        ((EditText) linhas.getChildAt(0).findViewById(R.id.et_procedimento)).setText("Teste de frenagem");
        ((RadioButton) linhas.getChildAt(0).findViewById(R.id.rb_ok)).performClick();
        // The menu's add item appends an empty procedure row; the wait then looks for two rows.
        shadowOf(tela).clickMenuItem(R.id.add);
        ate(() -> procedimentos(tela).getChildCount() == 2);
        // Reads the list again so the second row's views are taken from the list now on screen.
        linhas = procedimentos(tela);
        ((EditText) linhas.getChildAt(1).findViewById(R.id.et_procedimento)).setText("Ruído na suspensão");
        ((EditText) linhas.getChildAt(1).findViewById(R.id.et_observacao)).setText("Bucha gasta");
        ((RadioButton) linhas.getChildAt(1).findViewById(R.id.rb_ng)).performClick();
        shadowOf(tela).clickMenuItem(R.id.salvar);
        // Saving from the procedure tab is what first creates the ficha for 7001.
        ate(() -> inspecaoSalva("7001") != null);

        JsonArray salvos = Json.array(inspecaoSalva("7001"), "ProcedimentoList");
        assertEquals(2, salvos.size());
        assertEquals("Teste de frenagem", Json.str(salvos.get(0).getAsJsonObject(), "Procedimento"));
        assertEquals("OK", Json.str(salvos.get(0).getAsJsonObject(), "Check"));
        assertEquals("Bucha gasta", Json.str(salvos.get(1).getAsJsonObject(), "Observacao"));
        assertEquals("NG", Json.str(salvos.get(1).getAsJsonObject(), "Check"));

        // Tab 1 is the solution tab; its fixed checks arrive from the server, hence the wait.
        tela.getSupportActionBar().selectTab(tela.getSupportActionBar().getTabAt(1));
        ate(() -> linhasDe(tela, R.id.lv_estatico) > 0);
        ListView fixas = tela.findViewById(R.id.lv_estatico);
        // MBB's fixed checks, from the server.
        assertEquals("Teste de rodagem realizado", ((TextView) fixas.getChildAt(0).findViewById(R.id.tv_descricao)).getText().toString());
        ((CheckBox) fixas.getChildAt(0).findViewById(R.id.cb_check)).performClick();
        ListView solucoes = tela.findViewById(R.id.lv_solucao);
        ((EditText) solucoes.getChildAt(0).findViewById(R.id.et_solucao_retorno)).setText("Bucha substituída");
        shadowOf(tela).clickMenuItem(R.id.salvar);
        // The ficha exists from the first save, so this wait is on the solution count reaching 1
        // instead.
        ate(() -> Json.array(inspecaoSalva("7001"), "SolucaoList").size() == 1);

        JsonObject salva = inspecaoSalva("7001");
        assertEquals("Bucha substituída", Json.str(Json.array(salva, "SolucaoList").get(0).getAsJsonObject(), "Descricao"));
        // Only the first fixed check was clicked, so it is "true" and the second stays "false".
        assertEquals("true", Json.str(Json.array(salva, "EstaticoList").get(0).getAsJsonObject(), "Marcacao"));
        assertEquals("false", Json.str(Json.array(salva, "EstaticoList").get(1).getAsJsonObject(), "Marcacao"));
        // The second save still carries both procedures from the first tab.
        assertEquals(2, Json.array(salva, "ProcedimentoList").size());
    }

    @Test
    public void aHondaFilialsSavedInspectionComesBackOnTheNextOpening() throws Exception {
        // Filial 20.1 is HOND: the inspection loads through the Honda shape of the answer.
        InspecaoFinalActivity tela = abrir("ana", "7201");
        ((EditText) procedimentos(tela).getChildAt(0).findViewById(R.id.et_procedimento)).setText("Regulagem da corrente");
        ((RadioButton) procedimentos(tela).getChildAt(0).findViewById(R.id.rb_ng)).performClick();
        shadowOf(tela).clickMenuItem(R.id.salvar);
        ate(() -> inspecaoSalva("7201") != null);

        // Cleared before reopening, so what the new screen shows is not the object the first one
        // kept in that static.
        InspecaoFinalActivity.inspecaoFinalObjeto = null;
        // The same intent reopens the same order.
        InspecaoFinalActivity reaberta = Robolectric.buildActivity(InspecaoFinalActivity.class, tela.getIntent()).setup().get();
        ate(() -> procedimentos(reaberta) != null && procedimentos(reaberta).getChildCount() > 0);
        assertEquals("Regulagem da corrente",
                ((EditText) procedimentos(reaberta).getChildAt(0).findViewById(R.id.et_procedimento)).getText().toString());
        // The NG answer given before saving comes back checked.
        assertTrue(((RadioButton) procedimentos(reaberta).getChildAt(0).findViewById(R.id.rb_ng)).isChecked());

        reaberta.getSupportActionBar().selectTab(reaberta.getSupportActionBar().getTabAt(1));
        ate(() -> linhasDe(reaberta, R.id.lv_estatico) > 0);
        ListView fixas = reaberta.findViewById(R.id.lv_estatico);
        // This filial's fixed checks differ from those of the first test, both in text and in
        // origin.
        assertEquals("Funcionamento do motor", ((TextView) fixas.getChildAt(0).findViewById(R.id.tv_descricao)).getText().toString());
    }
}
