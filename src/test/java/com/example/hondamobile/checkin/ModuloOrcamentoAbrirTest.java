package com.example.hondamobile.checkin;

import static com.example.hondamobile.checkin.ModuloOrcamentoTela.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.hondamobile.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stub.server.StandIn;

/** Job 1: open the budget module from a check-in, read the budget's tabs, return the edited requests. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class ModuloOrcamentoAbrirTest {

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
    public void opensTheBudgetsOfTheCheckinAndReturnsTheRequestsTheServerKept() throws Exception {
        // Request 2 was deleted in the check-in: the server does not keep it.
        String checkin = "{\"CodigoCheckin\":9,\"Solicitacoes\":[{\"CodigoSolicitacao\":1,\"DescricaoSolicitacao\":\"TROCA DE OLEO\",\"CodigoTipoServico\":\"E\",\"ValorTotal\":\"125.90\","
                + "\"Itens\":[" + PECA_11 + "]},"
                + "{\"CodigoSolicitacao\":0,\"DescricaoSolicitacao\":\"RUIDO\",\"CodigoTipoServico\":\"E\",\"ValorTotal\":\"0\",\"Excluida\":true,\"Itens\":[]}]}";
        ModuloOrcamentoActivity activity = abrir(server, checkin).get();

        View orcamento = linha(activity, R.id.rv_orcamentos, 0);
        orcamento.performClick();
        esperar(() -> linha(activity, R.id.rv_pecas, 1) != null && linha(activity, R.id.rv_servicos, 0) != null);
        assertEquals("OLEO DE MOTOR", texto(linha(activity, R.id.rv_pecas, 1), R.id.tv_descricao_peca));
        assertEquals("08C35-B01", texto(linha(activity, R.id.rv_pecas, 1), R.id.tv_codigo_peca));
        assertEquals("TROCA DE OLEO", texto(linha(activity, R.id.rv_servicos, 0), R.id.tv_descricao_servico));
        assertEquals("JOAO MECANICO", ((android.widget.TextView) ((android.view.ViewGroup) linha(activity, R.id.rv_mecanicos, 0)).getChildAt(1)).getText().toString());

        assentar();
        activity.onBackPressed();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent resultado = shadow.getResultIntent();
        ArrayList<linx.lib.model.solicitacao.Solicitacao> solicitacoes =
                resultado.getParcelableArrayListExtra(ModuloOrcamentoActivity.EXTRA_SOLICITACOES);
        assertEquals(1, solicitacoes.size());
        assertEquals(1, solicitacoes.get(0).getCodigoSolicitacao());
        assertEquals(1, solicitacoes.get(0).getItensSolicitacao().get(0).getNroLancamento());
    }
}
