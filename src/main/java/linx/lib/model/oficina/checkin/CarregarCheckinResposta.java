package linx.lib.model.oficina.checkin;

import linx.lib.model.general.RespostaServico;

import org.json.JSONObject;

/**
 * Reply of carregarCheckin: the status under "Resposta" and the check-in under "Checkin".
 */
public class CarregarCheckinResposta extends RespostaServico {

	private Checkin checkin;

	/**
	 * The check-in is read only when the key holds an object, so an error reply without it leaves
	 * checkin null. Checkin's constructor throws whatever its keys fail with.
	 */
	public CarregarCheckinResposta(JSONObject json) throws Exception {
		super(json.getJSONObject("Resposta"));

		JSONObject checkinJson = json.optJSONObject(CarregarCheckinRespostaKeys.CHECKIN);
		if (checkinJson != null) {
			this.checkin = new Checkin(checkinJson);
		}
	}

	public Checkin getCheckin() {
		return checkin;
	}

	private static class CarregarCheckinRespostaKeys {
		private static final String CHECKIN = "Checkin";
	}
}
