/*
 * Builds the JSON request for loading the repairs of a used-vehicle evaluation from three string
 * fields set through plain setters. The branch code and Bandeira are nested in a Filial object,
 * and the evaluation code sits at the top level beside it.
 */
package linx.lib.model.venda.avaliacaoSeminovo;

import org.json.JSONException;
import org.json.JSONObject;

public class CarregarReparosChamada {

	private String codigoFilial;
	private String bandeira;
	private String codigoAvaliacaoSeminovo;

	public String getCodigoFilial() {
		return codigoFilial;
	}

	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
	}

	public String getBandeira() {
		return bandeira;
	}

	public void setBandeira(String bandeira) {
		this.bandeira = bandeira;
	}

	public String getCodigoAvaliacaoSeminovo() {
		return codigoAvaliacaoSeminovo;
	}

	public void setCodigoAvaliacaoSeminovo(String codigoAvaliacaoSeminovo) {
		this.codigoAvaliacaoSeminovo = codigoAvaliacaoSeminovo;
	}

	/**
	 * Produces {"Filial":{"CodigoFilial":...,"Bandeira":...},"CodigoAvaliacaoSeminovo":...}. A
	 * field left null is dropped, because org.json's put removes a key whose value is null.
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject obj = new JSONObject();

		JSONObject filial = new JSONObject();

		filial.put(CarregarReparosChamadaKeys.CODIGO_FILIAL,
				this.getCodigoFilial());
		filial.put(CarregarReparosChamadaKeys.BANDEIRA, this.getBandeira());

		obj.put(CarregarReparosChamadaKeys.FILIAL, filial);
		obj.put(CarregarReparosChamadaKeys.CODIGO_AVALIACAO_SEMINOVO,
				this.getCodigoAvaliacaoSeminovo());

		return obj;
	}

	public static class CarregarReparosChamadaKeys {
		public static final String BANDEIRA = "Bandeira";
		public static final String CODIGO_FILIAL = "CodigoFilial";
		public static final String FILIAL = "Filial";
		public static final String CODIGO_AVALIACAO_SEMINOVO = "CodigoAvaliacaoSeminovo";
	}
}
