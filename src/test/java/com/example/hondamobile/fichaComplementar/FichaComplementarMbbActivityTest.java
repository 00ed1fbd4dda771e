/*
 * Drives the complementary sheet of a service order. abrir logs in, taps dashboard tile 15,
 * searches the order in BuscarValorizacaoActivity and builds FichaComplementarMbbActivity from the
 * intent the result row starts. Tests fill the sheet's views, add or edit defects with
 * editarDefeito, which builds the defect screen from the sheet's pending for-result intent and
 * hands its result back, and then conclude through the save dialog. Assertions read the saved
 * sheet, media and PDF records from the server's data and the files the app writes under external
 * storage. The looper runs in PAUSED mode, and the conditions to reach are given to ate.
 */
package com.example.hondamobile.fichaComplementar;

import static com.example.hondamobile.inspecao.Telas.ate;
import static com.example.hondamobile.inspecao.Telas.mensagem;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hondamobile.Behind;
import com.example.hondamobile.R;
import com.example.hondamobile.inspecao.Telas;
import com.example.hondamobile.valorizacaoOS.BuscarValorizacaoActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import linx.lib.util.LDMException;
import linx.lib.util.ui.DialogHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Json;
import stub.server.StandIn;

/**
 * The complementary sheet of an order (Mobile/Oficina/FichaGerenciamento with the sheet,
 * FichaComplementarDefeitosMbbActivity for the defects, GravarMidiaSolicitacaoGetId for the
 * signature, FichaGerenciamento/PDF and recuperarpdf for the print).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FichaComplementarMbbActivityTest {

    /**
     * A new server per test; its data collections hold what the app saved.
     */
    private StandIn server;

    @Before
    public void setUp() throws Exception {
        // The app keeps the last connection failure in a static until a dialog shows it; one left by
        // an earlier test would take the place of this test's messages.
        LDMException.setException(null);
        server = new StandIn().start();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, passed or failed, so each setUp starts its own server.
        server.stop();
    }

    /**
     * Dashboard tile 15 opens the order search in its complementary-sheet mode; the order's row
     * opens the sheet with the order number (BuscarOsAdapter).
     */
    private FichaComplementarMbbActivity abrir(int nroOs) throws Exception {
        Behind.login(server, "carlos");
        // tocarTile returns the intent the tile started; its extra shows the search opens in
        // complementary-sheet mode.
        Intent busca = Telas.tocarTile(Behind.dashboard().get(), 15);
        assertTrue(busca.getBooleanExtra("destinoFichaComplementar", false));
        BuscarValorizacaoActivity buscar = Robolectric.buildActivity(BuscarValorizacaoActivity.class, busca).setup().get();
        EditText codigo = buscar.findViewById(R.id.etBuscaCodigoOs);
        shadowOf(buscar).setCurrentFocus(codigo);
        codigo.setText(String.valueOf(nroOs));
        buscar.findViewById(R.id.bBuscarOs).performClick();
        ListView lista = buscar.findViewById(R.id.lvResultadosOs);
        // Results come from a request, so row 0 is clicked only once the adapter holds at least
        // one row.
        ate(() -> lista.getAdapter() != null && lista.getAdapter().getCount() > 0);
        // The click goes to the row's llItem view, which starts the sheet; getNextStartedActivity
        // then returns that intent.
        lista.getAdapter().getView(0, null, lista).findViewById(R.id.llItem).performClick();
        Intent ficha = shadowOf(buscar).getNextStartedActivity();
        FichaComplementarMbbActivity tela = Robolectric.buildActivity(FichaComplementarMbbActivity.class, ficha).setup().get();
        // The sheet loads the order from a request; the OS field showing the number means its data
        // is in place.
        ate(() -> texto(tela, R.id.val_OS).equals(String.valueOf(nroOs)));
        return tela;
    }

    private static String texto(FichaComplementarMbbActivity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    private static ListView defeitos(FichaComplementarMbbActivity tela) {
        return tela.findViewById(R.id.lv_defeitos);
    }

    /** Opens the defect screen from the button or a row, fills what is given and returns its result to the sheet. */
    private static void editarDefeito(FichaComplementarMbbActivity tela, String descricao, String peca, String laudo) {
        // The sheet starts the defect screen for a result; its request intent is kept so
        // receiveResult can match it below.
        ShadowActivity.IntentForResult pedido = shadowOf(tela).getNextStartedActivityForResult();
        FichaComplementarDefeitosMbbActivity defeito = Robolectric.buildActivity(FichaComplementarDefeitosMbbActivity.class,
                pedido.intent).setup().get();
        // A null leaves that field as it was loaded, so an edit can change only the report.
        if (descricao != null) {
            ((EditText) defeito.findViewById(R.id.val_Descricao)).setText(descricao);
        }
        if (peca != null) {
            ((EditText) defeito.findViewById(R.id.val_Peca)).setText(peca);
        }
        if (laudo != null) {
            ((EditText) defeito.findViewById(R.id.val_Laudo)).setText(laudo);
        }
        shadowOf(defeito).clickMenuItem(R.id.salvar_servicos_actbar);
        // Saving must finish the defect screen; the result code and intent read below are the ones
        // it set.
        assertTrue(defeito.isFinishing());
        // The result is handed to the sheet through receiveResult, because the two screens were
        // built separately and are not linked by an activity stack.
        shadowOf(tela).receiveResult(pedido.intent, shadowOf(defeito).getResultCode(), shadowOf(defeito).getResultIntent());
    }

    private JsonObject fichaSalva(String os) {
        // Finds the first saved record with this order number and returns its nested Ficha object,
        // or null when none was saved.
        JsonObject ficha = server.data().first("fichasGerenciamento", f -> os.equals(Json.str(f, "NroOs")));
        return ficha == null ? null : Json.object(ficha, "Ficha");
    }

    /** The file a stand-in record keeps (Conteudo, Base64). */
    private static byte[] conteudo(JsonObject registro) {
        // Stored files travel as Base64 text in Conteudo and are decoded here so bytes can be
        // compared.
        return Base64.getDecoder().decode(Json.str(registro, "Conteudo"));
    }

    @Test
    public void theSheetIsFilledSignedSavedAndItsPdfDownloadedForPrinting() throws Exception {
        FichaComplementarMbbActivity tela = abrir(7001);
        // The header fields come from the order the sheet loaded.
        assertEquals("04/03/2024", texto(tela, R.id.val_DataEntrada));
        assertEquals("", texto(tela, R.id.val_DataSaida));
        assertEquals("ACTROS 2651 S 6X4", texto(tela, R.id.val_Modelo));
        assertEquals("9BM958074MB123456", texto(tela, R.id.val_Chassi));
        assertEquals("182340", texto(tela, R.id.val_Km));

        // Frotista is saved as TipoAtendimento F and the extension "Sim" as AmpliacaoServico true,
        // as checked below.
        tela.findViewById(R.id.rbFrotista).performClick();
        tela.findViewById(R.id.rbAmpliacaoServicoSim).performClick();
        ((EditText) tela.findViewById(R.id.val_Causa)).setText("Desgaste prematuro das lonas");
        ((EditText) tela.findViewById(R.id.val_MedidaCorretiva)).setText("Lonas substituídas");
        // The new-defect button starts the defect screen for a result, which editarDefeito
        // consumes.
        tela.findViewById(R.id.btn_NovoDefeito).performClick();
        editarDefeito(tela, "Folga na direção", "A9604600100", "Terminal gasto");
        ate(() -> defeitos(tela).getChildCount() == 1);
        assertEquals("Folga na direção",
                ((TextView) defeitos(tela).getChildAt(0).findViewById(R.id.val_DefeitoDescricao)).getText().toString());

        shadowOf(tela).clickMenuItem(R.id.concluir_ficha_actbar);
        // Concluding shows a save dialog holding the signature, print choice and confirm controls.
        Dialog salvar = ShadowDialog.getLatestDialog();
        salvar.findViewById(R.id.btn_AssinaturaFichaComplementar).performClick();
        androidx.appcompat.app.AlertDialog assinatura = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the signature uploads it as media; the wait also needs the progress dialog
        // gone before the save dialog is used again.
        assinatura.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ate(() -> server.data().list("midiasSolicitacao").size() == 1
                && tela.getFragmentManager().findFragmentByTag(DialogHelper.TAG_PROGRESS_DIALOG) == null);
        salvar.findViewById(R.id.rbImprimir).performClick();
        // With Imprimir checked, confirming saves the sheet, downloads its PDF and then checks it,
        // ending in a message dialog.
        salvar.findViewById(R.id.btn_Confirmar).performClick();
        ate(() -> mensagem(tela) != null);

        JsonObject ficha = fichaSalva("7001");
        assertEquals("F", Json.str(ficha, "TipoAtendimento"));
        assertEquals("true", Json.str(ficha, "AmpliacaoServico"));
        assertEquals("Desgaste prematuro das lonas", Json.str(ficha, "Causa"));
        assertEquals("Lonas substituídas", Json.str(ficha, "MedidaCorretiva"));
        JsonObject defeito = Json.array(ficha, "Defeitos").get(0).getAsJsonObject();
        assertEquals("A9604600100", Json.str(defeito, "PecaCausadora"));
        assertEquals("Terminal gasto", Json.str(defeito, "Laudo"));
        // The signature went as media and the sheet names it.
        JsonObject midia = server.data().list("midiasSolicitacao").get(0).getAsJsonObject();
        assertEquals(Json.str(midia, "IdFoto"), Json.str(ficha, "IdAssinatura"));
        File png = new File(Environment.getExternalStorageDirectory(), "honda-mobile/fichaComplementar/7001/assinaturaTecnicoFichaComplementar.png");
        // The uploaded bytes must equal the PNG the app kept under external storage.
        assertArrayEquals(Files.readAllBytes(png.toPath()), conteudo(midia));

        // The PDF is written in a folder nested twice under the order number, and its bytes must
        // equal the server's PDF stored for that path.
        File pdf = new File(Environment.getExternalStorageDirectory(), "honda-mobile/fichaComplementar/7001/7001/FichaComplementar_7001.pdf");
        assertArrayEquals(conteudo(server.data().byKey("pdfs", "Caminho", "C:\\LinxDMS\\Relatorios\\10.1\\7001\\FichaComplementar_7001.pdf")),
                Files.readAllBytes(pdf.toPath()));
        // The PDF check before printing: its error listener under Robolectric (no native renderer).
        assertEquals("Arquivo de PDF invalido.", mensagem(tela));
    }

    @Test
    public void defectsAreEditedAndRemovedAndWithoutExtensionCauseAndMeasureAreCleared() throws Exception {
        // Order 7003 has a saved sheet: aggregate, extended service, two defects.
        FichaComplementarMbbActivity tela = abrir(7003);
        // Loading a saved sheet fills the cause field and the defect list.
        assertEquals("Vazamento no retentor do cubo traseiro", texto(tela, R.id.val_Causa));
        ate(() -> defeitos(tela).getChildCount() == 2);

        defeitos(tela).getChildAt(0).findViewById(R.id.btn_VerDefeito).performClick();
        // Only the report changes; description and part keep their loaded values, as the check on
        // the remaining defect shows.
        editarDefeito(tela, null, null, "Retentor trincado");
        defeitos(tela).getChildAt(1).findViewById(R.id.btn_ExcluirDefeito).performClick();
        // Deleting asks for confirmation in an AlertDialog before the row leaves the list.
        AlertDialog confirmacao = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Tem certeza que deseja excluir o defeito?", shadowOf(confirmacao).getMessage().toString());
        confirmacao.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ate(() -> defeitos(tela).getChildCount() == 1);

        tela.findViewById(R.id.rbAmpliacaoServicoNao).performClick();
        // Choosing no extension disables cause and corrective measure, and the saved sheet has
        // both empty.
        assertFalse(tela.findViewById(R.id.val_Causa).isEnabled());
        shadowOf(tela).clickMenuItem(R.id.concluir_ficha_actbar);
        // Without printing chosen, confirming saves and finishes the sheet, which the wait checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Confirmar).performClick();
        ate(tela::isFinishing);

        assertTrue(tela.isFinishing());
        JsonObject ficha = fichaSalva("7003");
        // TipoAtendimento stays A, as loaded, since no type was chosen in this test.
        assertEquals("A", Json.str(ficha, "TipoAtendimento"));
        assertEquals("false", Json.str(ficha, "AmpliacaoServico"));
        assertEquals("", Json.str(ficha, "Causa"));
        assertEquals("", Json.str(ficha, "MedidaCorretiva"));
        JsonArray restantes = Json.array(ficha, "Defeitos");
        assertEquals(1, restantes.size());
        // The first defect remains with its description untouched and its report edited; the
        // second was deleted.
        assertEquals("Vazamento de óleo no cubo traseiro", Json.str(restantes.get(0).getAsJsonObject(), "Descricao"));
        assertEquals("Retentor trincado", Json.str(restantes.get(0).getAsJsonObject(), "Laudo"));
    }

    @Test
    public void withoutAServiceTypeTheServerRefusesTheSheet() throws Exception {
        FichaComplementarMbbActivity tela = abrir(7001);
        // No service type was chosen, so the server refuses the save and the app shows its
        // message.
        shadowOf(tela).clickMenuItem(R.id.concluir_ficha_actbar);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Confirmar).performClick();
        ate(() -> mensagem(tela) != null);

        assertEquals("Informe o tipo de atendimento da ficha complementar.", mensagem(tela));
        // The sheet stays open and nothing was stored for the order.
        assertFalse(tela.isFinishing());
        assertNull(fichaSalva("7001"));
    }
}
