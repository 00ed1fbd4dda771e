/*
 * Parses the reply to a discount-item search: the parent takes the nested "Resposta" object, then
 * the required "ItensDesconto" array becomes a list of ItemDesconto, built one per element. A
 * missing key or a malformed element raises JSONException from the constructor.
 */
package linx.lib.model.aprovacaoDesconto;

import java.util.ArrayList;

import linx.lib.model.general.RespostaServico;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuscarItensDescontoOsResposta extends RespostaServico {
	public static final String NOME_OPERACAO = "buscarItensDescontoOsResposta";
	public static final int VALIDADE_OPERACAO = 10;
	private ArrayList<ItemDesconto> itensDesconto;

	public ArrayList<ItemDesconto> getItensDesconto() {
		return itensDesconto;
	}

	public void setItensDesconto(ArrayList<ItemDesconto> itensDesconto) {
		this.itensDesconto = itensDesconto;
	}

	/**
	 * Builds a new list on every call, so it replaces rather than appends; an empty array yields
	 * an empty list.
	 */
	public void setItensDesconto(JSONArray itensDesconto) throws JSONException {
		this.itensDesconto = new ArrayList<>();
		for (int i = 0, iTamanho = itensDesconto.length() ; i < iTamanho ; i++) {
			this.itensDesconto.add(new ItemDesconto(itensDesconto.getJSONObject(i)));
		}
		setItensDesconto(this.itensDesconto);
	}

	public BuscarItensDescontoOsResposta(JSONObject data) throws JSONException {
		super(data.getJSONObject("Resposta"));

		if(!data.has(BuscarItensDescontoOsRespostaKeys.ITENS_DESCONTO))
			throw new JSONException("Missing key: \""+BuscarItensDescontoOsRespostaKeys.ITENS_DESCONTO+"\".");
		// If the key is present but not an array, for example JSON null, optJSONArray returns null
		// and itensDesconto stays null.
		JSONArray tmpJsonArray = data.optJSONArray(BuscarItensDescontoOsRespostaKeys.ITENS_DESCONTO);
		if(tmpJsonArray != null)
			setItensDesconto(tmpJsonArray);
	}

	private static class BuscarItensDescontoOsRespostaKeys {
		private static final String ITENS_DESCONTO = "ItensDesconto";
	}
}
