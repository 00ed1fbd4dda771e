/*
 * Request payload for a product list search, turned into a flat JSON string holding a branch code
 * and a search text.
 */
package linx.lib.model.pecas.inventarioPecas;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class EntradaBuscaListaProdutos {
	Filial filial;
	String pesquisa;
	
	/**
	 * Sends only the branch's code, not the whole Filial, so filial must be set before calling.
	 */
	public String toJsonString() throws JSONException {
		JSONObject mainObject = new JSONObject();
		
		mainObject.put("filial", filial.getCodigoFilial());
		mainObject.put("pesquisa", pesquisa);
		
		return mainObject.toString();
	}

	public Filial getFilial() {
		return filial;
	}

	public void setFilial(Filial filial) {
		this.filial = filial;
	}

	public String getPesquisa() {
		return pesquisa;
	}

	public void setPesquisa(String pesquisa) {
		this.pesquisa = pesquisa;
	}
	
}
