/*
 * Drives the check-in screen's checklist tab under Robolectric against a StandIn server that is
 * started before each test and stopped after it. The CheckinFluxo helpers open check-in 9001,
 * switch tabs, enter the mileage and register photos. Each test fills part of the tab, leaves it
 * for another tab, and then reads back what was kept: the ChecklistCache in AppPreferences, the
 * evidence records held by the server, or the groups on the Solicitações tab. The looper is
 * paused, so any step that waits on background work polls with esperar or aguardar instead of
 * asserting at once.
 */
package com.example.hondamobile.checkin;

import static com.example.hondamobile.checkin.CheckinFluxo.abrirCheckin;
import static com.example.hondamobile.checkin.CheckinFluxo.aba;
import static com.example.hondamobile.checkin.CheckinFluxo.aguardar;
import static com.example.hondamobile.checkin.CheckinFluxo.alerta;
import static com.example.hondamobile.checkin.CheckinFluxo.esperar;
import static com.example.hondamobile.checkin.CheckinFluxo.fotoJpeg;
import static com.example.hondamobile.checkin.CheckinFluxo.linha;
import static com.example.hondamobile.checkin.CheckinFluxo.quilometragem;
import static com.example.hondamobile.checkin.CheckinFluxo.registrarEvidencia;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;

import com.example.hondamobile.R;
import com.google.gson.JsonObject;

import java.util.List;

import br.linx.dmscore.AppPreferences;
import br.linx.dmscore.model.checkin.ChecklistCache;
import linx.lib.model.checklist.ItemChecklistApollo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stub.server.StandIn;

