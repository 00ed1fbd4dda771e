/*
 * Holds a quotation's numeric code, description and value, filled either directly or from a JSON
 * object; the value is kept as a string, not a number, and nothing here converts the quotation
 * back to JSON.
 */
package linx.lib.model.venda.avaliacaoSeminovo;

import org.json.JSONException;
import org.json.JSONObject;

public class Cotacao {

	private Integer codigoCotacao;
	private String descricaoCotacao;
	private String valorCotacao;

	public static class CotacaoKeys {
		public static final String CODIGO_COTACAO = "CodigoCotacao";
		public static final String DESCRICAO_COTACAO = "DescricaoCotacao";
		public static final String VALOR_COTACAO = "ValorCotacao";
	}

	public Cotacao() {
	}

	/**
	 * Stores the arguments as given, nulls included, without going through the setters.
	 */
	public Cotacao(Integer codigoCotacao, String descricaoCotacao, String valorCotacao) {
		this.codigoCotacao = codigoCotacao;
		this.descricaoCotacao = descricaoCotacao;
		this.valorCotacao = valorCotacao;
	}

	/**
	 * All three keys must be present; getInt also throws JSONException when CodigoCotacao is not
	 * numeric, and its int is boxed into the Integer field, so a JSON-built instance never has a
	 * null code.
	 */
	public Cotacao(JSONObject json) throws JSONException {
		this.setCodigoCotacao(json.getInt(CotacaoKeys.CODIGO_COTACAO));
		this.setDescricaoCotacao(json.getString(CotacaoKeys.DESCRICAO_COTACAO));
		this.setValorCotacao(json.getString(CotacaoKeys.VALOR_COTACAO));
	}

	public Integer getCodigoCotacao() {
		return codigoCotacao;
	}

	public void setCodigoCotacao(Integer codigoCotacao) {
		this.codigoCotacao = codigoCotacao;
	}

	public String getDescricaoCotacao() {
		return descricaoCotacao;
	}

	public void setDescricaoCotacao(String descricaoCotacao) {
		this.descricaoCotacao = descricaoCotacao;
	}

	public String getValorCotacao() {
		return valorCotacao;
	}

	public void setValorCotacao(String valorCotacao) {
		this.valorCotacao = valorCotacao;
	}

	@Override
	public String toString() {
		return "Cotacao [codigoCotacao=" + codigoCotacao + ", descricaoCotacao=" + descricaoCotacao + ", valorCotacao=" + valorCotacao + "]";
	}

}
