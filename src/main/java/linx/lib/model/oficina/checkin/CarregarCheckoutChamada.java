package linx.lib.model.oficina.checkin;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request body for loading the checkout checklist of a check-in.
 */
public class CarregarCheckoutChamada {

	private int codigoCheckin;
	private Filial filial;

	/**
	 * filial must be set first or this throws NullPointerException.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		json.put(CarregarCheckoutChamadaKeys.FILIAL, filial.toJsonObject());
		json.put(CarregarCheckoutChamadaKeys.CODIGO_CHECKIN, codigoCheckin);

		return json;
	}

	public void setCodigoCheckin(int codigoCheckin) {
		this.codigoCheckin = codigoCheckin;
	}

	public void setFilial(Filial filial) {
		this.filial = filial;
	}

	private static class CarregarCheckoutChamadaKeys {
		private static final String FILIAL = "Filial";
		private static final String CODIGO_CHECKIN = "CodigoCheckin";
	}

}
