/*
 * Parses the reply to a paying-source lookup. The Resposta object goes to RespostaServico, and the
 * FontesPagadoras array, when present, becomes a list of FontePagadora.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.RespostaServico;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuscarFontesPagadorasResposta extends RespostaServico {
	private List<FontePagadora> fontesPagadoras;
	
	public BuscarFontesPagadorasResposta(JSONObject jsonObject) throws JSONException {
		// Resposta is required; getJSONObject throws JSONException if it is absent or not an
		// object.
		super(jsonObject.getJSONObject("Resposta"));

		if(jsonObject.has(BuscarFontesPagadorasRespostaKeys.FONTES_PAGADORAS)){
			// An absent key, JSON null or a non-array value leaves fontesPagadoras null, so
			// callers must handle null rather than expect an empty list.
			JSONArray fontes = jsonObject.optJSONArray(BuscarFontesPagadorasRespostaKeys.FONTES_PAGADORAS);
			if(fontes!=null)
				setFontesPagadoras(fontes);
		}

	}
	
	public List<FontePagadora> getFontesPagadoras() {
		return fontesPagadoras;
	}

	public void setFontesPagadoras(List<FontePagadora> fontesPagadoras) {
		this.fontesPagadoras = fontesPagadoras;
	}
	
	/**
	 * Public overload that discards any earlier list and builds a new one, one FontePagadora per
	 * array element.
	 */
	public void setFontesPagadoras(JSONArray jsonArray) throws JSONException {
		fontesPagadoras = new ArrayList<FontePagadora>();
		int length = jsonArray.length();
		for(int i = 0; i < length; i++) {
			fontesPagadoras.add(new FontePagadora(jsonArray.getJSONObject(i)));
		}
	}

	private static class BuscarFontesPagadorasRespostaKeys{
		private static final String FONTES_PAGADORAS = "FontesPagadoras";
	}
	
}
