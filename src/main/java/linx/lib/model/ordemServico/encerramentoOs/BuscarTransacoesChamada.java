/*
 * Builds the request body for a transaction lookup by wrapping the Filial's JSON under the Filial
 * key. filial must be set first, because toJson calls filial.toJsonObject().
 */
package linx.lib.model.ordemServico.encerramentoOs;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class BuscarTransacoesChamada {

	private Filial filial;
	
	public JSONObject toJson() throws JSONException {
		
		JSONObject json = new JSONObject();
		json.put(BuscarTransacoesChamadaKeys.FILIAL, filial.toJsonObject());

		return json;
	}

	public Filial getFilial() {
		return filial;
	}

	public void setFilial(Filial filial) {
		this.filial = filial;
	}

	public static class BuscarTransacoesChamadaKeys{
		public static String FILIAL = "Filial";
	}

}
