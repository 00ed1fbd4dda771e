package linx.lib.model.oficina.checkin;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.RespostaServico;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of carregarRegrasItensCheckin: the status under "Resposta" and the rule list under
 * "ItensRegraCheckin".
 */
public class CarregarRegrasItensCheckinResposta extends RespostaServico {

	private List<ItemRegraCheckin> itensRegraCheckin;

	/**
	 * A missing or non-array rule list gives an empty list, never null.
	 */
	public CarregarRegrasItensCheckinResposta(JSONObject json) throws JSONException {
		super(json.getJSONObject("Resposta"));

		this.itensRegraCheckin = new ArrayList<>();
		JSONArray itensJson = json.optJSONArray(CarregarRegrasItensCheckinRespostaKeys.ITENS_REGRA_CHECKIN);
		if (itensJson != null) {
			for (int i = 0; i < itensJson.length(); i++) {
				this.itensRegraCheckin.add(new ItemRegraCheckin(itensJson.getJSONObject(i)));
			}
		}
	}

	public List<ItemRegraCheckin> getItensRegraCheckin() {
		return itensRegraCheckin;
	}

	private static class CarregarRegrasItensCheckinRespostaKeys {
		private static final String ITENS_REGRA_CHECKIN = "ItensRegraCheckin";
	}
}
