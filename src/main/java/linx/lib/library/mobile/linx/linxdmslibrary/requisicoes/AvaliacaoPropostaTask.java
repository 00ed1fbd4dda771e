/*
 * Sends the request that loads proposals. It puts the branch and the proposal code into a
 * CarregarPropostasChamada, serialises it to a JSON string, and runs a new PostTask with the
 * listener, the CARREGAR_PROPOSTAS operation and a loading message.
 */
package linx.lib.library.mobile.linx.linxdmslibrary.requisicoes;

import android.app.Activity;

import linx.lib.model.aprovacaoProposta.CarregarPropostasChamada;
import linx.lib.model.empresaRevenda.Filial;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.net.Service;

import org.json.JSONException;

public class AvaliacaoPropostaTask {

    private static final String CARREGAR_PROPOSTAS_MSG = "Carregando Propostas...";

    private PostTask carregarPropostasTask;

    public void postTaskCarregarPropostas(Activity activity, OnPostTaskListener listener, Filial filial, String codigoProposta) {
        CarregarPropostasChamada chamada = new CarregarPropostasChamada();
        chamada.setFilial(filial);
        chamada.setCodigoProposta(codigoProposta);

        try {
            // codigoProposta is passed as given. A JSONException is only printed, and then no task
            // starts.
            carregarPropostasTask = new PostTask(activity, listener, chamada.toJsonObject().toString(), Service.Operation.CARREGAR_PROPOSTAS, CARREGAR_PROPOSTAS_MSG);
            carregarPropostasTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
