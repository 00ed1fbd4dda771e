package linx.lib.db;

import org.json.JSONException;
import org.json.JSONObject;

public class VersaoBanco {

	// region Constantes

	private static class VersaoBancoKeys {
		/**
		 * These names must match the JSON field names exactly, including case.
		 */
		private static final String CODIGO_VERSAO = "CodigoVersao";
		private static final String DESCRICAO = "Descricao";
		private static final String CODIGO_VERSAO_BD = "CodigoVersaoBD";
	}

	// endregion

	// region Atributos

	private String codigoVersao;
	private String descricao;
	/**
	 * Kept as the text received, not converted to the int version that DatabaseHelper receives.
	 */
	private String codigoVersaoBD;

	// endregion

	// region Construtores

	public VersaoBanco() {}

	/**
	 * Cria uma versao de banco a partir de um objeto JSON.
	 *
	 * @param jsonObject JSON representando uma versao de banco
	 */
	public VersaoBanco(JSONObject jsonObject) throws JSONException {
		// Each key is checked with has() first, so a missing key leaves its field null instead of
		// throwing JSONException.
		if (jsonObject.has(VersaoBancoKeys.CODIGO_VERSAO)) { this.setCodigoVersao(jsonObject.getString(VersaoBancoKeys.CODIGO_VERSAO)); }
		if (jsonObject.has(VersaoBancoKeys.DESCRICAO)) { this.setDescricao(jsonObject.getString(VersaoBancoKeys.DESCRICAO)); }
		if (jsonObject.has(VersaoBancoKeys.CODIGO_VERSAO_BD)) { this.setCodigoVersaoBD(jsonObject.getString(VersaoBancoKeys.CODIGO_VERSAO_BD)); }
	}

	// endregion

	// region Getters/Setters

	public String getCodigoVersao() {
		return codigoVersao;
	}

	public void setCodigoVersao(String codigoVersao) {
		this.codigoVersao = codigoVersao;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getCodigoVersaoBD() {
		return codigoVersaoBD;
	}

	public void setCodigoVersaoBD(String codigoVersaoBD) {
		this.codigoVersaoBD = codigoVersaoBD;
	}

	// endregion
}
