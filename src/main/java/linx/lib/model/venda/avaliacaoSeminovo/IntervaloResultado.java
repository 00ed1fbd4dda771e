/*
 * Describes a slice of results by a start and a count, both kept as strings, and maps them to and
 * from a JSON object with the Inicio and Quantidade keys.
 */
package linx.lib.model.venda.avaliacaoSeminovo;

import org.json.JSONException;
import org.json.JSONObject;

public class IntervaloResultado {

	private String inicio;
	private String quantidade;
	
	public static class IntervaloResultadoKeys {
		public static final String INICIO = "Inicio";
		public static final String QUANTIDADE = "Quantidade";
	}

	public IntervaloResultado() {
	}
	
	public IntervaloResultado(String inicio, String quantidade) {
		this.setInicio(inicio);
		this.setQuantidade(quantidade);
	}
	
	/**
	 * Both keys must be present or getString throws JSONException; the values are taken as text,
	 * with no check that they hold numbers.
	 */
	public IntervaloResultado(JSONObject json) throws JSONException, Exception {
		this.setInicio(json.getString(IntervaloResultadoKeys.INICIO));
		this.setQuantidade(json.getString(IntervaloResultadoKeys.QUANTIDADE));
	}
	
	/**
	 * A null start or count makes put drop that key from the result.
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put(IntervaloResultadoKeys.INICIO, this.getInicio());
		json.put(IntervaloResultadoKeys.QUANTIDADE, this.getQuantidade());
		return json;
	}
	
	public String getInicio() {
		return inicio;
	}

	public void setInicio(String inicio) {
		this.inicio = inicio;
	}

	public String getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(String quantidade) {
		this.quantidade = quantidade;
	}

}
