package linx.lib.model.oficina.checkin;

import java.io.IOException;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of carregarCamposCheckin. Only the status under "Resposta" is read here: the caller keeps
 * the raw JSON and the check-in screens read the field lists from it.
 */
public class CarregarCamposCheckinResposta extends RespostaServico {

	public CarregarCamposCheckinResposta(JSONObject json) throws JSONException, IOException {
		super(json.getJSONObject("Resposta"));
	}
}
