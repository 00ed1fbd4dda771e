/*
 * Parses a service response whose shared part is under "Resposta" and whose parts list is under
 * "Pecas", building a Peca for each element.
 */
package linx.lib.model.solicitacao;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.RespostaServico;
import linx.lib.model.pecas.Peca;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuscarPecasResposta extends RespostaServico {
	
	public static final String NOME_OPERACAO = "buscarPecasResposta";
		
	public static final int VALIDADE_OPERACAO = 10;
	
	private List<Peca> pecas;

	/**
	 * A missing "Pecas" key throws. A "Pecas" value that is present but not an array leaves pecas
	 * null, while an empty array yields an empty list.
	 */
	public BuscarPecasResposta(JSONObject objBuscarPecasResposta) throws JSONException {
		super(objBuscarPecasResposta.getJSONObject("Resposta"));
		
		if (!objBuscarPecasResposta.has(buscarPecasRespostaKeys.PECAS)) {
			throw new JSONException("Missing key: \"" + buscarPecasRespostaKeys.PECAS + "\".");
		} else {
			JSONArray arrayPecas = objBuscarPecasResposta.optJSONArray(buscarPecasRespostaKeys.PECAS);
			if (arrayPecas != null) {
				setPecas(arrayPecas);
			}
		}
	}
	
	public List<Peca> getPecas() {
		return pecas;
	}

	public void setPecas(List<Peca> pecas) {
		this.pecas = pecas;
	}
	
	/**
	 * Each element goes through Peca's JSON constructor, so one element lacking a required key
	 * such as CodigoPeca makes the whole call throw.
	 */
	public void setPecas(JSONArray pecas) throws JSONException {
		this.pecas = new ArrayList<Peca>();
		
		int count = pecas.length();
		for (int i = 0; i < count; i++) {
			this.pecas.add(new Peca(pecas.getJSONObject(i)));
		}
	}

	@Override
	public String toString() {
		return "BuscarPecasResposta [pecas=" + pecas + "]";
	}
	
	private static class buscarPecasRespostaKeys {
		private static final String PECAS = "Pecas";
	}
}
