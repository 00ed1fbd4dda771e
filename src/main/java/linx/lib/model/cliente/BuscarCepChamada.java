/*
 * Request for a CEP lookup: holds one CEP string and writes it as a single-key JSON object.
 */
package linx.lib.model.cliente;

import org.json.JSONException;
import org.json.JSONObject;

public class BuscarCepChamada {

	/**
	 * CEP for search
	 */
	private String cep;

	/**
	 * Constructor
	 */
	public BuscarCepChamada() {
	}

	public String getCep() {
		return this.cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	/**
	 * Returns {"Cep": value}; if cep was never set, put drops the key for the null value and the
	 * result is an empty object.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jObj = new JSONObject();
		jObj.put(BuscarCepChamadaKeys.CEP, this.cep);
		return jObj;
	}

	@Override
	public String toString() {
		return "BuscarCepChamada [cep=" + cep + "]";
	}

	/**
	 * Class that implements the controllers to manage constants
	 */
	private static class BuscarCepChamadaKeys {
		private static final String CEP = "Cep";
	}

}
