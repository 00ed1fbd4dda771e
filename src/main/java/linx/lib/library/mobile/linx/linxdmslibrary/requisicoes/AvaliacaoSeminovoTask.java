/*
 * Sends three requests to the server: deleting an evaluation order, saving or deleting a repair,
 * and searching clients by phone and name. Each method fills a request object, creates a PostTask
 * with the listener, an operation and a progress message, and executes it. Each task is stored in
 * its own field, which the next call of the same method replaces.
 */
package linx.lib.library.mobile.linx.linxdmslibrary.requisicoes;

import android.app.Activity;

import linx.lib.model.empresaRevenda.Filial;
import linx.lib.model.oficina.fichaAtendimento.BuscarClientesChamada;
import linx.lib.model.venda.avaliacaoSeminovo.ExcluirPedidoAvaliacaoChamada;
import linx.lib.model.venda.avaliacaoSeminovo.IntervaloResultado;
import linx.lib.model.venda.avaliacaoSeminovo.Reparo;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.net.Service;

import org.json.JSONException;

public class AvaliacaoSeminovoTask {

    private static final String EXCLUIR_PEDIDO_AVALIACAO_MSG = "Excluindo pedido...";
    private static final String SALVAR_REPARO_MSG = "Salvando reparo...";
    private static final String EXCLUIR_REPARO_MSG = "Excluindo reparo...";
    private static final String BUSCAR_CLIENTES_MSG = "Buscando clientes...";

    private PostTask manterReparoTask;
    private PostTask excluirPedidoAvaliacaoTask;
    private PostTask buscarClientesTask;

    /**
     * If the JSON can't be built, the error is only printed and no task runs.
     */
    public void postTaskExcluirAvaliacao(Activity activity, OnPostTaskListener listener, int codigoPedidoAvaliacao, Filial filial) {
        ExcluirPedidoAvaliacaoChamada chamada = new ExcluirPedidoAvaliacaoChamada();
        chamada.setFilial(filial);
        chamada.setCodigoPedidoAvaliacao(codigoPedidoAvaliacao);

        try {
            excluirPedidoAvaliacaoTask = new PostTask(activity, listener, chamada.toJsonString(), Service.Operation.EXCLUIR_PEDIDO_AVALIACAO, EXCLUIR_PEDIDO_AVALIACAO_MSG);
            excluirPedidoAvaliacaoTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void postTaskManterReparo(Activity activity, OnPostTaskListener listener, Reparo reparo) {
        // Passes the Reparo object itself, not a JSON string, to PostTask. A modo of "I" shows the
        // saving message and any other value shows the deleting message. A null modo throws before
        // any task is created.
        manterReparoTask = new PostTask(activity, listener, reparo, Service.Operation.MANTER_REPARO_VEICULO, reparo.getModo().equals("I") ? SALVAR_REPARO_MSG : EXCLUIR_REPARO_MSG);
        manterReparoTask.execute();
    }

    public void postTaskBuscarClientes(Activity activity, OnPostTaskListener listener, String telefone, IntervaloResultado intervaloResultado, Filial filial, String nomeCliente){
        BuscarClientesChamada chamada = new BuscarClientesChamada();
        // The first two characters are taken as the area code and the rest as the number. For
        // example, "11987654321" gives "11" and "987654321". A string shorter than two characters
        // throws StringIndexOutOfBoundsException.
        chamada.setDddTelefone(telefone.substring(0,2));
        chamada.setTelefone(telefone.substring(2));
        chamada.setIntervaloResultado(intervaloResultado);
        chamada.setFilial(filial);
        chamada.setNomeCliente(nomeCliente);

        try {
            buscarClientesTask = new PostTask(activity, listener, chamada.toJsonObject().toString(), Service.Operation.BUSCAR_CLIENTES, BUSCAR_CLIENTES_MSG);
            buscarClientesTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
