/*
 * Gathers check-in options, including a list of e-mail addresses, and serializes them with toJson.
 * Fields are set one by one through setters. toJson is the only place they are combined, and it
 * flattens the address list into one comma-separated string before writing it.
 */
package linx.lib.model.oficina.checkin.pdf;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Classe de representação do PdfCheckin
 * 
 */

public class PdfCheckin {

	private String codigoFilial;
	private String codigoCheckin;
	private boolean email;
	/**
	 * Starts empty, so toJson works when no addresses were set. The list and each of its elements
	 * must be non-null for the loop in toJson to read them.
	 */
	private List<String> listaEmails = new ArrayList<String>();
	private boolean fotos;
	private boolean solicitacoes;
	private String modelo;
	private String checkout;

	public JSONObject toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put(PdfCheckinKeys.CODIGO_FILIAL, codigoFilial);
		obj.put(PdfCheckinKeys.CODIGO_CHECKIN, codigoCheckin);
		obj.put(PdfCheckinKeys.EMAIL, email);
		String emails = "";
		for (String string : listaEmails) {
			// Empty entries are skipped. For example, ["a@x", "", "b@y"] builds ",a@x,b@y", and
			// the next step turns that into "a@x,b@y". A list holding only empty strings yields
			// "".
			if (string.length() > 0) {
				emails = emails.concat("," + string);
			}
		}
		// drops the leading comma
		obj.put(PdfCheckinKeys.LISTA_EMAILS,
				emails.length() > 0 ? emails.substring(1) : emails);
		obj.put(PdfCheckinKeys.FOTOS, fotos);
		obj.put(PdfCheckinKeys.SOLICITACOES, solicitacoes);
		obj.put(PdfCheckinKeys.MODELO, modelo);
		// Uses a literal key instead of PdfCheckinKeys. checkout has a setter but no getter, and a
		// null value leaves the CheckOut key out.
		obj.put("CheckOut", checkout);
		return obj;
	}

	public String getCodigoFilial() {
		return codigoFilial;
	}

	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
	}

	public String getCodigoCheckin() {
		return codigoCheckin;
	}

	public void setCodigoCheckin(String codigoCheckin) {
		this.codigoCheckin = codigoCheckin;
	}

	public boolean isEmail() {
		return email;
	}

	public void setEmail(boolean email) {
		this.email = email;
	}

	public List<String> getListaEmails() {
		return listaEmails;
	}

	public void setListaEmails(List<String> listaEmails) {
		this.listaEmails = listaEmails;
	}

	public boolean isFotos() {
		return fotos;
	}

	public void setFotos(boolean fotos) {
		this.fotos = fotos;
	}

	public boolean isSolicitacoes() {
		return solicitacoes;
	}

	public void setSolicitacoes(boolean solicitacoes) {
		this.solicitacoes = solicitacoes;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	/**
	 * Public, so code outside this class can use the same key names when reading the JSON.
	 */
	public static class PdfCheckinKeys {
		public static final String CODIGO_FILIAL = "CodigoFilial";
		public static final String CODIGO_CHECKIN = "CodigoCheckin";
		public static final String EMAIL = "Email";
		public static final String LISTA_EMAILS = "ListaEmails";
		public static final String FOTOS = "Fotos";
		public static final String SOLICITACOES = "Solicitacoes";
		public static final String MODELO = "Modelo";
	}

	public void setCheckout(String checkout) {
		this.checkout = checkout;
	}
}
