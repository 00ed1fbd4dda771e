/*
 * Holds the parameters of a check-in call: codigoFilial, codigoCheckin, the flags fotos,
 * solicitacoes, enviarEmail and utilizarEmailCadastro, and the free-text outrosEmails. The setters
 * can be called in any order. toJson reads the fields as they stand at call time and maps each one
 * to a fixed key from the private key class.
 */
package linx.lib.model.oficina.checkin.pdf;

import org.json.JSONException;
import org.json.JSONObject;

public class ManterPdfCheckinChamada {

	private String codigoFilial;
	private String codigoCheckin;
	private boolean fotos;
	private boolean solicitacoes;
	private boolean enviarEmail;
	private boolean utilizarEmailCadastro;
	private String outrosEmails;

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

	/**
	 * @return the enviarEmail
	 */
	public boolean isEnviarEmail() {
		return enviarEmail;
	}

	/**
	 * @param enviarEmail
	 *            the enviarEmail to set
	 */
	public void setEnviarEmail(boolean enviarEmail) {
		this.enviarEmail = enviarEmail;
	}

	/**
	 * @return the utilizarEmailCadastro
	 */
	public boolean isUtilizarEmailCadastro() {
		return utilizarEmailCadastro;
	}

	/**
	 * @param utilizarEmailCadastro
	 *            the utilizarEmailCadastro to set
	 */
	public void setUtilizarEmailCadastro(boolean utilizarEmailCadastro) {
		this.utilizarEmailCadastro = utilizarEmailCadastro;
	}

	/**
	 * @return the outrosEmails
	 */
	public String getOutrosEmails() {
		return outrosEmails;
	}

	/**
	 * @param outrosEmails
	 *            the outrosEmails to set
	 */
	public void setOutrosEmails(String outrosEmails) {
		this.outrosEmails = outrosEmails;
	}

	/**
	 * put with a null value leaves the key out, so a call that never sets codigoFilial produces no
	 * CodigoFilial key. The four booleans are always written, and default to false.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put(ManterPdfCheckinChamadaKeys.CODIGO_FILIAL, codigoFilial);
		obj.put(ManterPdfCheckinChamadaKeys.CODIGO_CHECKIN, codigoCheckin);
		obj.put(ManterPdfCheckinChamadaKeys.FOTOS, fotos);
		obj.put(ManterPdfCheckinChamadaKeys.SOLICITACOES, solicitacoes);
		obj.put(ManterPdfCheckinChamadaKeys.ENVIAR_EMAIL, enviarEmail);
		// This field is written under the key EnviarEmailCadastro, not under a name matching the
		// field, so a receiver has to read that key.
		obj.put(ManterPdfCheckinChamadaKeys.UTILIZA_EMAIL_CADASTRO,
				utilizarEmailCadastro);
		// Passed through exactly as given. Unlike PdfCheckin, no list is joined and nothing is
		// split.
		obj.put(ManterPdfCheckinChamadaKeys.OUTROS_EMAIL, outrosEmails);
		return obj;
	}

	/**
	 * Private, so the key names can be changed only here, and only this class uses them.
	 */
	private static class ManterPdfCheckinChamadaKeys {
		private static final String CODIGO_FILIAL = "CodigoFilial";
		private static final String CODIGO_CHECKIN = "CodigoCheckin";
		private static final String FOTOS = "Fotos";
		private static final String SOLICITACOES = "Solicitacoes";
		private static final String ENVIAR_EMAIL = "EnviarEmail";
		private static final String UTILIZA_EMAIL_CADASTRO = "EnviarEmailCadastro";
		private static final String OUTROS_EMAIL = "OutrosEmails";
	}

}
