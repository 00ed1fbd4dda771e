/*
 * Gathers checkout options, including an address list, an observacao and a checkout value, and
 * serializes them with toJson. toJson follows the same steps as PdfCheckin.toJson and adds the
 * Observacao and CheckOut keys from PdfCheckoutKeys. toString lists every field, for logging.
 */
package linx.lib.model.oficina.checkin.pdf;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Classe de representaçao do PdfCheckout
 * 
 */

public class PdfCheckout {

	private String codigoFilial;
	private String codigoCheckin;
	private boolean email;
	/**
	 * Has no initial list, unlike PdfCheckin. setListaEmails must therefore supply a non-null list
	 * with non-null elements before toJson, because its loop reads the list directly.
	 */
	private List<String> listaEmails;
	private boolean fotos;
	private boolean solicitacoes;
	private String modelo;
	private String observacao;
	private String checkout;

	public static final String BANDEIRA_SZK = "SZK";
	public static final String BANDEIRA_MIT = "MIT";

	public static class PdfCheckoutKeys {
		public static final String CODIGO_FILIAL = "CodigoFilial";
		public static final String CODIGO_CHECKIN = "CodigoCheckin";
		public static final String EMAIL = "Email";
		public static final String LISTA_EMAILS = "ListaEmails";
		public static final String FOTOS = "Fotos";
		public static final String SOLICITACOES = "Solicitacoes";
		public static final String MODELO = "Modelo";
		public static final String OBSERVACAO = "Observacao";
		public static final String CHECKOUT = "CheckOut";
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

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public String getCheckout() {
		return checkout;
	}

	public void setCheckout(String checkout) {
		this.checkout = checkout;
	}

	/**
	 * Key by key, the output matches PdfCheckin.toJson, with Observacao and CheckOut added at the
	 * end.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put(PdfCheckoutKeys.CODIGO_FILIAL, codigoFilial);
		obj.put(PdfCheckoutKeys.CODIGO_CHECKIN, codigoCheckin);
		obj.put(PdfCheckoutKeys.EMAIL, email);
		String emails = "";
		for (String string : listaEmails) {
			// Blank entries are dropped before joining. For example, ["a@x", "", "b@y"] becomes
			// ",a@x,b@y" here, and "a@x,b@y" once the leading comma is cut.
			if (string.length() > 0) {
				emails = emails.concat("," + string);
			}
		}
		// drops the leading comma
		obj.put(PdfCheckoutKeys.LISTA_EMAILS,
				emails.length() > 0 ? emails.substring(1) : emails);
		obj.put(PdfCheckoutKeys.FOTOS, fotos);
		obj.put(PdfCheckoutKeys.SOLICITACOES, solicitacoes);
		obj.put(PdfCheckoutKeys.MODELO, modelo);
		// A null observacao or checkout leaves its key out of the object, because put with null
		// stores nothing.
		obj.put(PdfCheckoutKeys.OBSERVACAO, observacao);
		obj.put(PdfCheckoutKeys.CHECKOUT, checkout);
		return obj;

	}

	@Override
	public String toString() {
		// The list prints through List.toString, for example listaEmails=[a@x, b@y]. Unset strings
		// print as null.
		return "PdfCheckout [codigoFilial=" + codigoFilial + ", codigoCheckin="
				+ codigoCheckin + ", email=" + email + ", listaEmails="
				+ listaEmails + ", fotos=" + fotos + ", solicitacoes="
				+ solicitacoes + ", modelo=" + modelo + ", observacao="
				+ observacao + ", checkout=" + checkout + "]";
	}

}
