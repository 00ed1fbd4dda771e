/*
 * Parses a discount-search reply into a list of service-order discounts and a total record count,
 * after the parent RespostaServico takes the nested "Resposta" object. The constructor requires
 * both keys, builds one DescontoOrdemServico per array element through setDescontos, then reads
 * the count. A missing key or a malformed element stops construction with a JSONException.
 */
package linx.lib.model.aprovacaoDesconto;

import java.util.ArrayList;

import linx.lib.model.general.RespostaServico;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuscarDescontoOsResposta extends RespostaServico {
	public static final String NOME_OPERACAO = "buscarDescontoOsResposta";
	public static final int VALIDADE_OPERACAO = 10;
	private ArrayList<DescontoOrdemServico> descontos;
	private int totalRegistros;

	public ArrayList<DescontoOrdemServico> getDescontos() {
		return descontos;
	}

	public void setDescontos(ArrayList<DescontoOrdemServico> descontos) {
		this.descontos = descontos;
	}

	/**
	 * Always starts a fresh list, so a repeat call replaces rather than appends; an empty array
	 * gives an empty list, and an element that is not an object makes getJSONObject throw partway
	 * through.
	 */
	public void setDescontos(JSONArray descontos) throws JSONException {
		this.descontos = new ArrayList<>();
		for (int i = 0, iTamanho = descontos.length(); i < iTamanho; i++) {
			this.descontos.add(new DescontoOrdemServico(descontos.getJSONObject(i)));
		}
		setDescontos(this.descontos);
	}

	public int getTotalRegistros() {
		return totalRegistros;
	}

	public void setTotalRegistros(int totalRegistros) {
		this.totalRegistros = totalRegistros;
	}

	public BuscarDescontoOsResposta(JSONObject data) throws JSONException {
		super(data.getJSONObject("Resposta"));

		if(!data.has(BuscarDescontoOsRespostaKeys.DESCONTOS_OS))
			throw new JSONException("Missing key: \""+BuscarDescontoOsRespostaKeys.DESCONTOS_OS+"\".");
		// optJSONArray returns null when the key holds a non-array value such as JSON null, which
		// leaves descontos null rather than empty.
		JSONArray tmpJsonArray = data.optJSONArray(BuscarDescontoOsRespostaKeys.DESCONTOS_OS);
		if(tmpJsonArray != null)
			setDescontos(tmpJsonArray);

		if(!data.has(BuscarDescontoOsRespostaKeys.TOTAL_REGISTROS))
			throw new JSONException("Missing key: \""+BuscarDescontoOsRespostaKeys.TOTAL_REGISTROS+"\".");
		setTotalRegistros(data.getInt(BuscarDescontoOsRespostaKeys.TOTAL_REGISTROS));
	}

	private static class BuscarDescontoOsRespostaKeys {
		private static final String DESCONTOS_OS = "DescontosOs";
		private static final String TOTAL_REGISTROS = "TotalRegistros";
	}
}
