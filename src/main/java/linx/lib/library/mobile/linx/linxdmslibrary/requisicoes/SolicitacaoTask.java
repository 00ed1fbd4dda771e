/*
 * Starts check-in search requests for parts, packages and services. Each fills a search model with
 * the branch, the description text and the vehicle-model code, serializes it with toJson, and
 * passes the string to a new PostTask with its operation code and progress message. The parts
 * search also carries an agenda code and a service-type code. Packages and services share one
 * search model type.
 */
package linx.lib.library.mobile.linx.linxdmslibrary.requisicoes;

import android.app.Activity;

import linx.lib.model.empresaRevenda.Filial;
import linx.lib.model.solicitacao.BuscarItemSolicitacaoChamada;
import linx.lib.model.solicitacao.BuscarPecaSolicitacaoChamada;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.net.Service;

import org.json.JSONException;

public class SolicitacaoTask {

	private static final String MSG_BUSCAR_PECAS = "Buscando peças...",
			MSG_BUSCAR_PACOTES = "Buscando pacotes...", MSG_BUSCAR_SERVICOS = "Buscando serviços...";

	/**
	 * Each field holds the most recently started task; every call overwrites it, and the package
	 * and service searches both write buscarServicosTask.
	 */
	private PostTask buscarPecasTask, buscarServicosTask;

	public void postTaskBuscarPecas(Activity activity, OnPostTaskListener listener, Filial filial, String descricao, 
			String codigoModeloVeiculo, String codigoAgenda, String codigoTipoServico) {
		BuscarPecaSolicitacaoChamada busca = new BuscarPecaSolicitacaoChamada();
		busca.setFilial(filial);
		busca.setDescricao(descricao);
		busca.setCodigoAgenda(codigoAgenda);
		busca.setCodigoModeloVeiculo(codigoModeloVeiculo);
		busca.setCodigoTipoServico(codigoTipoServico);
		try {
			buscarPecasTask = new PostTask(activity, listener, busca.toJson().toString(), 
					Service.Operation.BUSCAR_PECAS_CHECKIN, MSG_BUSCAR_PECAS);
			buscarPecasTask.execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void postTaskBuscarPacote(Activity activity, OnPostTaskListener listener, Filial filial, String descricao, 
			String codigoModeloVeiculo) {
		BuscarItemSolicitacaoChamada busca = new BuscarItemSolicitacaoChamada();
		busca.setFilial(filial);
		busca.setDescricao(descricao);
		busca.setCodigoModeloVeiculo(codigoModeloVeiculo);
		try {
			buscarServicosTask = new PostTask(activity, listener, busca.toJson().toString(), 
					Service.Operation.BUSCAR_PACOTES_CHECKIN, MSG_BUSCAR_PACOTES);
			buscarServicosTask.execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void postTaskBuscarServicos(Activity activity, OnPostTaskListener listener, Filial filial, 
			String descricao, String codigoModelo) {
		BuscarItemSolicitacaoChamada busca = new BuscarItemSolicitacaoChamada();
		busca.setFilial(filial);
		busca.setCodigoModeloVeiculo(codigoModelo);
		busca.setDescricao(descricao);
		try {
			buscarServicosTask = new PostTask(activity, listener, busca.toJson().toString(), 
					Service.Operation.BUSCAR_SERVICOS_CHECKIN, MSG_BUSCAR_SERVICOS);
			buscarServicosTask.execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
