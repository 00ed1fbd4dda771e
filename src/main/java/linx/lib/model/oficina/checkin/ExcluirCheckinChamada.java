/*
 * Request body for deleting a checkin, holding the branch (Filial) and the checkin code,
 * serialized by toJsonObject.
 */
package linx.lib.model.oficina.checkin;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class ExcluirCheckinChamada {

	private Integer codigoCheckin;
	private Filial filial;

	public ExcluirCheckinChamada() {
	}

	/**
	 * Both fields should be set first: a null filial throws NullPointerException, and a null
	 * codigoCheckin makes put drop the "CodigoCheckin" key instead of writing null.
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = new JSONObject();
		
		json.put(ExcluirCheckinChamadaKeys.FILIAL, filial.toJsonObject());
		json.put(ExcluirCheckinChamadaKeys.CODIGO_CHECKIN, codigoCheckin);
		
		return json;
	}

	public Integer getCodigoCheckin() {
		return codigoCheckin;
	}

	public void setCodigoCheckin(Integer codigoCheckin) {
		this.codigoCheckin = codigoCheckin;
	}

	public Filial getFilial() {
		return filial;
	}

	public void setFilial(Filial filial) {
		this.filial = filial;
	}

	@Override
	public String toString() {
		return "ExcluirCheckinChamada [codigoCheckin=" + codigoCheckin + ", filial=" + filial + "]";
	}
	
	private static class ExcluirCheckinChamadaKeys {
		private static final String FILIAL = "Filial";
		private static final String CODIGO_CHECKIN = "CodigoCheckin";
	}

}
