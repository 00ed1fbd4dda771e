/*
 * Reply to a checkin deletion; only the nested "Resposta" object is parsed, by RespostaServico.
 */
package linx.lib.model.oficina.checkin;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

public class ExcluirCheckinResposta extends RespostaServico {
	public ExcluirCheckinResposta(JSONObject json) throws JSONException {
		super(json.getJSONObject("Resposta"));
	}
}
