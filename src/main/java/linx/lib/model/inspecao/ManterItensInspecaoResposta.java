/*
 * Wraps a service reply by handing its nested Resposta object to RespostaServico; getJSONObject
 * throws JSONException if absent.
 */
package linx.lib.model.inspecao;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

public class ManterItensInspecaoResposta extends RespostaServico {

	public ManterItensInspecaoResposta(JSONObject resposta) throws JSONException {
		super(resposta.getJSONObject("Resposta"));
	}

}
