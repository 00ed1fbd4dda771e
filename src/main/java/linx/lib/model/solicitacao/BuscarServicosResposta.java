/*
 * Parses a service response whose shared part sits under "Resposta" and whose service list sits
 * under "Servicos", building one Servico per array element.
 */
package linx.lib.model.solicitacao;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.RespostaServico;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuscarServicosResposta extends RespostaServico {
	
	public static final String NOME_OPERACAO = "buscarServicosResposta";
		
	public static final int VALIDADE_OPERACAO = 10;
	
	private List<Servico> servicos;

	/**
	 * Builds the superclass from "Resposta" first, so a missing "Resposta" throws before
	 * "Servicos" is looked at. A "Servicos" value that is present but not an array leaves servicos
	 * null; an empty array gives an empty list.
	 */
	public BuscarServicosResposta(JSONObject objBuscarServicosResposta) throws JSONException {
		super(objBuscarServicosResposta.getJSONObject("Resposta"));
		
		if (!objBuscarServicosResposta.has(buscarServicosRespostaKeys.SERVICOS)) {
			throw new JSONException("Missing key: \"" + buscarServicosRespostaKeys.SERVICOS + "\".");
		} else {
			JSONArray arrayServicos = objBuscarServicosResposta.optJSONArray(buscarServicosRespostaKeys.SERVICOS);
			if (arrayServicos != null) {
				setServicos(arrayServicos);
			}
		}
	}

	public List<Servico> getServicos() {
		return servicos;
	}

	public void setServicos(List<Servico> servicos) {
		this.servicos = servicos;
	}
	
	/**
	 * Discards any previous list and fills a new one in array order; an element that is not a JSON
	 * object throws JSONException.
	 */
	public void setServicos(JSONArray servicos) throws JSONException {
		this.servicos = new ArrayList<Servico>();
		
		int count = servicos.length();
		for (int i = 0; i < count; i++) {
			this.servicos.add(new Servico(servicos.getJSONObject(i)));
		}
	}

	@Override
	public String toString() {
		return "BuscarServicosResposta [servicos=" + servicos + "]";
	}
	
	private static class buscarServicosRespostaKeys {
		private static final String SERVICOS = "Servicos";
	}
}
