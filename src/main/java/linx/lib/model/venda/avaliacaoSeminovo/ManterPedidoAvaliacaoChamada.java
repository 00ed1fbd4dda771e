/*
 * Builds the request for adding, changing or deleting an evaluation order from a branch, a mode,
 * the order itself and the user code, serialized into one JSON string. The setters for branch,
 * order and user refuse null, so once all three have been set, toJsonString can call into them
 * without further checks.
 */
package linx.lib.model.venda.avaliacaoSeminovo;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class ManterPedidoAvaliacaoChamada {

	private Filial filial;
	private String modo;
	private PedidoAvaliacao pedidoAvaliacao;
	private String codigoUsuario;
	
	private static class ManterPedidoAvaliacaoChamadaKeys {
		private static final String FILIAL = "Filial";
		private static final String MODO = "Modo";
		private static final String PEDIDO_AVALIACAO = "PedidoAvaliacao";
		private static final String CODIGO_USUARIO = "CodigoUsuario";
	}
	
	/**
	 * Mode values for the request; setModo does not check that its argument is one of these three.
	 */
	public static final String MODO_EXCLUIR = "E";
	public static final String MODO_ALTERAR = "A";
	public static final String MODO_INCLUIR = "I";

	public Filial getFilial() {
		return filial;
	}

	/**
	 * Throwing on null makes a missing branch fail where it is assigned, not later during
	 * serialization.
	 */
	public void setFilial(Filial filial) throws IllegalArgumentException {
		if (filial == null) {
			throw new IllegalArgumentException("Nenhuma Filial encontrada.");
		}
		this.filial = filial;
	}

	public String getModo() {
		return modo;
	}

	public void setModo(String modo) {
		this.modo = modo;
	}

	public PedidoAvaliacao getPedidoAvaliacao() {
		return pedidoAvaliacao;
	}

	public void setPedidoAvaliacao(PedidoAvaliacao pedidoAvaliacao) throws IllegalArgumentException {
		if (pedidoAvaliacao == null) {
			throw new IllegalArgumentException("Nenhum pedido de avaliação encontrado.");
		}
		this.pedidoAvaliacao = pedidoAvaliacao;
	}
	
	public String getCodigoUsuario() {
		return codigoUsuario;
	}
	
	public void setCodigoUsuario(String codigoUsuario) throws IllegalArgumentException {
		// Only null is rejected; an empty string is accepted and sent as is.
		if (codigoUsuario == null) {
			throw new IllegalArgumentException("Nenhum Código de Usuário encontrado.");
		}
		this.codigoUsuario = codigoUsuario;
	}

	/**
	 * The branch and order must have been set beforehand: the fields start out null and only the
	 * setters guard against that, so calling this first throws NullPointerException. A null mode
	 * is simply left out of the JSON.
	 */
	public String toJsonString() throws JSONException {
		PedidoAvaliacao pedidoAvaliacao = this.getPedidoAvaliacao();
		String modo = this.getModo();
		Filial filial = this.getFilial();
		JSONObject json = new JSONObject();
		json.put(ManterPedidoAvaliacaoChamadaKeys.CODIGO_USUARIO, this.getCodigoUsuario());
		json.put(ManterPedidoAvaliacaoChamadaKeys.PEDIDO_AVALIACAO, pedidoAvaliacao.toJsonObject());
		json.put(ManterPedidoAvaliacaoChamadaKeys.MODO, modo);
		json.put(ManterPedidoAvaliacaoChamadaKeys.FILIAL, filial.toJsonObject());
		return json.toString();
	}

}
