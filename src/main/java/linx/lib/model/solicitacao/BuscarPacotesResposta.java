/*
 * Parses a service response whose common part sits under "Resposta" and whose package list sits
 * under "Pacotes", turning each array element into a Pacote.
 */
package linx.lib.model.solicitacao;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.RespostaServico;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuscarPacotesResposta extends RespostaServico {
	
	public static final String NOME_OPERACAO = "buscarPacotesResposta";
		
	public static final int VALIDADE_OPERACAO = 10;
	
	private List<Pacote> pacotes;

	/**
	 * The superclass is built first from "Resposta", so a missing or non-object "Resposta" throws
	 * before "Pacotes" is checked. If "Pacotes" is present but not an array, optJSONArray returns
	 * null and pacotes stays null; an empty array gives an empty list.
	 */
	public BuscarPacotesResposta(JSONObject objBuscarPacotesResposta) throws JSONException {
		super(objBuscarPacotesResposta.getJSONObject("Resposta"));
		
		if (!objBuscarPacotesResposta.has(buscarPacotesRespostaKeys.PACOTES)) {
			throw new JSONException("Missing key: \"" + buscarPacotesRespostaKeys.PACOTES + "\".");
		} else {
			JSONArray arrayPacotes = objBuscarPacotesResposta.optJSONArray(buscarPacotesRespostaKeys.PACOTES);
			if (arrayPacotes != null) {
				setPacotes(arrayPacotes);
			}
		}
	}
	
	public List<Pacote> getPacotes() {
		return pacotes;
	}

	public void setPacotes(List<Pacote> pacotes) {
		this.pacotes = pacotes;
	}
	
	/**
	 * Replaces the list with a new one. An element that is not an object, or a Pacote that fails
	 * to parse, throws and stops the loop.
	 */
	public void setPacotes(JSONArray pacotes) throws JSONException {
		this.pacotes = new ArrayList<Pacote>();
		
		int count = pacotes.length();
		for (int i = 0; i < count; i++) {
			this.pacotes.add(new Pacote(pacotes.getJSONObject(i)));
		}
	}

	@Override
	public String toString() {
		return "BuscarPacotesResposta [pacotes=" + pacotes + "]";
	}
	
	private static class buscarPacotesRespostaKeys {
		private static final String PACOTES = "Pacotes";
	}
}
