/*
 * Parses the reply to a create or update checkin call: RespostaServico takes the nested "Resposta"
 * object, and this class reads the returned checkin code and optional agenda code from the top
 * level.
 */
package linx.lib.model.oficina.checkin;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

public class ManterCheckinResposta extends RespostaServico {
	private int codigoCheckin;
	private String codigoAgendaManter;

	public ManterCheckinResposta(JSONObject json) throws JSONException {
		super(json.getJSONObject("Resposta"));

		// The checkin code is required, so a reply without it throws even after "Resposta" parsed;
		// codigoAgendaManter stays null when its key is absent.
		if (json.has(ManterCheckinRespostaKeys.CODIGO_CHECKIN)) {
			this.setCodigoCheckin(json.getInt(ManterCheckinRespostaKeys.CODIGO_CHECKIN));
		} else {
			throw new JSONException("Missing key: \"" + ManterCheckinRespostaKeys.CODIGO_CHECKIN + "\".");
		}
		
		if (json.has(ManterCheckinRespostaKeys.CODIGO_AGENDA)){
			this.setCodigoAgendaManter(json.getString(ManterCheckinRespostaKeys.CODIGO_AGENDA));
		}
	}

	public int getCodigoCheckin() {
		return codigoCheckin;
	}

	public void setCodigoCheckin(int codigoCheckin) {
		this.codigoCheckin = codigoCheckin;
	}

	public String getCodigoAgendaManter() {
		return codigoAgendaManter;
	}

	public void setCodigoAgendaManter(String codigoAgendaManter) {
		this.codigoAgendaManter = codigoAgendaManter;
	}

	private static class ManterCheckinRespostaKeys {
		private static final String CODIGO_CHECKIN = "CodigoCheckin";
		private static final String CODIGO_AGENDA = "CodigoAgenda";
	}
}
