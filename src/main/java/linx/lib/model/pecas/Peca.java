/*
 * Holds one part's codes, description, unit price and quantity, filled either from a JSON object
 * with capitalized keys or from plain values. The JSON constructor requires four string keys and
 * treats the two quantity keys as optional. The value constructors turn a numeric code and price
 * into text, so codes and price are stored as strings.
 */
package linx.lib.model.pecas;

import org.json.JSONException;
import org.json.JSONObject;

public class Peca {
	private String codigoPeca;
	private String codigoPecaPublico;
	private String descricao;
	/**
	 * Price is kept as text; the numeric constructor turns a Double 12.5 into "12.5", and a null
	 * Double into "null".
	 */
	private String valorUnitario;

	/**
	 * From JSON this stays 0 when neither quantity key is present.
	 */
	private int quantidade;
	
	/**
	 * Checks the required keys in order and throws at the first missing one, so an object lacking
	 * both CodigoPeca and Descricao reports only CodigoPeca.
	 */
	public Peca(JSONObject objPeca) throws JSONException {
		if (!objPeca.has(PecaKeys.CODIGO_PECA)) {
			throw new JSONException("Missing key: \"" + PecaKeys.CODIGO_PECA + "\".");
		} else {
			setCodigoPeca(objPeca.getString(PecaKeys.CODIGO_PECA));
		}
		
		if (!objPeca.has(PecaKeys.CODIGO_PECA_PUBLICO)) {
			throw new JSONException("Missing key: \"" + PecaKeys.CODIGO_PECA_PUBLICO + "\".");
		} else {
			setCodigoPecaPublico(objPeca.getString(PecaKeys.CODIGO_PECA_PUBLICO));
		}
		
		if (!objPeca.has(PecaKeys.DESCRICAO)) {
			throw new JSONException("Missing key: \"" + PecaKeys.DESCRICAO + "\".");
		} else {
			setDescricao(objPeca.getString(PecaKeys.DESCRICAO));
		}
		
		if (!objPeca.has(PecaKeys.VALOR_UNITARIO)) {
			throw new JSONException("Missing key: \"" + PecaKeys.VALOR_UNITARIO + "\".");
		} else {
			setValorUnitario(objPeca.getString(PecaKeys.VALOR_UNITARIO));
		}
		
		if (objPeca.has(PecaKeys.QUANTIDADE)) {
			setQuantidade(objPeca.getInt(PecaKeys.QUANTIDADE));
		}
		
		// QtdDisponivel is read after Quantidade, so when both are present it wins: {Quantidade:
		// 5, QtdDisponivel: 3} leaves quantidade at 3.
		if (objPeca.has(PecaKeys.QUANTIDADE_DISPONIVEL)) {
			setQuantidade(objPeca.getInt(PecaKeys.QUANTIDADE_DISPONIVEL));
		}
	}
	
	/**
	 * Takes every value already as text and leaves quantidade at its default 0.
	 */
	public Peca(String codigoPeca, String codigoPecaPublico, String descricao, String valorUnitario) throws JSONException {
		setCodigoPeca(codigoPeca);
		
		setCodigoPecaPublico(codigoPecaPublico);
		
		setDescricao(descricao);
		
		setValorUnitario(valorUnitario);
		
	}
	
	public Peca(int codigoPeca, String codigoPecaPublico, String descricao, Double valorUnitario, int quantidade) throws JSONException {
		// An int code 42 is stored as "42".
		setCodigoPeca(String.valueOf(codigoPeca));
		
		setCodigoPecaPublico(codigoPecaPublico);
		
		setDescricao(descricao);
		
		setValorUnitario(String.valueOf(valorUnitario));
		
		setQuantidade(quantidade);
		
	}

	public String getCodigoPeca() {
		return codigoPeca;
	}

	public void setCodigoPeca(String codigoPeca) {
		this.codigoPeca = codigoPeca;
	}

	public String getCodigoPecaPublico() {
		return codigoPecaPublico;
	}

	public void setCodigoPecaPublico(String codigoPecaPublico) {
		this.codigoPecaPublico = codigoPecaPublico;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getValorUnitario() {
		return valorUnitario;
	}

	public void setValorUnitario(String valorUnitario) {
		this.valorUnitario = valorUnitario;
	}

	public int getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(int quantidade) {
		this.quantidade = quantidade;
	}

	@Override
	public String toString() {
		return "Peca [codigoPeca=" + codigoPeca + ", codigoPecaPublico=" + codigoPecaPublico + ", descricao="
				+ descricao + ", valorUnitario=" + valorUnitario + ", quantidade=" + quantidade + "]";
	}
	
	/**
	 * Names of the JSON keys the constructor reads; the class is private, so they are used only
	 * here.
	 */
	private static class PecaKeys {
		public static final String CODIGO_PECA = "CodigoPeca";
		public static final String CODIGO_PECA_PUBLICO = "CodigoPecaPublico";
		public static final String DESCRICAO = "Descricao";
		public static final String VALOR_UNITARIO = "ValorUnitario";
		
		public static final String QUANTIDADE = "Quantidade";
		public static final String QUANTIDADE_DISPONIVEL = "QtdDisponivel";
	}

}
