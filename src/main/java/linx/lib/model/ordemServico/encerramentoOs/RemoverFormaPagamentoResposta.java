/*
 * Wraps the reply to a payment removal, handing only its nested "Resposta" object to the
 * superclass.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoverFormaPagamentoResposta extends RespostaServico {

	public RemoverFormaPagamentoResposta(JSONObject json) throws JSONException {
		super(json.getJSONObject("Resposta"));
	}

}