/** The checklist tab (mileage, fuel, observation, prism, vehicle value, OK or repair per item). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChecklistCheckinTest {

    /**
     * A new instance is created and started in setUp for each test, and the tests read and edit
     * its data through data().
     */
    private StandIn server;

    @Before
    public void setUp() throws Exception {
        server = new StandIn().start();
    }

    @After
    public void tearDown() {
        // Runs after every test, including one that fails, so each test starts and stops its own
        // server.
        server.stop();
    }

    @Test
    public void oChecklistPreenchidoFicaGuardadoAoSairDaAba() throws Exception {
        // Opens the check-in for the given user and customer; the assertions below rely on the
        // server data giving it check-in code 9001.
        CheckinActivity checkin = abrirCheckin(server, "carlos", "LOGÍSTICA NORTE S.A.");
        View aba = aba(checkin, "Checklist");

        // Mileage is entered first in every test. 241000 passes, while the last test shows that a
        // value below the vehicle's registered mileage is refused and the field is cleared.
        quilometragem("241000");

        ((SeekBar) aba.findViewById(R.id.sbCombustivel)).setProgress(48);
        ((EditText) aba.findViewById(R.id.etObservacao)).setText("Cliente relata ruído na suspensão");
        ((EditText) aba.findViewById(R.id.etNumeroPrisma)).setText("27");
        ((EditText) aba.findViewById(R.id.etCorPrisma)).setText("AMARELO");
        ((EditText) aba.findViewById(R.id.etValorVeiculo)).setText("350000");
        // The rows are the items of the category shown first, so the cache checks below find them
        // as items 0 and 1 of category 0.
        ListView itens = aba.findViewById(R.id.lv_checklist_itens);
        // Row 0 is marked for repair, which is what creates the request checked on the
        // Solicitações tab at the end.
        linha(itens, 0).findViewById(R.id.rb_checkin_checklist_reparo).performClick();
        linha(itens, 1).findViewById(R.id.rb_checkin_checklist_ok).performClick();

        // The cache is read only after this tab switch, which is the point at which this test
        // expects the checklist to be saved.
        aba(checkin, "Evidências");

        ChecklistCache cache = AppPreferences.getCache_checklist();
        assertTrue(cache.getTemCache());
        assertEquals(9001, cache.getCodigoCheckin());
        assertEquals(241000, (int) cache.getQuilometragem());
        // getNivelCombustivel returns an object, and level() is compared, not the raw bar progress
        // of 48.
        assertEquals(2, cache.getNivelCombustivel().level()); // the bar's 4th of 8 steps: half a tank
        assertEquals("Cliente relata ruído na suspensão", cache.getObservacao());
        // The prism number is typed as the text "27" and must come back as the integer 27.
        assertEquals(27, (int) cache.getNumeroPrisma());
        assertEquals("AMARELO", cache.getCorPrisma());
        // The value typed as "350000" is compared as a double, with a tolerance of 0.001.
        assertEquals(350000.0, cache.getValorVeiculo(), 0.001);
        assertEquals(1, (int) cache.getChecklist().get(0).getCodigoCategoria()); // EXTERNO, as loaded
        assertTrue(cache.getChecklist().get(0).getItens().get(0).isReparar());
        assertTrue(cache.getChecklist().get(0).getItens().get(1).isOk());

        // Only the row marked for repair should produce a group here; the row marked OK adds none,
        // so the count is 1.
        View solicitacoes = aba(checkin, "Solicitações");
        ExpandableListView lista = solicitacoes.findViewById(R.id.elvSolicitacoes);
        assertEquals(1, lista.getExpandableListAdapter().getGroupCount());
        assertEquals("PNEUS", ((TextView) linha(lista, 0).findViewById(R.id.tvDescricaoSolicitacaoCheckin)).getText().toString());
    }

    @Test
    public void umOitavoDeTanqueGuardadoContinuaUmOitavo() throws Exception {
        // Changes the stored check-in on the server before the screen opens, so the tab loads this
        // fuel level onto the bar.
        server.data().byKey("checkins", "CodigoCheckin", "9001").addProperty("NivelCombustivel", 5); // 1/8
        CheckinActivity checkin = abrirCheckin(server, "carlos", "LOGÍSTICA NORTE S.A.");
        aba(checkin, "Checklist");
        quilometragem("241000");

        aba(checkin, "Evidências");
        // The same 5 must come back, so loading the level onto the bar and saving it from the bar
        // must map this value onto itself.
        assertEquals(5, AppPreferences.getCache_checklist().getNivelCombustivel().level());
    }

    @Test
    public void marcarOkDepoisDeRepararTiraASolicitacaoEAFotoDoItem() throws Exception {
        CheckinActivity checkin = abrirCheckin(server, "carlos", "LOGÍSTICA NORTE S.A.");
        View aba = aba(checkin, "Checklist");
        quilometragem("241000");

        ListView itens = aba.findViewById(R.id.lv_checklist_itens);
        // Marks the item for repair before opening its evidence popup. Entry 0 of the popup's
        // tracks list then leads to the photo that registrarEvidencia saves.
        linha(itens, 0).findViewById(R.id.rb_checkin_checklist_reparo).performClick();
        linha(itens, 0).findViewById(R.id.iv_evidencia_checklist).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView().findViewById(R.id.tracks)).getChildAt(0).performClick();
        registrarEvidencia(checkin, fotoJpeg(), "Pneu dianteiro gasto");
        // The server stores the photo under item code 101, the first row of the first category.
        assertEquals(1, server.data().find("evidenciasCheckin", e -> e.get("CodigoItemChecklist").getAsInt() == 101).size());

        linha(itens, 0).findViewById(R.id.rb_checkin_checklist_ok).performClick();
        // Switching the same row to OK must delete that item's evidence on the server. The
        // deletion runs in the background, so the test polls until no record for 101 is left.
        esperar(() -> server.data().find("evidenciasCheckin", e -> e.get("CodigoItemChecklist").getAsInt() == 101).isEmpty());

        View solicitacoes = aba(checkin, "Solicitações");
        ExpandableListView lista = solicitacoes.findViewById(R.id.elvSolicitacoes);
        // Zero groups: after the switch to OK, the repair request is no longer listed.
        assertEquals(0, lista.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void trocarAFotoDeUmItemDaSegundaCategoriaTrocaAFotoDesseItem() throws Exception {
        CheckinActivity checkin = abrirCheckin(server, "carlos", "LOGÍSTICA NORTE S.A.");
        View aba = aba(checkin, "Checklist");
        quilometragem("241000");

        aba.findViewById(1).performClick(); // the second category's button: 201 PAINEL, 202 AR
        ListView itens = aba.findViewById(R.id.lv_checklist_itens);
        // After the category switch, row 0 holds item 201 (PAINEL), not the first category's item
        // 101.
        linha(itens, 0).findViewById(R.id.rb_checkin_checklist_reparo).performClick();
        linha(itens, 0).findViewById(R.id.iv_evidencia_checklist).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView().findViewById(R.id.tracks)).getChildAt(0).performClick();
        registrarEvidencia(checkin, fotoJpeg(), "Painel riscado");
        // The popup is opened again, and entry 1 is chosen this time. This is the entry the
        // evidence test uses for an existing photo, so the second registrarEvidencia replaces the
        // photo instead of adding one.
        linha(itens, 0).findViewById(R.id.iv_evidencia_checklist).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView().findViewById(R.id.tracks)).getChildAt(1).performClick();
        registrarEvidencia(checkin, fotoJpeg(), "Painel riscado");

        // Exactly one record for item 201 must remain, so the second photo took the place of the
        // first.
        List<JsonObject> fotos = server.data().find("evidenciasCheckin", e -> e.get("CodigoItemChecklist").getAsInt() == 201);
        assertEquals(1, fotos.size());
        ItemChecklistApollo painel = (ItemChecklistApollo) itens.getAdapter().getItem(0);
        // The adapter's own item must point to the path the server now holds, which shows that the
        // replacement reached the item in memory as well.
        assertEquals(fotos.get(0).get("CaminhoFoto").getAsString(), painel.getEvidencias().get(0).getCaminhoFoto());
    }

    @Test
    public void quilometragemAbaixoDaDoVeiculoEObservacaoLongaSaoRecusadas() throws Exception {
        CheckinActivity checkin = abrirCheckin(server, "carlos", "LOGÍSTICA NORTE S.A.");
        View aba = aba(checkin, "Checklist");
        // The helper returns the mileage dialog, which stays open when the value is refused.
        AlertDialog km = quilometragem("1000");
        assertTrue(km.isShowing());
        assertNotNull(alerta("A quilometragem deve possuir valor superior ou igual ao registro do veículo"));
        // The refused value is cleared from the field, leaving an empty string.
        assertEquals("", ((EditText) aba.findViewById(R.id.etQuilometragemNova)).getText().toString());

        ((EditText) aba.findViewById(R.id.etObservacao)).setText(new String(new char[151]).replace('\0', 'x'));
        // Lets the queued text-change handling run before the alert is looked up.
        aguardar(20);
        assertNotNull(alerta("Observação deve conter no máximo 150 caracteres."));
        // The counter reads (150), not (151), after the 151-character text, which is built by
        // replacing the nul chars of a new char array with 'x'.
        assertEquals("(150)", ((TextView) aba.findViewById(R.id.tvCountObsSize)).getText().toString());
    }
}
