/*
 * Holds a proposal code and a Filial and turns them into the JSON request for CarregarPropostas.
 */
package linx.lib.model.aprovacaoProposta;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class CarregarPropostasChamada {

	private String codigoProposta;
	
	private Filial filial;
	
	
	/**
	 * The Filial is read straight from the field, so it must be set before this call. A null
	 * codigoProposta leaves "CodigoProposta" out, because put removes keys given null.
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put(CarregarPropostasChamadaKeys.CODIGO_PROPOSTA, getCodigoProposta());
		json.put(CarregarPropostasChamadaKeys.FILIAL, filial.toJsonObject());
		return json;
	}


	public String getCodigoProposta() {
		return codigoProposta;
	}


	public void setCodigoProposta(String codigoProposta) {
		this.codigoProposta = codigoProposta;
	}


	public Filial getFilial() {
		return filial;
	}


	public void setFilial(Filial filial) {
		this.filial = filial;
	}
	
	@Override
	public String toString() {
		return "CarregarPropostasChamada [codigoProposta=" + codigoProposta
				+ ", filial=" + filial + "]";
	}


	private static class CarregarPropostasChamadaKeys {
		private static final String CODIGO_PROPOSTA = "CodigoProposta";
		private static final String FILIAL = "Filial";
	}
}
