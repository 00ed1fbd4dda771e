/*
 * Carries a conservation-state record read from one JSON object: a code and description for the
 * state, plus a code and description for the grade given to it. The key names live in a private
 * nested class, so only this class can use them, and nothing here writes the record back to JSON.
 */
package linx.lib.model.venda.avaliacaoSeminovo;

import org.json.JSONObject;

public class EstadoConservacaoBd {

	/**
	 * Primitive ints default to 0 when the no-argument constructor is used, so 0 cannot be told
	 * apart from a code that was never set.
	 */
	private int codigoEstadoConservacao;
	private String descricaoEstadoConservacao;
	private int codigoNotaEstadoConservacao;
	private String descricaoNotaEstadoConservacao;

	public EstadoConservacaoBd() {
	}
	
	/**
	 * Each of the four keys must be present and both codes must be numeric, or the org.json
	 * getters throw JSONException, which leaves through the broad throws Exception clause.
	 */
	public EstadoConservacaoBd(JSONObject json) throws Exception {
		this.setCodigoEstadoConservacao(json.getInt(EstadoConservacaoBdKeys.CODIGO_ESTADO_CONSERVACAO));
		this.setDescricaoEstadoConservacao(json.getString(EstadoConservacaoBdKeys.DESCRICAO_ESTADO_CONSERVACAO));
		this.setCodigoNotaEstadoConservacao(json.getInt(EstadoConservacaoBdKeys.CODIGO_NOTA_ESTADO_CONSERVACAO));
		this.setDescricaoNotaEstadoConservacao(json.getString(EstadoConservacaoBdKeys.DESCRICAO_NOTA_ESTADO_CONSERVACAO));
	}
	
	public int getCodigoEstadoConservacao() {
		return codigoEstadoConservacao;
	}

	public void setCodigoEstadoConservacao(int codigoEstadoConservacao) {
		this.codigoEstadoConservacao = codigoEstadoConservacao;
	}

	public String getDescricaoEstadoConservacao() {
		return descricaoEstadoConservacao;
	}

	public void setDescricaoEstadoConservacao(String descricaoEstadoConservacao) {
		this.descricaoEstadoConservacao = descricaoEstadoConservacao;
	}

	public int getCodigoNotaEstadoConservacao() {
		return codigoNotaEstadoConservacao;
	}

	public void setCodigoNotaEstadoConservacao(int codigoNotaEstadoConservacao) {
		this.codigoNotaEstadoConservacao = codigoNotaEstadoConservacao;
	}

	public String getDescricaoNotaEstadoConservacao() {
		return descricaoNotaEstadoConservacao;
	}

	public void setDescricaoNotaEstadoConservacao(
			String descricaoNotaEstadoConservacao) {
		this.descricaoNotaEstadoConservacao = descricaoNotaEstadoConservacao;
	}

	/**
	 * Declared at the end of the class but still visible to the constructor above, since nested
	 * members are in scope throughout the enclosing class.
	 */
	private static class EstadoConservacaoBdKeys {
		private static final String CODIGO_ESTADO_CONSERVACAO = "CodigoEstadoConservacao";
		private static final String DESCRICAO_ESTADO_CONSERVACAO = "DescricaoEstadoConservacao";
		private static final String CODIGO_NOTA_ESTADO_CONSERVACAO = "CodigoNotaEstadoConservacao";
		private static final String DESCRICAO_NOTA_ESTADO_CONSERVACAO = "DescricaoNotaEstadoConservacao";
	}

}
