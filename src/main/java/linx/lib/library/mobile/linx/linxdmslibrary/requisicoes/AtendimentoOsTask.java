/*
 * Sends the request that loads service orders for a user at a branch. It fills a
 * CarregarOrdensServicoChamada, serialises it with toJsonString, and passes the JSON, the
 * listener, the operation and a waiting message to a new PostTask, which it executes.
 */
package linx.lib.library.mobile.linx.linxdmslibrary.requisicoes;

import android.app.Activity;

import linx.lib.model.empresaRevenda.Filial;
import linx.lib.model.ordemServico.atendimentoOs.CarregarOrdensServicoChamada;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.net.Service;

import org.json.JSONException;

public class AtendimentoOsTask {

    private static final String MSG_CARREGAR_SERVICE = "Aguarde. Este processo pode levar alguns minutos..." ;

    /**
     * Holds only the most recent task, and each call replaces it.
     */
    private PostTask ordensServicoTask;

    public void postTaskOrdensServico(Activity activity, OnPostTaskListener listener, String codigoUsuario, Filial filial) {
        CarregarOrdensServicoChamada chamada = new CarregarOrdensServicoChamada();
        chamada.setCodigoUsuario(codigoUsuario);
        chamada.setFilial(filial);

        // If serialisation fails, the error is only printed, no task is created, and the listener
        // is never handed to PostTask.
        try {
            ordensServicoTask = new PostTask(activity, listener, chamada.toJsonString(), Service.Operation.CARREGAR_ORDENS_SERVICO, MSG_CARREGAR_SERVICE);
            ordensServicoTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
