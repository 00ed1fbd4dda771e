/*
 * Request for creating or updating a checkin, selected by modo, carrying the branch, user and
 * consultant codes, the checkin itself and a checkout string. Callers fill it through setters and
 * then call toJson, which nests the branch and the checkin as objects.
 */
package linx.lib.model.oficina.checkin;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class ManterCheckinChamada {

	/**
	 * Values meant for modo; setModo does not check them, so any string is sent unchanged.
	 */
	public static final String MODO_INCLUIR = "I";
	public static final String MODO_ALTERAR = "A";

	private Filial filial;
	private String codigoConsultor;
	private String codigoUsuario;
	private String modo;
	private Checkin checkin;
	private String checkout;
	private String codigoAgenda;

	public Filial getFilial() {
		return filial;
	}

	public void setFilial(Filial filial) {
		this.filial = filial;
	}

	public String getCodigoUsuario() {
		return codigoUsuario;
	}

	public void setCodigoUsuario(String codigoUsuario) {
		this.codigoUsuario = codigoUsuario;
	}

	public String getCodigoAgenda() {
		return codigoAgenda;
	}

	public void setCodigoAgenda(String codigoAgenda) {
		this.codigoAgenda = codigoAgenda;
	}

	public String getCodigoConsultor() {
		return codigoConsultor;
	}

	public void setCodigoConsultor(String codigoConsultor) {
		this.codigoConsultor = codigoConsultor;
	}

	public String getModo() {
		return modo;
	}

	public void setModo(String modo) {
		this.modo = modo;
	}

	public Checkin getCheckin() {
		return checkin;
	}

	public void setCheckin(Checkin checkin) {
		this.checkin = checkin;
	}

	public String getCheckout() {
		return checkout;
	}

	public void setCheckout(String checkout) {
		this.checkout = checkout;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		
		// filial must be non-null or this throws NullPointerException; null strings such as an
		// unset checkout make put drop the key instead of writing null.
		json.put(ManterCheckinChamadaKeys.FILIAL, filial.toJsonObject());
		json.put(ManterCheckinChamadaKeys.CODIGO_USUARIO, codigoUsuario);
		json.put(ManterCheckinChamadaKeys.CODIGO_CONSULTOR, codigoConsultor);
		json.put(ManterCheckinChamadaKeys.MODO, modo);
		// A missing checkin is sent explicitly as JSON null, so the "Checkin" key is always
		// present; otherwise Checkin.toJsonApollo supplies the nested object.
		json.put(ManterCheckinChamadaKeys.CHECKIN, checkin == null ? JSONObject.NULL : checkin.toJsonApollo());
		json.put(ManterCheckinChamadaKeys.CHECKOUT, checkout);
		
		return json;
	}

	@Override
	public String toString() {
		return "ManterCheckinChamada [filial=" + filial + ", codigoConsultor=" + codigoConsultor + ", codigoUsuario="
				+ codigoUsuario + ", modo=" + modo + ", checkin=" + checkin + ", checkout=" + checkout + "]";
	}

	private static class ManterCheckinChamadaKeys {
		private static final String FILIAL = "Filial";
		private static final String CODIGO_CONSULTOR = "CodigoConsultor";
		private static final String CODIGO_USUARIO = "CodigoUsuario";
		private static final String CODIGO_AGENDA = "CodigoAgenda";
		private static final String MODO = "Modo";
		private static final String CHECKIN = "Checkin";
		private static final String CHECKOUT = "Checkout";
	}
}
