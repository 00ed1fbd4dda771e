/*
 * Builds the request body that sends a list of service orders together with a branch code and a
 * user code. toJson writes the two codes and then an OrdensServico array holding each
 * OrdemServicoAtendimentoOs, in list order, as produced by its own toJsonObject. ordensServico has
 * no initializer, so it must be set to a non-null list before toJson is called.
 */
package linx.lib.model.ordemServico.atendimentoOs;

import java.text.ParseException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarregarDadosGravarAtendimentos {
	
	private String codigoFilial;
	private String codigoUsuario;

	/**
	 * Package-private with no initializer. It stays null until setOrdensServico is called.
	 */
	List<OrdemServicoAtendimentoOs> ordensServico;

	/**
	 * The parameters shadow the fields, so the codes come only from the arguments and the
	 * codigoFilial and codigoUsuario fields are ignored here. An empty list still produces the
	 * key, as "OrdensServico": [].
	 */
	public JSONObject toJson(String codigoFilial, String codigoUsuario) throws JSONException, ParseException {
		JSONObject obj = new JSONObject();
		JSONArray array = new JSONArray();

		// Popula objeto 
		obj.put(CarregarDadosGravarAtendimentosKeys.CODIGO_FILIAL, codigoFilial);
		obj.put(CarregarDadosGravarAtendimentosKeys.CODIGO_USUARIO, codigoUsuario);

		// Popula lista de OrdemServicoAtendimentoOs
		if(!this.ordensServico.isEmpty()) {
			for(OrdemServicoAtendimentoOs ose : this.ordensServico) {
				array.put(ose.toJsonObject());
			}
		}
		// Adiciona ordens de servico ao final do Json
		obj.put(CarregarDadosGravarAtendimentosKeys.ORDENS_SERVICO, array);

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

	public List<OrdemServicoAtendimentoOs> getOrdensServico() {
		return ordensServico;
	}

	public void setOrdensServico(List<OrdemServicoAtendimentoOs> ordensServicoAtendimentoOs) {
		this.ordensServico = ordensServicoAtendimentoOs;
	}

	// Chaves de persistencia
	private static class CarregarDadosGravarAtendimentosKeys {

		private static final String CODIGO_FILIAL = "CodigoFilial",
				CODIGO_USUARIO = "CodigoUsuario",
				ORDENS_SERVICO = "OrdensServico";
	}

}
