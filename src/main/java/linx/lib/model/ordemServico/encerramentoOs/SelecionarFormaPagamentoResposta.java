/*
 * Parses the reply to a payment selection: the nested "Resposta" object goes to the superclass,
 * and an optional top-level "Adiantamentos" array becomes a list of Adiantamento objects.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.RespostaServico;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelecionarFormaPagamentoResposta extends RespostaServico {

	private List<Adiantamento> adiantamentos;

	private static class SelecionarFormaPagamentoRespostaKeys {
		private static final String ADIANTAMENTOS = "Adiantamentos";
	}

	public SelecionarFormaPagamentoResposta(JSONObject json) throws JSONException {
		super(json.getJSONObject("Resposta"));

		// The key is optional; when it is absent or its value is not an array, adiantamentos stays
		// null rather than becoming an empty list.
		if (json.has(SelecionarFormaPagamentoRespostaKeys.ADIANTAMENTOS)) {
			JSONArray arrayAdiantamentos = json.optJSONArray(SelecionarFormaPagamentoRespostaKeys.ADIANTAMENTOS);
			if (arrayAdiantamentos != null) {
				setAdiantamentos(arrayAdiantamentos);
			}
		}
	}

	public List<Adiantamento> getAdiantamentos() {
		return adiantamentos;
	}

	public void setAdiantamentos(List<Adiantamento> adiantamentos) {
		this.adiantamentos = adiantamentos;
	}

	/**
	 * Replaces any earlier list with a fresh one; an element that is not an object makes
	 * getJSONObject throw, which ends the loop.
	 */
	public void setAdiantamentos(JSONArray arrayAdiantamentos) throws JSONException {
		this.adiantamentos = new ArrayList<Adiantamento>();

		int count = arrayAdiantamentos.length();
		for (int i = 0; i < count; i++) {
			this.adiantamentos.add(new Adiantamento(arrayAdiantamentos.getJSONObject(i)));
		}
	}

	@Override
	public String toString() {
		return "SelecionarFormaPagamentoResposta [adiantamentos=" + adiantamentos + "]";
	}
}
