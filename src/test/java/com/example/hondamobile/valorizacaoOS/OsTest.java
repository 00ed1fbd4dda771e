/*
 * Tests the service-order screens opened from dashboard tile 7, and provides static helpers that
 * RomaneioTest uses too. tile taps a dashboard tile and returns the intent it starts. until
 * advances the paused main looper's clock while polling. aberta waits for a given activity to be
 * started. assinar draws a stroke on the signature dialog and confirms it. valorizacao chains the
 * search by order code into the valuation screen and waits for its total. The tests check the
 * search, the totals and the entry signature, the withdrawal with its PDF, and the entry invoice
 * with its two follow-up questions.
 */
package com.example.hondamobile.valorizacaoOS;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hondamobile.Behind;
import com.example.hondamobile.R;
import com.example.hondamobile.dashboard.DashboardActivity;
import com.example.hondamobile.dashboard.DashboardGridAdapter;
import br.linx.dmscore.views.pdf.VisualizarPdfActivity;
import linx.lib.model.general.Funcionalidade;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import androidx.appcompat.view.menu.MenuBuilder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ViewGroup;


import com.google.gson.JsonObject;


import linx.lib.model.ordemServico.valorizacaoOs.OrdemServico;

import stub.server.StandIn;

/** Service orders: tile 7 of the dashboard, behind the refused login. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OsTest {

    /**
     * A new server per test, started before Behind.login and stopped after the test.
     */
    private StandIn server;

    @Before
    public void setUp() throws Exception {
        server = new StandIn().start();
        Behind.login(server, "carlos");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The screen a dashboard tile opens, by its id. */
    public static Intent tile(int id) {
        // Takes the dashboard from Behind.dashboard() and scans only the Pós-Vendas grid. It taps
        // the first tile whose Funcionalidade id matches and returns the next started intent, or
        // null if none was started. It throws AssertionError when no tile has the id.
        DashboardActivity dashboard = Behind.dashboard().get();
        GridView grid = dashboard.findViewById(R.id.gvFuncionalidadesPosVendas);
        DashboardGridAdapter adapter = (DashboardGridAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((Funcionalidade) adapter.getItem(i)).getIdFuncionalidade() == id) {
                // The tapped view is built by the adapter itself, and both position and row id are
                // the index i.
                grid.performItemClick(adapter.getView(i, null, grid), i, i);
                return shadowOf(dashboard).getNextStartedActivity();
            }
        }
        throw new AssertionError("no tile " + id);
    }

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of a 50 ms sleep followed by advancing the looper clock 50 ms, about 10
        // s in all. idleFor also runs tasks posted with a delay up to that time, which a plain
        // idle would leave queued. The condition is tested before each round, so a condition that
        // already holds returns at once.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Builds the search screen from the intent tile 7 starts, taking it through setup.
     */
    static BuscarValorizacaoActivity busca() {
        return Robolectric.buildActivity(BuscarValorizacaoActivity.class, tile(7)).setup().get();
    }

    @Test
    public void searchesOpenOrdersByNameAndOpensTheValuation() throws Exception {
        BuscarValorizacaoActivity busca = busca();
        EditText nome = busca.findViewById(R.id.etBuscaClienteNome);
        // The name field is given focus before text is typed into it, as when a user edits it.
        shadowOf(busca).setCurrentFocus(nome);
        nome.setText("lo"); // a name needs 3 letters: no search yet
        // The search button is disabled for a 2-letter name.
        assertFalse(busca.findViewById(R.id.bBuscarOs).isEnabled());
        nome.setText("log");
        ((CheckBox) busca.findViewById(R.id.cbBuscaOsAberta)).setChecked(true);
        busca.findViewById(R.id.bBuscarOs).performClick();
        ListView lista = busca.findViewById(R.id.lvResultadosOs);
        // The search answer is posted to the looper, so rows appear only after until drives it.
        until(() -> lista.getAdapter().getCount() > 0);

        View linha = lista.getAdapter().getView(0, null, lista);
        assertEquals("4821", ((TextView) linha.findViewById(R.id.tvCodOs)).getText().toString());
        assertEquals("LOGISTICA RAPIDA SA", ((TextView) linha.findViewById(R.id.tvNomeCliente)).getText().toString());
        // The tap goes to the row's llItem view, not to the list item, since that view is what
        // starts the valuation here.
        linha.findViewById(R.id.llItem).performClick();
        // The intent is only read, not built, because this test checks only which activity was
        // asked for.
        Intent valorizacao = shadowOf(busca).getNextStartedActivity();
        assertEquals(ValorizacaoActivity.class.getName(), valorizacao.getComponent().getClassName());
    }

    /** The valuation of order 4821 of branch 10.1 (MBB, C), opened from its search row. */
    static ValorizacaoActivity valorizacao() throws Exception {
        BuscarValorizacaoActivity busca = busca();
        EditText codigo = busca.findViewById(R.id.etBuscaCodigoOs);
        shadowOf(busca).setCurrentFocus(codigo);
        codigo.setText("4821");
        busca.findViewById(R.id.bBuscarOs).performClick();
        ListView lista = busca.findViewById(R.id.lvResultadosOs);
        until(() -> lista.getAdapter().getCount() > 0);
        lista.getAdapter().getView(0, null, lista).findViewById(R.id.llItem).performClick();
        ValorizacaoActivity valorizacao = Robolectric.buildActivity(ValorizacaoActivity.class,
                shadowOf(busca).getNextStartedActivity()).setup().get();
        TextView total = valorizacao.findViewById(R.id.tvTotalItemTotal);
        // An empty total means the valuation has not loaded yet; the first non-empty text ends the
        // wait.
        until(() -> total.getText().length() > 0);
        return valorizacao;
    }

    /** Waits for the screen to start this activity (other intents, e.g. permission requests, skipped). */
    public static Intent aberta(Activity tela, Class<? extends Activity> activity) throws InterruptedException {
        // A one-element array lets the lambda store the intent it finds, since lambdas capture
        // only effectively final locals.
        Intent[] aberta = new Intent[1];
        until(() -> {
            // Each poll takes one started intent off the queue; intents for other activities are
            // dropped.
            Intent intent = shadowOf(tela).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && activity.getName().equals(intent.getComponent().getClassName())) {
                aberta[0] = intent;
            }
            return aberta[0] != null;
        });
        return aberta[0];
    }

    /** Draws a stroke on the DrawView of the latest dialog and presses its positive button. */
    public static void assinar() {
        // Idling first lets a dialog posted to the looper be shown before the scan.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = null;
        // Of all dialogs shown so far, the last one still showing that has a signImageParent is
        // kept.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.signImageParent) != null) {
                dialog = shown;
            }
        }
        ViewGroup parent = dialog.findViewById(R.id.signImageParent);
        // The drawing view is the first child of signImageParent.
        View desenho = parent.getChildAt(0);
        // Three events at 0, 10 and 20 ms form one stroke: down at (10,10), move to (60,40), up at
        // (120,30).
        desenho.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        desenho.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        desenho.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 30, 0));
        // The dialog may be a framework or an AppCompat AlertDialog; both are confirmed through
        // the positive button.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    @Test
    public void showsTheValuationWithTotalsByResponsibleAndSendsTheEntrySignature() throws Exception {
        ValorizacaoActivity valorizacao = valorizacao();
        assertEquals("4821", ((TextView) valorizacao.findViewById(R.id.tvCodigoOs)).getText().toString());
        assertEquals("ABERTA", ((TextView) valorizacao.findViewById(R.id.tvStatusOs)).getText().toString());
        // Items 630 + 320 (CLIENTE) and 210 + 180 (GARANTIA), plus franquia 100 and ICMS 12.50.
        assertEquals("R$ 1.452,50", ((TextView) valorizacao.findViewById(R.id.tvTotalItemTotal)).getText().toString());
        ViewGroup responsaveis = valorizacao.findViewById(R.id.ll_valorizacao_totais_responsaveis);
        StringBuilder porResponsavel = new StringBuilder();
        // Each row's name and value are joined as "name=value;", so both checks pass in any row
        // order and a failure prints every row.
        for (int i = 0; i < responsaveis.getChildCount(); i++) {
            View linha = responsaveis.getChildAt(i);
            porResponsavel.append(((TextView) linha.findViewById(R.id.tv_valorizacao_nome_responsavel)).getText())
                    .append('=').append(((TextView) linha.findViewById(R.id.tv_valorizacao_valor_responsavel)).getText()).append(';');
        }
        assertTrue(porResponsavel.toString(), porResponsavel.toString().contains("CLIENTE=R$ 950,00;"));
        // 210 + 180 = 390 under GARANTIA, and 630 + 320 = 950 under CLIENTE above.
        assertTrue(porResponsavel.toString(), porResponsavel.toString().contains("GARANTIA=R$ 390,00;"));

        valorizacao.findViewById(R.id.valorizacao_os_btn_assinar).performClick();
        assinar();
        // The always-true filter waits for any record in assinaturasOs, and the first one is read
        // below.
        until(() -> !server.data().find("assinaturasOs", a -> true).isEmpty());
        JsonObject assinatura = server.data().find("assinaturasOs", a -> true).get(0);
        assertEquals("4821", assinatura.get("NroOs").getAsString());
        // Checkout is false for this signature, which is taken through the plain assinar button.
        assertFalse(assinatura.get("Checkout").getAsBoolean());
        // The basic decoder is used here, so the Foto field must be Base64 without line breaks.
        byte[] png = java.util.Base64.getDecoder().decode(assinatura.get("Foto").getAsString());
        // 0x89 followed by 'P' opens the PNG signature.
        assertEquals((byte) 0x89, png[0]);
        assertEquals('P', png[1]);
    }

    @Test
    public void registersTheWithdrawalAndOpensTheOrderPdf() throws Exception {
        ValorizacaoActivity valorizacao = valorizacao();
        valorizacao.findViewById(R.id.valorizacao_os_btn_assinar_retirada).performClick();
        // The withdrawal popup is taken as the latest dialog shown after the button tap.
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.editTextNomeRetirada)).setText("JOSE MOTORISTA");
        ((EditText) popup.findViewById(R.id.editTextDocumentoRetirada)).setText("12345678");
        popup.findViewById(R.id.btn_Confirmar).performClick();

        // The server's retiradasOs list fills first, and the name typed above is then read back
        // from order 4821's record.
        until(() -> !server.data().find("retiradasOs", r -> true).isEmpty());
        assertEquals("JOSE MOTORISTA", server.data().byKey("ordensServico", "NroOs", "4821").get("NomeRetiradaCheckout").getAsString());

        // The order's PDF, downloaded through recuperarpdf and opened in the PDF view.
        Intent visualizar = aberta(valorizacao, VisualizarPdfActivity.class);
        // The PDF is saved under evidencias and the order's branch, 10.1.
        File pdf = new File(Environment.getExternalStorageDirectory(), "honda-mobile/evidencias/10.1/os_4821.pdf");
        assertEquals(pdf.getAbsolutePath(), visualizar.getStringExtra(VisualizarPdfActivity.PATH_FOR_FILE));
        // The server's pdfs record is found by its exact Caminho; the downloaded file must match
        // its decoded Base64 content byte for byte.
        assertArrayEquals(java.util.Base64.getDecoder().decode(server.data().byKey("pdfs", "Caminho",
                "C:\\LinxDMS\\PDF\\10.1\\os_4821.pdf").get("Conteudo").getAsString()), Files.readAllBytes(pdf.toPath()));
    }

    /**
     * Order 4821's customer may have an entry invoice: the menu item shows; the server asks for the
     * vehicle's value (412) and whether to type the invoice (208), each answer sent again.
     */
    @Test
    public void issuesTheEntryInvoiceAskingTheVehicleValueAndTheTypedInvoice() throws Exception {
        ValorizacaoActivity valorizacao = valorizacao();
        // An AppCompat MenuBuilder is created directly so the activity's options-menu callbacks
        // can be run without an action bar.
        Menu menu = new MenuBuilder(valorizacao);
        valorizacao.onCreateOptionsMenu(menu);
        valorizacao.onPrepareOptionsMenu(menu);
        // The item's visibility is polled because it only becomes visible after work run on the
        // looper.
        until(() -> menu.findItem(R.id.bt_gerar_nota_fiscal_entrada).isVisible());
        // performIdentifierAction runs the same path as selecting the item.
        menu.performIdentifierAction(R.id.bt_gerar_nota_fiscal_entrada, 0);

        until(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.etValorVeiculoPopUp) != null);
        AlertDialog valor = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) valor.findViewById(R.id.etValorVeiculoPopUp)).setText("85000");
        valor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Comparing references waits for a new dialog, the question of whether to type the
        // invoice.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != valor);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // type it: Sim
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog nota = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) nota.findViewById(R.id.etNumeroNotaFiscal)).setText("7788");
        ((EditText) nota.findViewById(R.id.etSerieNotaFiscal)).setText("2");
        ((EditText) nota.findViewById(R.id.etContador)).setText("1");
        // E21 is the transaction type already selected, checked before confirming.
        assertEquals("E21", ((android.widget.Spinner) nota.findViewById(R.id.spinnerTipoTransacao)).getSelectedItem());
        nota.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The invoice record is matched by NroOs 4821.
        until(() -> !server.data().find("notasEntrada", n -> "4821".equals(n.get("NroOs").getAsString())).isEmpty());
        JsonObject emitida = server.data().find("notasEntrada", n -> "4821".equals(n.get("NroOs").getAsString())).get(0);
        assertEquals(85000.0, emitida.get("ValorVeiculo").getAsDouble(), 0);
        assertTrue(emitida.get("DescricaoLivre").getAsBoolean());
        assertEquals(7788, emitida.get("NumeroNotaFiscal").getAsInt());
        // 3 calls to GeraNotaEntradaVeiculo: the first request, then one more after each of the
        // two answers (the vehicle value and the typed invoice).
        assertEquals(3, server.requests().stream().filter(r -> r.endsWith("/GeraNotaEntradaVeiculo")).count());
    }
}
