package linx.lib.model.oficina.checkin;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request body for loading a check-in by its agenda or check-in code.
 */
public class CarregarCheckinChamada {

	private String codigoAgenda;
	private int codigoCheckin;
	private Filial filial;

	/**
	 * filial must be set first. A null codigoAgenda (a passante) makes put drop the key.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		json.put(CarregarCheckinChamadaKeys.FILIAL, filial.toJsonObject());
		json.put(CarregarCheckinChamadaKeys.CODIGO_AGENDA, codigoAgenda);
		json.put(CarregarCheckinChamadaKeys.CODIGO_CHECKIN, codigoCheckin);

		return json;
	}

	public void setCodigoAgenda(String codigoAgenda) {
		this.codigoAgenda = codigoAgenda;
	}

	public void setCodigoCheckin(int codigoCheckin) {
		this.codigoCheckin = codigoCheckin;
	}

	public void setFilial(Filial filial) {
		this.filial = filial;
	}

	private static class CarregarCheckinChamadaKeys {
		private static final String FILIAL = "Filial";
		private static final String CODIGO_AGENDA = "CodigoAgenda";
		private static final String CODIGO_CHECKIN = "CodigoCheckin";
	}

}
