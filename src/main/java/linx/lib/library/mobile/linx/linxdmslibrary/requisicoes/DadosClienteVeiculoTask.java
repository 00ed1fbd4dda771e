/*
 * Sends the client and vehicle requests used during check-in: searching a client or vehicle,
 * saving client or vehicle data, and searching vehicle models by description. Each method cleans
 * or fills its inputs into a request object, serialises it with toJson, and runs a new PostTask
 * with the listener, an operation and a progress message. Each method keeps its own task field,
 * which is replaced on the next call. JSON errors are only printed, and then no task starts.
 */
package linx.lib.library.mobile.linx.linxdmslibrary.requisicoes;

import android.app.Activity;

import br.linx.dmscore.model.checkin.buscarClienteCheckin.Cliente;

import linx.lib.model.cliente.BuscarDadosClienteChamada;
import linx.lib.model.cliente.ManterDadosClienteChamada;
import linx.lib.model.empresaRevenda.Filial;
import linx.lib.model.oficina.veiculo.BuscarVeiculoChamada;
import linx.lib.model.oficina.veiculo.ManterDadosVeiculoChamada;
import linx.lib.model.oficina.veiculo.VeiculoCheckin;
import linx.lib.model.solicitacao.BuscarItemSolicitacaoChamada;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.net.Service;

import org.json.JSONException;

public class DadosClienteVeiculoTask {
    private static final String MSG_BUSCAR_VEICULO = "Buscando veículo...";
    private static final String MSG_BUSCAR_DADOS_CLIENTE = "Buscando dados do cliente...";
    private static final String MSG_BUSCAR_MODELOS_VEICULO = "Buscando modelos...";
    private static final String MSG_MANTER_DADOS_CLIENTE = "Salvando dados do cliente...";
    private static final String MSG_MANTER_DADOS_VEICULO = "Salvando dados do veículo...";

    private PostTask buscarClienteTask;
    private PostTask buscarVeiculoTask;
    private PostTask manterClienteTask;
    private PostTask manterVeiculoTask;
    private PostTask buscarModelosVeiculoTask;

    public void postTaskBuscarCliente(Activity activity, OnPostTaskListener listener, String cgcCpf, String tpPessoa, int codigoCliente) {
        BuscarDadosClienteChamada chamada = new BuscarDadosClienteChamada();
        // Keeps digits only, so a formatted "123.456.789-09" is sent as "12345678909". A null
        // cgcCpf throws before any request is built.
        chamada.setCgcCpf(cgcCpf.replaceAll("[^0-9]", ""));
        chamada.setTpPessoa(tpPessoa);
        chamada.setCodigoCliente(codigoCliente);

        try {
            buscarClienteTask = new PostTask(activity, listener, chamada.toJson().toString(), Service.Operation.BUSCAR_CLIENTE_CHECKIN, MSG_BUSCAR_DADOS_CLIENTE);
            buscarClienteTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void postTaskBuscarVeiculo(Activity activity, OnPostTaskListener listener, String codigoFilial, String placa) {
        // Removes only hyphens, so "ABC-1234" becomes "ABC1234". Spaces and other characters stay.
        placa = placa.replace("-", "");

        BuscarVeiculoChamada chamada = new BuscarVeiculoChamada();
        // The chassis is always sent empty, so the search is driven by the branch code and the
        // plate.
        chamada.setChassi("");
        chamada.setCodigoFilial(codigoFilial);
        chamada.setPlaca(placa);

        try {
            buscarVeiculoTask = new PostTask(activity, listener, chamada.toJson().toString(), Service.Operation.BUSCAR_VEICULO, MSG_BUSCAR_VEICULO);
            buscarVeiculoTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void postTaskManterCliente(Activity activity, OnPostTaskListener listener, Cliente cliente, Filial filial, String modo) {
        ManterDadosClienteChamada chamada = new ManterDadosClienteChamada();
        // The user code is fixed to "0" here, whereas postTaskManterVeiculo takes it from the
        // caller.
        chamada.setCodigoUsuario("0");
        chamada.setCliente(cliente);
        chamada.setFilial(filial);
        chamada.setModo(modo);

        try {
            manterClienteTask = new PostTask(activity, listener, chamada.toJson().toString(), Service.Operation.MANTER_DADOS_CLIENTE, MSG_MANTER_DADOS_CLIENTE);
            manterClienteTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void postTaskManterVeiculo(Activity activity, OnPostTaskListener listener, String codigoUsuario, Filial filial, String modo, VeiculoCheckin veiculoCheckin) {
        ManterDadosVeiculoChamada chamada = new ManterDadosVeiculoChamada();
        chamada.setCodigoUsuario(codigoUsuario);
        chamada.setFilial(filial);
        chamada.setModo(modo);
        chamada.setVeiculo(veiculoCheckin);

        try {
            manterVeiculoTask = new PostTask(activity, listener, chamada.toJson().toString(), Service.Operation.MANTER_DADOS_VEICULO, MSG_MANTER_DADOS_VEICULO);
            manterVeiculoTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches models with a BuscarItemSolicitacaoChamada that carries the description and branch,
     * using the BUSCAR_MODELOS_VEICULO_CHECKIN operation.
     */
    public void postTaskBuscarModelos(Activity activity, OnPostTaskListener listener, String descricao, Filial filial) {
        BuscarItemSolicitacaoChamada chamada = new BuscarItemSolicitacaoChamada();
        chamada.setFilial(filial);
        chamada.setDescricao(descricao);


        try {
            buscarModelosVeiculoTask = new PostTask(activity, listener, chamada.toJson().toString(), Service.Operation.BUSCAR_MODELOS_VEICULO_CHECKIN, MSG_BUSCAR_MODELOS_VEICULO);
            buscarModelosVeiculoTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
