/*
 * Drives the check-in send dialog under Robolectric against a StandIn server. A test opens the
 * dialog with a mileage and a vehicle value, sets the e-mail list, the service order mode, the
 * priority or the requests box, and presses send. It then answers the chain of alerts by their
 * message text with responder, in the order the flow shows them. Results are read from the
 * server's collections (checkins, ordensServico, notasEntrada, pdfs, emailsEnviados) and from
 * files downloaded under external storage. Other tests cover a server lost partway through the
 * flow, and an unmarked checklist item that blocks sending before any request goes out.
 */
package com.example.hondamobile.checkin;

import static com.example.hondamobile.checkin.CheckinFluxo.abrirCheckin;
import static com.example.hondamobile.checkin.CheckinFluxo.aba;
import static com.example.hondamobile.checkin.CheckinFluxo.abrirEnvio;
import static com.example.hondamobile.checkin.CheckinFluxo.esperar;
import static com.example.hondamobile.checkin.CheckinFluxo.alerta;
import static com.example.hondamobile.checkin.CheckinFluxo.comVista;
import static com.example.hondamobile.checkin.CheckinFluxo.responder;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.example.hondamobile.R;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stub.server.CheckinEnvioOperations;
import stub.server.StandIn;

/** Sending the check-in, its service order, the entry invoice and the check-in PDF. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EnvioCheckinTest {

    /**
     * Created and started afresh in setUp. One test stops it early, and tearDown stops it again.
     */
    private StandIn server;

    @Before
    public void setUp() throws Exception {
        server = new StandIn().start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void enviarGeraAOsANotaDeEntradaEOPdfDoCheckin() throws Exception {
        // Read before sending, because the new order is expected to take the highest existing
        // NroOs plus one, or 1 when there are none.
        int proximaOs = maiorOs() + 1;
        CheckinActivity checkin = abrirCheckin(server, "carlos", "LOGÍSTICA NORTE S.A.");
        Dialog envio = abrirEnvio(checkin, "241000", "350000");
        ((EditText) envio.findViewById(R.id.et_lista_emails_checkin)).setText("frota@lognorte.example");
        ((RadioButton) envio.findViewById(R.id.abertura_os_unica_rb)).setChecked(true);
        Spinner categorias = envio.findViewById(R.id.sp_categoria_os);
        // GERAL is the category selected by default when a single order is chosen.
        assertEquals("GERAL", categorias.getSelectedItem());
        // The requests box starts ticked, which later puts the requests section into the check-in
        // PDF.
        assertEquals(R.drawable.check_vw, caixa(envio, R.id.cb_checklist_envio_popup_solicitacao)); // requests: ticked
        envio.findViewById(R.id.view_send_checklist).performClick();

        // Each call answers the alert whose message contains the text. The order is: order
        // created, offer of an entry invoice, free description question, and invoice number 551
        // reported.
        responder("gerada com sucesso", DialogInterface.BUTTON_POSITIVE);
        responder("Deseja gerar a nota fiscal de entrada", DialogInterface.BUTTON_POSITIVE);
        responder("descrição livre", DialogInterface.BUTTON_POSITIVE);
        responder("Nota fiscal de entrada Nº 551", DialogInterface.BUTTON_POSITIVE);
        // Local path where the check-in PDF for 9001 is downloaded; its bytes are compared with
        // the server copy below.
        File pdf = new File(Environment.getExternalStorageDirectory(), "honda-mobile/checkins/9001/pdf_9001.pdf");
        // printing checks the downloaded file with the PDF view, whose renderer does not load here
        esperar(() -> alerta("Arquivo de PDF invalido.") != null);

        // The check-in record on the server now carries the mileage typed in the dialog.
        JsonObject enviado = server.data().byKey("checkins", "CodigoCheckin", "9001");
        assertEquals(241000, enviado.get("Quilometragem").getAsInt());
        JsonObject os = server.data().byKey("ordensServico", "Contato", "7004");
        assertEquals(proximaOs, os.get("NroOs").getAsInt());
        assertEquals("GERAL", os.get("DesCategoria").getAsString());
        assertEquals(241000, os.get("Km").getAsInt());
        // Looks up the invoice by the new order's number, which is converted to a String to match
        // the key.
        JsonObject nota = server.data().byKey("notasEntrada", "NroOs", String.valueOf(proximaOs));
        assertEquals(551, nota.get("NumeroNotaFiscal").getAsInt());
        assertEquals(350000.0, nota.get("ValorVeiculo").getAsDouble(), 0.001);
        // True because the free description question was answered with the positive button.
        assertTrue(nota.get("DescricaoLivre").getAsBoolean());
        JsonObject pdfServidor = server.data().byKey("pdfs", "Caminho", "PDF/Checkin/10.1/checkin_9001.pdf");
        // The server keeps the PDF as base64 in Conteudo, and the downloaded file must match it
        // byte for byte.
        assertArrayEquals(Base64.getDecoder().decode(pdfServidor.get("Conteudo").getAsString()), Files.readAllBytes(pdf.toPath()));
        // ISO-8859-1 maps each byte to one char, so these text checks look at the raw PDF bytes
        // without decoding errors.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF-"));
        // The Tj text operator drawing "Solicitações" shows that the requests section was printed,
        // because the box was left ticked.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").contains("(Solicitações) Tj"));
        // Finds the e-mail whose attachment is this check-in's PDF and checks that it went to the
        // address typed in the dialog.
        JsonObject email = server.data().first("emailsEnviados", e -> e.get("Anexo").getAsString().endsWith("checkin_9001.pdf"));
        assertEquals("frota@lognorte.example", email.getAsJsonArray("Para").get(0).getAsString());
    }

    @Test
    public void semRedeParaANotaDeEntradaOProgressoSaiDaTela() throws Exception {
        CheckinActivity checkin = abrirCheckin(server, "carlos", "LOGÍSTICA NORTE S.A.");
        Dialog envio = abrirEnvio(checkin, "241000", "350000");
        ((RadioButton) envio.findViewById(R.id.abertura_os_unica_rb)).setChecked(true);
        envio.findViewById(R.id.view_send_checklist).performClick();
        // Waits for the first alert while the server is still up, so only the steps after it lose
        // the network.
        esperar(() -> alerta("gerada com sucesso") != null);
        // From here on, requests made after this alert cannot reach the server.
        server.stop();
        responder("gerada com sucesso", DialogInterface.BUTTON_POSITIVE);
        // A confirm_dialog fragment appearing marks that the failed step has been handled.
        esperar(() -> checkin.getFragmentManager().findFragmentByTag("confirm_dialog") != null);

        // The progress fragment must be gone once that failure is shown.
        assertNull(checkin.getFragmentManager().findFragmentByTag("progress_dialog"));
    }

    @Test
    public void osPorTipoComPrioridadeEValorDoVeiculoPedidoNaNotaRecusada() throws Exception {
        CheckinActivity checkin = abrirCheckin(server, "carlos", "LOGÍSTICA NORTE S.A.");
        // A vehicle value of "0" makes the flow ask for the value later, in the MSG_VALOR_VEICULO
        // popup.
        Dialog envio = abrirEnvio(checkin, "241000", "0");
        ((CheckBox) envio.findViewById(R.id.cb_checklist_envio_popup_email)).performClick(); // no e-mail
        envio.findViewById(R.id.cb_checklist_envio_popup_solicitacao).performClick();
        // After one click, the requests box shows its unticked drawable, so the PDF must leave out
        // the requests section.
        assertEquals(R.drawable.check_vw_disable, caixa(envio, R.id.cb_checklist_envio_popup_solicitacao)); // requests: unticked
        ((RadioButton) envio.findViewById(R.id.abertura_os_por_tipo_rb)).setChecked(true);
        Spinner prioridade = envio.findViewById(R.id.sp_prioridade_veiculo);
        // The priority list is filled in the background, so selecting before the adapter exists
        // would fail.
        esperar(() -> prioridade.getAdapter() != null);
        // Index 2 is URGENTE, and the orders below store PrioridadeVeiculo as "2".
        prioridade.setSelection(2);
        assertEquals("URGENTE", prioridade.getSelectedItem());
        envio.findViewById(R.id.view_send_checklist).performClick();

        responder("Ordem de Serviço Revisão Nº", DialogInterface.BUTTON_POSITIVE);
        esperar(() -> alerta(CheckinEnvioOperations.MSG_VALOR_VEICULO) != null);
        Dialog valor = alerta(CheckinEnvioOperations.MSG_VALOR_VEICULO);
        ((EditText) valor.findViewById(R.id.etValorVeiculoPopUp)).setText("280000");
        responder(CheckinEnvioOperations.MSG_VALOR_VEICULO, DialogInterface.BUTTON_POSITIVE);
        // Declines the entry invoice; the next alert reports that it was not generated.
        responder("Deseja gerar a nota fiscal de entrada", DialogInterface.BUTTON_NEGATIVE);
        responder("não foi gerada", DialogInterface.BUTTON_POSITIVE);
        esperar(() -> server.data().byKey("pdfs", "Caminho", "PDF/Checkin/10.1/checkin_9001.pdf") != null);
        // With requests unticked, the server's copy of the PDF must not contain the requests text
        // operator.
        assertFalse(new String(Base64.getDecoder().decode(server.data().byKey("pdfs", "Caminho", "PDF/Checkin/10.1/checkin_9001.pdf")
                .get("Conteudo").getAsString()), "ISO-8859-1").contains("(Solicitações) Tj"));

        List<JsonObject> ordens = server.data().find("ordensServico", o -> o.get("Contato").getAsInt() == 7004);
        // Choosing one order per type produces four orders for contact 7004.
        assertEquals(4, ordens.size());
        // Concatenates the TipoOS values in the order the server lists them, so both the set of
        // types and their order are checked.
        assertEquals("EIGR", ordens.stream().map(o -> o.get("TipoOS").getAsString()).reduce("", String::concat));
        for (JsonObject os : ordens) {
            assertEquals("2", os.get("PrioridadeVeiculo").getAsString());
        }
        // The fourth order, REVISÃO PROGRAMADA, is the one marked NotaEntradaRecusada after the
        // invoice was declined.
        JsonObject revisao = ordens.get(3);
        assertEquals("REVISÃO PROGRAMADA", revisao.get("DesCategoria").getAsString());
        assertTrue(revisao.get("NotaEntradaRecusada").getAsBoolean());
        // The invoice collection holds a single record after this flow.
        assertEquals(1, server.data().list("notasEntrada").size());
        for (JsonObject os : ordens) { // each order's print (ImpressaoOS), downloaded
            // Each order's print is downloaded to os_<NroOs>.pdf, and the test waits until each
            // file has content.
            File impressao = new File(Environment.getExternalStorageDirectory(), "honda-mobile/evidencias/10.1/os_" + os.get("NroOs").getAsString() + ".pdf");
            esperar(() -> impressao.length() > 0);
        }
    }

    @Test
    public void umItemDoChecklistSemMarcarImpedeOEnvio() throws Exception {
        CheckinActivity checkin = abrirCheckin(server, "carlos", "LOGÍSTICA NORTE S.A.");
        // Visiting the Checklist tab and then Resumo, with no item marked, leaves the checklist
        // unmarked when send is pressed.
        aba(checkin, "Checklist");
        aba(checkin, "Resumo");
        shadowOf(checkin).clickMenuItem(R.id.enviar_actbar);

        // The alert names the unmarked item and tells the user to mark it OK or NOK.
        assertNotNull(alerta("do Checklist não está marcado. Marque como \"OK\" ou \"NOK\" para habilitar envio."));
        // The send dialog never opens.
        assertNull(comVista(R.id.view_send_checklist));
        // No request ending in manterCheckinApollo was made, so nothing was sent.
        assertFalse(server.requests().stream().anyMatch(r -> r.endsWith("manterCheckinApollo")));
    }

    /** What a box of the send dialog shows: the drawable the screen draws (it has no box of the platform's own). */
    private static int caixa(Dialog envio, int id) {
        CheckBox caixa = envio.findViewById(id);
        // The box has no button drawable, so its state is read from the resource id that its
        // background was created from.
        assertNull(caixa.getButtonDrawable());
        return shadowOf(caixa.getBackground()).getCreatedFromResId();
    }

    private int maiorOs() {
        // The predicate accepts every order, and orElse gives 0 when the collection is empty.
        return server.data().find("ordensServico", o -> true).stream().mapToInt(o -> o.get("NroOs").getAsInt()).max().orElse(0);
    }
}
