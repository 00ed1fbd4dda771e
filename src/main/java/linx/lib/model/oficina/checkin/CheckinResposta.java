/*
 * Parses a checkin service reply by passing its nested "Resposta" object to RespostaServico.
 */
package linx.lib.model.oficina.checkin;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckinResposta extends RespostaServico {
	
	/**
	 * Construtor JSON.
	 * 
	 * @param json
	 * @throws JSONException
	 */
	public CheckinResposta(JSONObject json) throws JSONException {
		// getJSONObject throws JSONException if "Resposta" is absent or not an object.
		super(json.getJSONObject("Resposta"));
	}
}
