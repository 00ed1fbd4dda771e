/*
 * Four tests cover the check-in's requests tab and the request editor it starts for result. Each
 * test opens a check-in through CheckinFluxo and builds the editor from the intent the tab
 * started. It fills the editor by searching services, parts and packages, then passes the editor's
 * result back to the check-in with salvar. salvar relies on the pedido field that the last editor
 * call set. The first tests assert the totals shown on screen. The last one also checks what the
 * send stored on the server: the deleted request flagged Excluida, absent from the PDF, and no
 * service order with contact 7004.
 */
package com.example.hondamobile.checkin;

import static com.example.hondamobile.checkin.CheckinFluxo.abrirCheckin;
import static com.example.hondamobile.checkin.CheckinFluxo.aguardar;
import static com.example.hondamobile.checkin.CheckinFluxo.alerta;
import static com.example.hondamobile.checkin.CheckinFluxo.abrirEnvio;
import static com.example.hondamobile.checkin.CheckinFluxo.aba;
import static com.example.hondamobile.checkin.CheckinFluxo.esperar;
import static com.example.hondamobile.checkin.CheckinJobsTest.texts;
import static com.example.hondamobile.checkin.CheckinFluxo.linha;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.hondamobile.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Json;
import stub.server.StandIn;

/** The service requests tab and the request editor. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SolicitacoesCheckinTest {

    /**
     * A new StandIn is started before each test and stopped after it, so each test starts from the
     * seed data.
     */
    private StandIn server;

    @Before
    public void setUp() throws Exception {
        server = new StandIn().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void umaSolicitacaoComServicoEPecaEntraNaListaComSeuTotalEEditadaOMuda() throws Exception {
        CheckinActivity checkin = abrirCheckin(server, "carlos", "LOGÍSTICA NORTE S.A.");
        View aba = aba(checkin, "Solicitações");
        // novaSolicitacao sets pedido, which salvar below needs to return the result to the right
        // request.
        ManutencaoSolicitacaoActivity editor = novaSolicitacao(checkin);

        ((EditText) editor.findViewById(R.id.et_checkin_solicitacao)).setText("Revisão dos freios");
        ((Spinner) editor.findViewById(R.id.sp_tipos_servicos)).setSelection(2); // GARANTIA

        // The service is picked before the part, so the chosen list holds the service at row 0 and
        // the pad at row 1.
        buscarEEscolher(editor, R.id.et_buscar_servico_solicitacao, R.id.ivBuscarServicos, R.id.lv_buscar_servicos_solicitacao, "freio");
        buscarEEscolher(editor, R.id.etBuscarPecaSolicitacao, R.id.ivBuscarPecas, R.id.lv_buscar_pecas_solicitacao, "pastilha");

        ListView escolhidos = editor.findViewById(R.id.lv_itens_escolhidos_solicitacao);
        assertEquals(2, escolhidos.getAdapter().getCount());
        // Sets the pad's quantity (row 1) to 2.
        quantidade(escolhidos, 1, "2");

        salvar(checkin, editor);

        ExpandableListView lista = aba.findViewById(R.id.elvSolicitacoes);
        // The saved request becomes the tab's single group.
        assertEquals(1, lista.getExpandableListAdapter().getGroupCount());
        View solicitacao = linha(lista, 0);
        assertEquals("Revisão dos freios", ((TextView) solicitacao.findViewById(R.id.tvDescricaoSolicitacaoCheckin)).getText().toString());
        // REVISÃO DE FREIOS 2.5 h x 320,00 + 2 PASTILHA DE FREIO DIANTEIRA x 420,00
        assertEquals("R$ 1.640,00", ((TextView) solicitacao.findViewById(R.id.tvValorSolicitacaoCheckin)).getText().toString());
        // The tab's total equals the single request's value, 2.5 × 320,00 + 2 × 420,00 = 800,00 +
        // 840,00.
        assertEquals("R$ 1.640,00", ((TextView) checkin.findViewById(R.id.tv_total_solicitacoes_valor)).getText().toString());

        solicitacao.findViewById(R.id.ibEditarSolicitacaoCheckin).performClick(); // one pad instead of two
        // The edit button starts a new editor for result; editor() replaces pedido, so the save
        // goes back to this edit.
        editor = editor(checkin);
        quantidade(editor.findViewById(R.id.lv_itens_escolhidos_solicitacao), 1, "1");
        salvar(checkin, editor);
        // With one pad the total drops to 800,00 + 420,00 = 1.220,00.
        assertEquals("R$ 1.220,00", ((TextView) checkin.findViewById(R.id.tv_total_solicitacoes_valor)).getText().toString());
    }

    @Test
    public void naHondaOPeriodicoDaQuilometragemEUmPacotePreenchemOsItens() throws Exception {
        // The agenda's check-in belongs to a HOND filial as ana.
        CheckinActivity checkin = abrirCheckin(server, "ana", "RICARDO GOMES");
        View aba = aba(checkin, "Solicitações");
        ManutencaoSolicitacaoActivity editor = novaSolicitacao(checkin);

        // BIZ 125 with 8,700 km: the 6,000 km service is the one due.
        Spinner periodicos = editor.findViewById(R.id.sp_solicitacoes_predefinidas);
        // The periodic services load asynchronously; the list is ready at three entries, with the
        // 6,000 km revision at index 2.
        esperar(() -> periodicos.getAdapter() != null && periodicos.getAdapter().getCount() == 3);
        aguardar(50);
        assertEquals("REVISÃO 6.000 KM", periodicos.getAdapter().getItem(2));
        periodicos.setSelection(2);
        aguardar(50);
        EditText descricao = editor.findViewById(R.id.et_checkin_solicitacao);
        assertEquals("REVISÃO 6.000 KM", descricao.getText().toString());
        // Choosing a periodic service fills the description and disables the field.
        assertFalse(descricao.isEnabled());
        ListView escolhidos = editor.findViewById(R.id.lv_itens_escolhidos_solicitacao);
        // The periodic service brings four items into the chosen list.
        assertEquals(4, escolhidos.getAdapter().getCount());

        editor.findViewById(R.id.ivBuscarPacotes).performClick();
        ListView pacotes = editor.findViewById(R.id.lv_buscar_pacote_solicitacao);
        // The package search is asynchronous; it is done at three results.
        esperar(() -> pacotes.getAdapter().getCount() == 3);
        linha(pacotes, 2).findViewById(R.id.ibActionItemSolicitacaoCheckin).performClick(); // KIT RELAÇÃO
        assertEquals(5, escolhidos.getAdapter().getCount()); // its service is already in

        salvar(checkin, editor);
        ExpandableListView lista = aba.findViewById(R.id.elvSolicitacoes);
        // The value adds 22,90 + 31,50 + 135,00 (1,5 × 90,00) + 7,50 (0,3 × 25,00) + 189,90 =
        // 386,80.
        View solicitacao = linha(lista, 0);
        assertEquals("REVISÃO 6.000 KM", ((TextView) solicitacao.findViewById(R.id.tvDescricaoSolicitacaoCheckin)).getText().toString());
        // 22,90 + 31,50 + 1,5 x 90,00 + 0,3 x 25,00 + 189,90
        assertEquals("R$ 386,80", ((TextView) solicitacao.findViewById(R.id.tvValorSolicitacaoCheckin)).getText().toString());
    }

    @Test
    public void semDescricaoPecaSemEstoqueEServicoInexistenteSaoAvisados() throws Exception {
        CheckinActivity checkin = abrirCheckin(server, "carlos", "LOGÍSTICA NORTE S.A.");
        aba(checkin, "Solicitações");
        ManutencaoSolicitacaoActivity editor = novaSolicitacao(checkin);

        // Saving with no description shows an alert, and the editor stays open (not finishing).
        shadowOf(editor).clickMenuItem(R.id.salvar_solicitacao_actbar);
        aguardar(20);
        assertNotNull(alerta("Para poder salvar uma solicitação, esta deve conter ao menos uma descrição"));
        assertFalse(editor.isFinishing());

        // The "disco" part has no stock. Choosing it asks about a purchase and leaves the chosen
        // list empty.
        buscarEEscolher(editor, R.id.etBuscarPecaSolicitacao, R.id.ivBuscarPecas, R.id.lv_buscar_pecas_solicitacao, "disco");
        assertNotNull(alerta("Peça sem estoque. Deseja solicitar compra ?"));
        assertEquals(0, ((ListView) editor.findViewById(R.id.lv_itens_escolhidos_solicitacao)).getAdapter().getCount());

        ((TextView) editor.findViewById(R.id.et_buscar_servico_solicitacao)).setText("pintura");
        editor.findViewById(R.id.ivBuscarServicos).performClick();
        // The service search is asynchronous, so the test polls until the not-found alert appears.
        esperar(() -> alerta("Nenhum serviço encontrado para \"pintura\".") != null);
    }

    @Test
    public void asMidiasDeUmaSolicitacaoSeAbremEAExcluidaVaiMarcadaNoEnvio() throws Exception {
        // The request with media is added on the server before the check-in opens, so the tab
        // lists it at group 0.
        solicitacaoComMidiasNoCheckin9001();
        CheckinActivity checkin = abrirCheckin(server, "carlos", "LOGÍSTICA NORTE S.A.");
        View aba = aba(checkin, "Solicitações");
        ExpandableListView lista = aba.findViewById(R.id.elvSolicitacoes);

        // The image button opens a dialog titled with the media package's title that shows its
        // texts.
        linha(lista, 0).findViewById(R.id.ibImageSolicitacaoCheckin).performClick();
        android.app.AlertDialog midias = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Pastilhas", shadowOf(midias).getTitle().toString());
        assertTrue(texts(midias.getWindow().getDecorView()).contains("FUNÇÃO: converte a energia do movimento em calor."));
        // The dialog is dismissed so that the next getLatestDialog returns the video list.
        midias.dismiss();

        linha(lista, 0).findViewById(R.id.ibVideoSolicitacaoCheckin).performClick();
        android.app.AlertDialog videos = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Como medir a pastilha", videos.getListView().getAdapter().getItem(0));
        shadowOf(videos).clickOnItem(0);
        Intent video = shadowOf(checkin).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("http://videos.example/pastilha.mp4", video.getDataString());
        assertEquals("video/*", video.getType());

        // Deleting removes the request from the tab; the send below still includes it, flagged as
        // deleted.
        linha(lista, 0).findViewById(R.id.ibExcluirSolicitacaoCheckin).performClick();
        assertEquals(0, lista.getExpandableListAdapter().getGroupCount());

        Dialog envio = abrirEnvio(checkin, "241000", "350000");
        ((CheckBox) envio.findViewById(R.id.cb_checklist_envio_popup_email)).performClick();
        ((RadioButton) envio.findViewById(R.id.rb_nao_gerar_os)).setChecked(true);
        // The stored PDF at this path marks the end of the send, which was set up with e-mail
        // toggled and no service order.
        envio.findViewById(R.id.view_send_checklist).performClick();
        esperar(() -> server.data().byKey("pdfs", "Caminho", "PDF/Checkin/10.1/checkin_9001.pdf") != null);

        // Reads the sent request from the server's copy of check-in 9001.
        JsonObject enviada = server.data().byKey("checkins", "CodigoCheckin", "9001").getAsJsonArray("Solicitacoes").get(0).getAsJsonObject();
        assertEquals("1", Json.str(enviada, "CodigoSolicitacao"));
        assertEquals("true", Json.str(enviada, "Excluida"));
        // ISO-8859-1 maps every byte to one char, so contains can search the decoded PDF bytes for
        // the description.
        String pdf = new String(Base64.getDecoder().decode(server.data().byKey("pdfs", "Caminho", "PDF/Checkin/10.1/checkin_9001.pdf")
                .get("Conteudo").getAsString()), StandardCharsets.ISO_8859_1);
        assertFalse(pdf.contains("TROCA DE PASTILHAS"));
        // No service order with contact 7004 is stored, since rb_nao_gerar_os was chosen.
        assertTrue(server.data().find("ordensServico", o -> o.get("Contato").getAsInt() == 7004).isEmpty());
    }

    /**
     * The intent of the editor started last. editor() sets it and salvar reads it, so each salvar
     * must follow its own editor call.
     */
    private ShadowActivity.IntentForResult pedido;

    /** Opens the request editor from the tab's menu. */
    private ManutencaoSolicitacaoActivity novaSolicitacao(CheckinActivity checkin) {
        // The menu item starts the editor for result on the check-in; editor() then takes that
        // started intent.
        shadowOf(checkin).clickMenuItem(R.id.nova_solicitacao_actbar);
        return editor(checkin);
    }

    /** The request editor the check-in screen started for result. */
    private ManutencaoSolicitacaoActivity editor(CheckinActivity checkin) {
        // Takes the next activity the check-in started for result and builds it through setup, so
        // the editor is created and resumed.
        pedido = shadowOf(checkin).getNextStartedActivityForResult();
        return Robolectric.buildActivity(ManutencaoSolicitacaoActivity.class, pedido.intent).setup().get();
    }

    /** Saves the request in the editor and hands the editor's result back to the check-in. */
    private void salvar(CheckinActivity checkin, ManutencaoSolicitacaoActivity editor) {
        // Saving sets the editor's result code and intent; receiveResult passes them to the
        // check-in under the original request intent.
        shadowOf(editor).clickMenuItem(R.id.salvar_solicitacao_actbar);
        shadowOf(checkin).receiveResult(pedido.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** Types the quantity of the chosen item at this row into its quantity popup. */
    private static void quantidade(ListView escolhidos, int posicao, String quantidade) {
        // The row's quantity button opens a popup, taken as the latest dialog; the typed value
        // applies only once confirmed.
        linha(escolhidos, posicao).findViewById(R.id.btQuantidade).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.et_checkin_quantidade_item)).setText(quantidade);
        popup.findViewById(R.id.bt_checkin_quantidade_item_confirmar).performClick();
    }

    /** Types the text into a search field of the editor, searches and picks the first item found. */
    private static void buscarEEscolher(ManutencaoSolicitacaoActivity editor, int campo, int buscar, int resultado, String texto)
            throws InterruptedException {
        ((TextView) editor.findViewById(campo)).setText(texto);
        // The search runs asynchronously; the results list is polled until it has a row, then its
        // first row's action button adds the item.
        editor.findViewById(buscar).performClick();
        ListView itens = editor.findViewById(resultado);
        esperar(() -> itens.getAdapter().getCount() > 0);
        linha(itens, 0).findViewById(R.id.ibActionItemSolicitacaoCheckin).performClick();
    }

    /** Check-in 9001 already has a request on the server, with a media package and a video. */
    private void solicitacaoComMidiasNoCheckin9001() {
        // The seeded request has code 1 and Excluida false. It has a media package titled
        // "Pastilhas" with one text, and one video.
        JsonObject solicitacao = JsonParser.parseString("{\"CodigoSolicitacao\":1,\"DescricaoSolicitacao\":\"TROCA DE PASTILHAS\","
                + "\"CodigoSolicitacaoOrigem\":0,\"CodigoTipoServico\":\"E\",\"ValorTotal\":\"0\",\"Editavel\":true,\"Itens\":[],"
                + "\"CodigoItemChecklist\":0,\"Excluida\":false,\"TipoClassificacao\":2,"
                + "\"PacoteMidia\":{\"TituloPacote\":\"Pastilhas\",\"Midias\":[{\"Textos\":[{\"Tipo\":\"T\",\"Titulo\":\"FUNÇÃO\","
                + "\"Texto\":\"converte a energia do movimento em calor.\"}],\"Imagens\":[\"checkin_sketch_documentos\"]}]},"
                + "\"VideosMidia\":[{\"TituloVideo\":\"Como medir a pastilha\",\"UrlVideo\":\"http://videos.example/pastilha.mp4\"}]}")
                .getAsJsonObject();
        // It is appended to the Solicitacoes of the server's check-in 9001.
        server.data().byKey("checkins", "CodigoCheckin", "9001").getAsJsonArray("Solicitacoes").add(solicitacao);
    }
}
