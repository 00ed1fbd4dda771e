/*
 * Represents one inventoried part with three counts and a counting movement number. It can be
 * built empty, from plain values, or from a JSON object whose keys are capitalized and whose
 * numbers arrive as text. The JSON it writes back uses lower camel case keys, includes filial and
 * leaves out classe, so the fields read and the fields written differ. toJsonString and
 * toJsonObject build the same seven entries: the first returns their text, and the second returns
 * the object itself, which EntradaAtualizarPeca nests inside its request.
 */
package linx.lib.model.pecas.inventarioPecas;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class PecaInventario {
	/**
	 * Neither data-taking constructor sets it, so it stays 0.0 unless setFilial is called.
	 */
	private double filial;
	private String produto;
	private String descricaoProduto;
	private String classe;
	private double contagem1;
	private double contagem2;
	private double contagem3;
	private int movContag;
	
	/**
	 * Leaves strings null and numbers 0, for callers that fill the fields through setters.
	 */
	public PecaInventario() {
		
	}
	
	/**
	 * localizacao is stored in classe and dataGeracaoDiaria is not kept; filial stays 0.0.
	 */
	public PecaInventario(String produto, String descricaoProduto, String localizacao, double qtdContagem1,
			double qtdContagem2, double qtdContagem3, int movContag, String dataGeracaoDiaria) {
		this.produto = produto;
		this.descricaoProduto = descricaoProduto;
		this.classe = localizacao;
		this.contagem1 = qtdContagem1;
		this.contagem2 = qtdContagem2;
		this.contagem3 = qtdContagem3;
		this.movContag = movContag;
	}



	/**
	 * Every listed key is required and checked in order, and the first missing one throws
	 * JSONException. Counts are read as strings and parsed, so "3" becomes 3.0 and "2.5" stays
	 * 2.5, while text that is not a number throws NumberFormatException.
	 */
	public PecaInventario(JSONObject objPeca) throws JSONException, ParseException {
		if (!objPeca.has(PecaInventarioKeys.PRODUTO)) {
			throw new JSONException("Missing key: \"" + PecaInventarioKeys.PRODUTO + "\".");
		}
		setProduto(objPeca.getString(PecaInventarioKeys.PRODUTO));
		
		if (!objPeca.has(PecaInventarioKeys.DESCRICAO_PRODUTO)) {
			throw new JSONException("Missing key: \"" + PecaInventarioKeys.DESCRICAO_PRODUTO + "\".");
		}
		setDescricaoProduto(objPeca.getString(PecaInventarioKeys.DESCRICAO_PRODUTO));
		
		if (!objPeca.has(PecaInventarioKeys.CLASSE)) {
			throw new JSONException("Missing key: \"" + PecaInventarioKeys.CLASSE + "\".");
		}
		setClasse(objPeca.getString(PecaInventarioKeys.CLASSE));
		
		if (!objPeca.has(PecaInventarioKeys.CONTAGEM1)) {
			throw new JSONException("Missing key: \"" + PecaInventarioKeys.CONTAGEM1 + "\".");
		}
		setContagem1(Double.parseDouble(objPeca.getString(PecaInventarioKeys.CONTAGEM1)));
		
		if (!objPeca.has(PecaInventarioKeys.CONTAGEM2)) {
			throw new JSONException("Missing key: \"" + PecaInventarioKeys.CONTAGEM2 + "\".");
		}
		setContagem2(Double.parseDouble(objPeca.getString(PecaInventarioKeys.CONTAGEM2)));
		
		if (!objPeca.has(PecaInventarioKeys.CONTAGEM3)) {
			throw new JSONException("Missing key: \"" + PecaInventarioKeys.CONTAGEM3 + "\".");
		}
		setContagem3(Double.parseDouble(objPeca.getString(PecaInventarioKeys.CONTAGEM3)));
		
		if (!objPeca.has(PecaInventarioKeys.MOVCONTAG)) {
			throw new JSONException("Missing key: \"" + PecaInventarioKeys.MOVCONTAG + "\".");
		}
		// Parsed with Integer.parseInt, so "2" gives 2 but "2.0" throws NumberFormatException.
		setMovContag(Integer.parseInt(objPeca.getString(PecaInventarioKeys.MOVCONTAG)));
		
	}

	public double getFilial() {
		return filial;
	}

	public void setFilial(double filial) {
		this.filial = filial;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public String getDescricaoProduto() {
		return descricaoProduto;
	}

	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}

	public String getClasse() {
		return classe;
	}

	public void setClasse(String classe) {
		this.classe = classe;
	}

	public double getContagem1() {
		return contagem1;
	}

	public void setContagem1(double contagem1) {
		this.contagem1 = contagem1;
	}

	public double getContagem2() {
		return contagem2;
	}

	public void setContagem2(double contagem2) {
		this.contagem2 = contagem2;
	}

	public double getContagem3() {
		return contagem3;
	}

	public void setContagem3(double contagem3) {
		this.contagem3 = contagem3;
	}

	public int getMovContag() {
		return movContag;
	}

	public void setMovContag(int movContag) {
		this.movContag = movContag;
	}
	
	public String toJsonString() throws JSONException {
		
		JSONObject objPeca = new JSONObject();
		
		objPeca.put("produto", produto);
		objPeca.put("descricaoProduto", descricaoProduto);
		objPeca.put("contagem1", contagem1);
		objPeca.put("contagem2", contagem2);
		objPeca.put("contagem3", contagem3);
		objPeca.put("movContag", movContag);
		objPeca.put("filial", filial);

		return objPeca.toString();
	}
	
	/**
	 * Same entries as toJsonString but returns the object, letting a caller place it inside a
	 * larger request.
	 */
	public JSONObject toJsonObject() throws JSONException {
		
		JSONObject objPeca = new JSONObject();
		
		objPeca.put("produto", produto);
		objPeca.put("descricaoProduto", descricaoProduto);
		objPeca.put("contagem1", contagem1);
		objPeca.put("contagem2", contagem2);
		objPeca.put("contagem3", contagem3);
		objPeca.put("movContag", movContag);
		objPeca.put("filial", filial);

		return objPeca;
	}
	
	@Override
	public String toString() {
		return "PecaInventario [filial=" + filial + ", produto=" + produto + ", descricaoProduto=" + descricaoProduto
				+ ", classe=" + classe + ", contagem1=" + contagem1 + ", contagem2=" + contagem2 + ", contagem3="
				+ contagem3 + ", movContag=" + movContag + "]";
	}

	/**
	 * Input key names, used only by the JSON constructor.
	 */
	private static class PecaInventarioKeys{
		private static final String PRODUTO = "Produto";
		private static final String DESCRICAO_PRODUTO = "DescricaoProduto";
		private static final String CLASSE = "Classe";
		private static final String CONTAGEM1 = "Contagem1";
		private static final String CONTAGEM2 = "Contagem2";
		private static final String CONTAGEM3 = "Contagem3";
		private static final String MOVCONTAG = "MovContag";
	}
	

}
