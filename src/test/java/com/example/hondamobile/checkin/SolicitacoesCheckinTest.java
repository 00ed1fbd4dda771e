package com.example.hondamobile.checkin;

import static com.example.hondamobile.checkin.CheckinParte2Fluxo.abrirCheckin;
import static com.example.hondamobile.checkin.CheckinParte2Fluxo.aba;
import static com.example.hondamobile.checkin.CheckinParte2Fluxo.confirmarCliente;
import static com.example.hondamobile.checkin.CheckinParte2Fluxo.esperar;
import static com.example.hondamobile.checkin.CheckinParte2Fluxo.linha;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.hondamobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StandIn;

/** Job 3: the service requests tab and the request editor. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SolicitacoesCheckinTest {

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
    public void umaSolicitacaoComServicoEPecaEntraNaListaComSeuTotal() throws Exception {
        CheckinActivity checkin = abrirCheckin(server, "carlos", "10.1", "7004");
        confirmarCliente(checkin);
        View aba = aba(checkin, "Solicitações");
        shadowOf(checkin).clickMenuItem(R.id.nova_solicitacao_actbar);
        ShadowActivity.IntentForResult pedido = shadowOf(checkin).getNextStartedActivityForResult();
        ManutencaoSolicitacaoActivity editor = Robolectric.buildActivity(ManutencaoSolicitacaoActivity.class, pedido.intent).setup().get();

        ((EditText) editor.findViewById(R.id.et_checkin_solicitacao)).setText("Revisão dos freios");
        ((Spinner) editor.findViewById(R.id.sp_tipos_servicos)).setSelection(2); // GARANTIA

        ((TextView) editor.findViewById(R.id.et_buscar_servico_solicitacao)).setText("freio");
        editor.findViewById(R.id.ivBuscarServicos).performClick();
        ListView servicos = editor.findViewById(R.id.lv_buscar_servicos_solicitacao);
        esperar(() -> servicos.getAdapter().getCount() > 0);
        linha(servicos, 0).findViewById(R.id.ibActionItemSolicitacaoCheckin).performClick();

        ((TextView) editor.findViewById(R.id.etBuscarPecaSolicitacao)).setText("pastilha");
        editor.findViewById(R.id.ivBuscarPecas).performClick();
        ListView pecas = editor.findViewById(R.id.lv_buscar_pecas_solicitacao);
        esperar(() -> pecas.getAdapter().getCount() > 0);
        linha(pecas, 0).findViewById(R.id.ibActionItemSolicitacaoCheckin).performClick();

        ListView escolhidos = editor.findViewById(R.id.lv_itens_escolhidos_solicitacao);
        assertEquals(2, escolhidos.getAdapter().getCount());
        linha(escolhidos, 1).findViewById(R.id.btQuantidade).performClick();
        Dialog quantidade = ShadowDialog.getLatestDialog();
        ((EditText) quantidade.findViewById(R.id.et_checkin_quantidade_item)).setText("2");
        quantidade.findViewById(R.id.bt_checkin_quantidade_item_confirmar).performClick();

        shadowOf(editor).clickMenuItem(R.id.salvar_solicitacao_actbar);
        shadowOf(checkin).receiveResult(pedido.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        ExpandableListView lista = aba.findViewById(R.id.elvSolicitacoes);
        assertEquals(1, lista.getExpandableListAdapter().getGroupCount());
        View solicitacao = linha(lista, 0);
        assertEquals("Revisão dos freios", ((TextView) solicitacao.findViewById(R.id.tvDescricaoSolicitacaoCheckin)).getText().toString());
        // REVISÃO DE FREIOS 2.5 h x 320,00 + 2 PASTILHA DE FREIO DIANTEIRA x 420,00
        assertEquals("R$ 1.640,00", ((TextView) solicitacao.findViewById(R.id.tvValorSolicitacaoCheckin)).getText().toString());
        assertEquals("R$ 1.640,00", ((TextView) checkin.findViewById(R.id.tv_total_solicitacoes_valor)).getText().toString());
    }
}
