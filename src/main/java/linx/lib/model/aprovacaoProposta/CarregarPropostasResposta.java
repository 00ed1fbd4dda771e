/*
 * Parses the CarregarPropostas reply. The "Resposta" sub-object goes to the superclass first, then
 * each entry of the "Propostas" array becomes a Proposta.
 */
package linx.lib.model.aprovacaoProposta;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.RespostaServico;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarregarPropostasResposta extends RespostaServico{

	private List<Proposta> propostas;
	
	public CarregarPropostasResposta(JSONObject jsonObject) throws JSONException, ParseException {
		super(jsonObject.getJSONObject("Resposta"));
		// The key must exist, but a value that is not an array, such as JSON null, passes this
		// check and leaves propostas null rather than empty.
		if (!jsonObject.has(CarregarPropostasRespostaKeys.PROPOSTAS)) {
			throw new JSONException("Missing key: \""
					+ CarregarPropostasRespostaKeys.PROPOSTAS + "\".");
		} else {
			JSONArray arrayJson = jsonObject.optJSONArray(CarregarPropostasRespostaKeys.PROPOSTAS);
			if (arrayJson != null) {
				setPropostas(arrayJson);
			}
		}
	}

	public List<Proposta> getPropostas() {
		return propostas;
	}

	public void setPropostas(List<Proposta> propostas) {
		this.propostas = propostas;
	}

	/**
	 * Replaces any earlier list before the loop. An element that is not an object stops the loop
	 * with JSONException, leaving the field holding only the entries parsed so far.
	 */
	public void setPropostas(JSONArray array) throws JSONException,
			ParseException {
		
		this.propostas = new ArrayList<Proposta>();
		for (int i = 0, size = array.length(); i < size; i++) {
			propostas.add(new Proposta(array.getJSONObject(i)));
		}
	}


	@Override
	public String toString() {
		return "CarregarPropostasResposta [propostas=" + propostas + "]";
	}


	private static class CarregarPropostasRespostaKeys {
		private static final String PROPOSTAS = "Propostas";
	}
}
