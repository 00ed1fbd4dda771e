/*
 * Request payload carrying branch, product, typed entry, inventory type, counting movement and
 * daily generation date, written out as one flat JSON string with lower camel case keys.
 */
package linx.lib.model.pecas.inventarioPecas;

import org.json.JSONException;
import org.json.JSONObject;

public class EntradaPecas {
	/**
	 * Held as a double, so it reaches the JSON as a number, not as text.
	 */
	private double filial;
	private String produto;
	private String digitacao;
	private String tpInventario;
	private int movContag;
	private String dataGeracaoDiaria;
	
	/**
	 * Builds a new object on each call. Numeric fields never set are sent as 0, and string fields
	 * left null are dropped, because org.json's put removes a key given null.
	 */
	public String toJsonString() throws JSONException {
		JSONObject mainObject = new JSONObject();
		
		mainObject.put("filial", filial);
		mainObject.put("produto", produto);
		mainObject.put("digitacao", digitacao);
		mainObject.put("tpInventario", tpInventario);
		mainObject.put("movContag", movContag);
		mainObject.put("dataGeracaoDiaria", dataGeracaoDiaria);
		
		return mainObject.toString();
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
	public String getDigitacao() {
		return digitacao;
	}
	public void setDigitacao(String digitacao) {
		this.digitacao = digitacao;
	}
	public String getTpInventario() {
		return tpInventario;
	}
	public void setTpInventario(String tpInventario) {
		this.tpInventario = tpInventario;
	}
	public int getMovContag() {
		return movContag;
	}
	public void setMovContag(int movContag) {
		this.movContag = movContag;
	}

	public String getDataGeracaoDiaria() {
		return dataGeracaoDiaria;
	}

	public void setDataGeracaoDiaria(String dataGeracaoDiaria) {
		this.dataGeracaoDiaria = dataGeracaoDiaria;
	}
}
