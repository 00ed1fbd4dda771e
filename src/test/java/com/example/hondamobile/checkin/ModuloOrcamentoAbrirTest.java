/*
 * Uses the ModuloOrcamentoTela helpers to open the budget module from a check-in that has a
 * request, read one budget's parts, services and mechanics, and return to the check-in. A StandIn
 * server is started per test. Unlike the check-in tests, this class sets no LooperMode. The
 * requests returned by voltar are checked for the item numbers the server assigned.
 */
package com.example.hondamobile.checkin;

import static com.example.hondamobile.checkin.ModuloOrcamentoTela.*;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hondamobile.R;

import java.util.ArrayList;

import linx.lib.model.solicitacao.Solicitacao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StandIn;

/**
 * Open the budget module from a check-in's requests tab, read the contact's budget in its
 * tabs and return the requests, numbered by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuloOrcamentoAbrirTest {

    /**
     * Started before the test and stopped after it.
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
    public void opensFromTheCheckinsMenuWithTheContactsBudgetsAndReturnsTheRequestsTheServerKept() throws Exception {
        // checkinComSolicitacao builds the check-in for AGENDA with one request, which is what
        // voltar returns at the end.
        CheckinActivity checkin = checkinComSolicitacao(server, AGENDA);
        ModuloOrcamentoActivity activity = abrir(checkin);

        // Agenda 7102's budgets 55 and 56.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_orcamentos)).getAdapter().getItemCount());
        // Tapping the first budget loads its details in the background, so the rows are polled for
        // before they are read.
        linha(activity, R.id.rv_orcamentos, 0).performClick();
        esperar(() -> linha(activity, R.id.rv_pecas, 1) != null && linha(activity, R.id.rv_servicos, 0) != null);
        assertEquals("OLEO DE MOTOR", texto(linha(activity, R.id.rv_pecas, 1), R.id.tv_descricao_peca));
        assertEquals("08C35-B01", texto(linha(activity, R.id.rv_pecas, 1), R.id.tv_codigo_peca));
        assertEquals("TROCA DE OLEO", texto(linha(activity, R.id.rv_servicos, 0), R.id.tv_descricao_servico));
        // The mechanic row has no id for its name, so the text is read from the row's second child
        // view.
        assertEquals("JOAO MECANICO", ((TextView) ((ViewGroup) linha(activity, R.id.rv_mecanicos, 0)).getChildAt(1)).getText().toString());

        // voltar closes the module and returns the request list that the check-in receives.
        ArrayList<Solicitacao> solicitacoes = voltar(checkin, activity);
        assertEquals(1, solicitacoes.size());
        // The single request holds two items, numbered 4 and 5 by the server.
        assertEquals(2, solicitacoes.get(0).getItensSolicitacao().size());
        // The contact's budget holds items 1 to 3: the request's items go on from 4.
        assertEquals(4, solicitacoes.get(0).getItensSolicitacao().get(0).getNroLancamento());
        assertEquals(5, solicitacoes.get(0).getItensSolicitacao().get(1).getNroLancamento());
    }
}
