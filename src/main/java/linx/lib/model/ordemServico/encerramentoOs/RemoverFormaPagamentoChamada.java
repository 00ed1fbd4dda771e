/*
 * Holds the request data for removing a payment condition from a service order and turns it into a
 * JSON object. Callers fill the fields through the setters, then call toJson, which writes each
 * field once under the key names kept in the nested keys class.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoverFormaPagamentoChamada {

	private Filial filial;
	private String codigoOs;
	private Integer usuario;
	private String tipoServico;
	private Integer condicaoPagamento;

	public Filial getFilial() {
		return filial;
	}

	public void setFilial(Filial filial) {
		this.filial = filial;
	}

	public String getCodigoOs() {
		return codigoOs;
	}

	public void setCodigoOs(String codigoOs) {
		this.codigoOs = codigoOs;
	}

	public Integer getUsuario() {
		return usuario;
	}

	public void setUsuario(Integer usuario) {
		this.usuario = usuario;
	}

	public String getTipoServico() {
		return tipoServico;
	}

	public void setTipoServico(String tipoServico) {
		this.tipoServico = tipoServico;
	}

	public Integer getCondicaoPagamento() {
		return condicaoPagamento;
	}

	public void setCondicaoPagamento(Integer condicaoPagamento) {
		this.condicaoPagamento = condicaoPagamento;
	}

	/**
	 * filial must be set before this call, because toJsonObject is called on it directly and a
	 * null filial throws NullPointerException.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		json.put(SelecionarFormaPagamentoChamadaKeys.FILIAL, filial.toJsonObject());
		json.put(SelecionarFormaPagamentoChamadaKeys.CODIGO_OS, codigoOs);
		json.put(SelecionarFormaPagamentoChamadaKeys.USUARIO, usuario);
		json.put(SelecionarFormaPagamentoChamadaKeys.TIPO_SERVICO, tipoServico);
		json.put(SelecionarFormaPagamentoChamadaKeys.CONDICAO_PAGAMENTO, condicaoPagamento);

		return json;
	}

	/**
	 * Declared inside this class, so the simple name used in toJson resolves here rather than to
	 * the keys class of SelecionarFormaPagamentoChamada; the shared key strings have the same
	 * values in both.
	 */
	public static class SelecionarFormaPagamentoChamadaKeys {
		private static String FILIAL = "Filial";
		private static String CODIGO_OS = "CodigoOs";
		private static String USUARIO = "Usuario";
		private static String TIPO_SERVICO = "TipoServico";
		private static String CONDICAO_PAGAMENTO = "CondicaoPagamento";
	}
}
