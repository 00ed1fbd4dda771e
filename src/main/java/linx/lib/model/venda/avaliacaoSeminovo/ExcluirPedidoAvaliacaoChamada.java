/*
 * Builds the request body for deleting an evaluation order from the order code and the branch,
 * returned either as a JSON object or as its text.
 */
package linx.lib.model.venda.avaliacaoSeminovo;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class ExcluirPedidoAvaliacaoChamada {

	/**
	 * Primitive int, so an order code that was never set is sent as 0.
	 */
	private int codigoPedidoAvaliacao;
	private Filial filial;
	
	private static class ExcluirPedidoAvaliacaoChamadaKeys {
		private static final String FILIAL = "Filial";
		private static final String CODIGO_AVALIACAO = "CodigoPedidoAvaliacao";
		private static final String CODIGO_PEDIDO = "CodigoCheckin";
	}
	
	/**
	 * The branch must be set first; with filial null the call to its toJsonObject throws
	 * NullPointerException.
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put(ExcluirPedidoAvaliacaoChamadaKeys.FILIAL, filial.toJsonObject());
		json.put(ExcluirPedidoAvaliacaoChamadaKeys.CODIGO_AVALIACAO, codigoPedidoAvaliacao);
		return json;
	}

	/**
	 * Writes the same two entries as toJsonObject and returns their text, with the same need for a
	 * branch to be set.
	 */
	public String toJsonString() throws JSONException {
		Filial filial = this.getFilial();
		JSONObject json = new JSONObject();
		json.put(ExcluirPedidoAvaliacaoChamadaKeys.CODIGO_AVALIACAO, this.getCodigoPedidoAvaliacao());
		json.put(ExcluirPedidoAvaliacaoChamadaKeys.FILIAL, filial.toJsonObject());
		return json.toString();
	}
	
	public int getCodigoPedidoAvaliacao() {
		return codigoPedidoAvaliacao;
	}

	public void setCodigoPedidoAvaliacao(int codigoPedidoAvaliacao) {
		this.codigoPedidoAvaliacao = codigoPedidoAvaliacao;
	}

	public Filial getFilial() {
		return this.filial;
	}

	public void setFilial(Filial filial) {
		this.filial = filial;
	}

}
