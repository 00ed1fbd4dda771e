/*
 * Builds the request body that sends a list of pre-service orders together with a branch code and
 * a user code. toJson writes the two codes and then a PreOrdensServico array holding each
 * PreOrdemServicoAtendimentoOs, in list order, as produced by its toJsonObject. preOrdensServico
 * has no initializer, so it must be set to a non-null list before toJson is called.
 */
package linx.lib.model.ordemServico.atendimentoOs;

import java.text.ParseException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarregarDadosGravarPreOs {
	
	private String codigoFilial;
	private String codigoUsuario;

	/**
	 * Package-private with no initializer. It stays null until setPreOrdensServico is called.
	 */
	List<PreOrdemServicoAtendimentoOs> preOrdensServico;

	/**
	 * The parameters shadow the fields, so the codes come only from the arguments and the stored
	 * fields are not used. An empty list still writes "PreOrdensServico": [].
	 */
	public JSONObject toJson(String codigoFilial, String codigoUsuario) throws JSONException, ParseException {
		JSONObject obj = new JSONObject();
		JSONArray array = new JSONArray();

		// Popula objeto 
		obj.put(CarregarDadosGravarPreOsKeys.CODIGO_FILIAL, codigoFilial);
		obj.put(CarregarDadosGravarPreOsKeys.CODIGO_USUARIO, codigoUsuario);

		// Popula lista de PreOrdemServicoAtendimentoOs
		if(!this.preOrdensServico.isEmpty()) {
			for(PreOrdemServicoAtendimentoOs pose : this.preOrdensServico) {
				array.put(pose.toJsonObject());
			}
		}
		// Adiciona pre-ordens de servico ao final do Json
		obj.put(CarregarDadosGravarPreOsKeys.PRE_ORDENS_SERVICO, array);

		return obj;
	}

	// Sets e Gets

	public String getCodigoFilial() {
		return codigoFilial;
	}

	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
	}

	public String getCodigoUsuario() {
		return codigoUsuario;
	}

	public void setCodigoUsuario(String codigoUsuario) {
		this.codigoUsuario = codigoUsuario;
	}

	public List<PreOrdemServicoAtendimentoOs> getPreOrdensServico() {
		return preOrdensServico;
	}

	public void setPreOrdensServico(List<PreOrdemServicoAtendimentoOs> preOrdensServico) {
		this.preOrdensServico = preOrdensServico;
	}

	// Chaves de persistencia
	private static class CarregarDadosGravarPreOsKeys {

		private static final String CODIGO_FILIAL = "CodigoFilial",
				CODIGO_USUARIO = "CodigoUsuario",
				PRE_ORDENS_SERVICO = "PreOrdensServico";
	}

}
