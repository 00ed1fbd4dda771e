/*
 * Gathers the settings of a check-in PDF request: branch and check-in codes, the email, fotos and
 * solicitacoes flags, a recipient list and a modelo value. toJson turns them into a JSONObject.
 * The nested PdfCheckinKeys constants name every JSON field, so renaming one changes the payload
 * for all callers.
 */
package linx.lib.model.general;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PdfCheckin {
	
	private String codigoFilial;
	private String codigoCheckin;
	private boolean email;
	private List<String> listaEmails;
	private boolean fotos;
	private boolean solicitacoes;
	private String modelo;
	
	public JSONObject toJson() throws JSONException  {
		JSONObject jo = new JSONObject();
		jo.put(PdfCheckinKeys.CODIGO_FILIAL, codigoFilial);
		jo.put(PdfCheckinKeys.CODIGO_CHECKIN, codigoCheckin);
		jo.put(PdfCheckinKeys.EMAIL, email);
		// Joins the non-empty addresses with commas: each kept entry gets a leading comma and the
		// first one is stripped below, so ["a@x", "", "b@y"] becomes ",a@x,b@y" and then
		// "a@x,b@y", while an empty list gives "". listaEmails must be set and hold no null
		// entries, or this loop throws NullPointerException.
		String emails = "";
		for(String s : listaEmails){
			if(s.length()>0){
				emails += ("," + s);
			}
		}
		emails = emails.length()>0 ? emails.substring(1):emails;
		jo.put(PdfCheckinKeys.LISTA_EMAILS, emails);
		jo.put(PdfCheckinKeys.FOTOS, fotos);
		jo.put(PdfCheckinKeys.SOLICITACOES, solicitacoes);
		jo.put(PdfCheckinKeys.MODELO, modelo);
		return jo;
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
	@Override
	public String toString() {
		return "PdfCheckin [codigoFilial=" + codigoFilial + ", codigoCheckin="
				+ codigoCheckin + ", email=" + email + ", listaEmails="
				+ listaEmails + ", fotos=" + fotos + ", solicitacoes="
				+ solicitacoes + ", modelo=" + modelo + "]";
	}

	/**
	 * Field names of the JSON object built by toJson.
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
	
}
