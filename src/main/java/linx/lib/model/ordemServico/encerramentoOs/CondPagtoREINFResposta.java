/*
 * Parses a service reply in two steps. First the status part, the nested "Resposta" object, goes
 * to RespostaServico. Then the optional CondPagtoIR and CondPagtoPCC arrays are turned into lists
 * of CondPagtoREINF. A list stays null when its key is absent or holds something other than an
 * array, so callers must null-check both getters.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.RespostaServico;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Classe que representa o retorno do serviço com as condições de pagamento REINF.
 *
 */
public class CondPagtoREINFResposta extends RespostaServico {
	private List<CondPagtoREINF> condPagtoIR;
	private List<CondPagtoREINF> condPagtoPCC;
	
	public CondPagtoREINFResposta(JSONObject jObject) throws JSONException {
		// getJSONObject throws JSONException when "Resposta" is missing or is not an object, so
		// construction fails before either array is read.
		super(jObject.getJSONObject("Resposta"));
		
		if (jObject.has(CondPagtoREINFRespostaKeys.COND_PAGTO_IR)) {
			// optJSONArray returns null when the key holds a non-array value such as a string; the
			// check below then skips it and the list stays null.
			final JSONArray condPagtoIR = jObject.optJSONArray(CondPagtoREINFRespostaKeys.COND_PAGTO_IR);
			
			if (condPagtoIR != null) {
				setCondPagtoIR(condPagtoIR);
			}
		}
		
		if (jObject.has(CondPagtoREINFRespostaKeys.COND_PAGTO_PCC)) {
			final JSONArray condPagtoPCC = jObject.optJSONArray(CondPagtoREINFRespostaKeys.COND_PAGTO_PCC);
			
			if (condPagtoPCC != null) {
				setCondPagtoPCC(condPagtoPCC);
			}
		}
	}
	
	public List<CondPagtoREINF> getCondPagtoIR() {
		return condPagtoIR;
	}
	
	/**
	 * Each call replaces the list with a fresh one, and an empty array gives an empty list rather
	 * than null. If element i is not an object, getJSONObject throws after the field was already
	 * assigned, leaving a partly filled list behind.
	 */
	public void setCondPagtoIR(JSONArray jArray) throws JSONException {
		this.condPagtoIR = new ArrayList<>();
		
		int tamanho = jArray.length();
		
		for (int i = 0; i < tamanho; i++) {
			this.condPagtoIR.add(new CondPagtoREINF(jArray.getJSONObject(i)));
		}
	}

	public List<CondPagtoREINF> getCondPagtoPCC() {
		return condPagtoPCC;
	}
	
	/**
	 * Works the same way as setCondPagtoIR, for the PCC array.
	 */
	public void setCondPagtoPCC(JSONArray jArray) throws JSONException {
		this.condPagtoPCC = new ArrayList<>();
		
		int tamanho = jArray.length();
		
		for (int i = 0; i < tamanho; i++) {
			this.condPagtoPCC.add(new CondPagtoREINF(jArray.getJSONObject(i)));
		}
	}

	private static class CondPagtoREINFRespostaKeys {
		private static final String COND_PAGTO_IR = "CondPagtoIR";
		private static final String COND_PAGTO_PCC = "CondPagtoPCC";
	}

}
