/*
 * Reads a delete-order reply by handing its nested "Resposta" object to the RespostaServico
 * constructor; a missing key throws JSONException.
 */
package linx.lib.model.venda.avaliacaoSeminovo;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

public class ExcluirPedidoAvaliacaoResposta extends RespostaServico {

	public ExcluirPedidoAvaliacaoResposta(JSONObject json) throws JSONException {
		super(json.getJSONObject("Resposta"));
	}

}
