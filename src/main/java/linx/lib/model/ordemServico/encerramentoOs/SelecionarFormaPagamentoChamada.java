/*
 * Carries the request for selecting a payment form on a service order, built either through
 * setters or parsed from a JSON object, and written back with toJson. The parsing constructor
 * requires ten keys and stops at the first one that is missing. It does not read filial,
 * dataVencimento or adiantamentos, which stay null until set. toJson writes every scalar field
 * plus filial, and adds the adiantamentos array only when a list has been set.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import java.util.List;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelecionarFormaPagamentoChamada {

	private Filial filial;
	private String codigoOs;
	private Integer usuario;
	private String tipoServico;
	private Integer condicaoPagamento;
	private Double pagtoPct;
	private Double pagtoVlr;
	private String dataVencimento;
	private Integer tipoOperacao;
	private String usuarioAprovacao;
	/**
	 * Primitive flags, so they are false after the no-argument constructor and toJson always
	 * writes them, unlike the boxed fields, which can be null.
	 */
	private boolean cancelar;
	private boolean usaAprovacao;
	/**
	 * May stay null; toJson then leaves the key out instead of writing an empty array.
	 */
	private List<Adiantamento> adiantamentos;

	/**
	 * Key names for both parsing and toJson; the constants are private, but the enclosing class
	 * can still read them because Java allows access to private members of a nested class.
	 */
	public static class SelecionarFormaPagamentoChamadaKeys {

		private static final String FILIAL = "Filial";
		private static final String CODIGO_OS = "CodigoOs";
		private static final String USUARIO = "Usuario";
		private static final String TIPO_SERVICO = "TipoServico";
		private static final String CONDICAO_PAGAMENTO = "CondicaoPagamento";
		private static final String PAGTO_PCT = "PagtoPct";
		private static final String PAGTO_VLR = "PagtoVlr";
		private static final String TIPO_OPERACAO = "TipoOperacao";
		private static final String USUARIO_APROVACAO = "UsuarioAprovacao";
		private static final String CANCELAR = "Cancelar";
		private static final String USA_APROVACAO = "UsaAprovacao";
		private static final String DATA_VENCIMENTO = "DataVencimento";
		private static final String ADIANTAMENTOS = "Adiantamentos";

	}

	/**
	 * Leaves every object field null and both flags false, for callers that fill the request
	 * through setters before calling toJson.
	 */
	public SelecionarFormaPagamentoChamada() {
	}

	/**
	 * Each required key is checked with has before it is read, so a missing key fails with a
	 * message naming it, and the first absence stops parsing. A present key whose value cannot be
	 * converted, for example "abc" under Usuario, still throws from the getter itself. Because
	 * filial is not read here, setFilial must be called before toJson on an object built this way.
	 */
	public SelecionarFormaPagamentoChamada(JSONObject json) throws JSONException {

		if (!json.has(SelecionarFormaPagamentoChamadaKeys.CODIGO_OS)) {
			throw new JSONException("Missing key: \"" + SelecionarFormaPagamentoChamadaKeys.CODIGO_OS + "\".");
		}
		setCodigoOs(json.getString(SelecionarFormaPagamentoChamadaKeys.CODIGO_OS));

		if (!json.has(SelecionarFormaPagamentoChamadaKeys.USUARIO)) {
			throw new JSONException("Missing key: \"" + SelecionarFormaPagamentoChamadaKeys.USUARIO + "\".");
		}
		setUsuario(json.getInt(SelecionarFormaPagamentoChamadaKeys.USUARIO));

		if (!json.has(SelecionarFormaPagamentoChamadaKeys.TIPO_SERVICO)) {
			throw new JSONException("Missing key: \"" + SelecionarFormaPagamentoChamadaKeys.TIPO_SERVICO + "\".");
		}
		setTipoServico(json.getString(SelecionarFormaPagamentoChamadaKeys.TIPO_SERVICO));

		if (!json.has(SelecionarFormaPagamentoChamadaKeys.CONDICAO_PAGAMENTO)) {
			throw new JSONException("Missing key: \"" + SelecionarFormaPagamentoChamadaKeys.CONDICAO_PAGAMENTO + "\".");
		}
		setCondicaoPagamento(json.getInt(SelecionarFormaPagamentoChamadaKeys.CONDICAO_PAGAMENTO));

		if (!json.has(SelecionarFormaPagamentoChamadaKeys.PAGTO_PCT)) {
			throw new JSONException("Missing key: \"" + SelecionarFormaPagamentoChamadaKeys.PAGTO_PCT + "\".");
		}
		setPagtoPct(json.getDouble(SelecionarFormaPagamentoChamadaKeys.PAGTO_PCT));

		if (!json.has(SelecionarFormaPagamentoChamadaKeys.PAGTO_VLR)) {
			throw new JSONException("Missing key: \"" + SelecionarFormaPagamentoChamadaKeys.PAGTO_VLR + "\".");
		}
		setPagtoVlr(json.getDouble(SelecionarFormaPagamentoChamadaKeys.PAGTO_VLR));

		if (!json.has(SelecionarFormaPagamentoChamadaKeys.TIPO_OPERACAO)) {
			throw new JSONException("Missing key: \"" + SelecionarFormaPagamentoChamadaKeys.TIPO_OPERACAO + "\".");
		}
		setTipoOperacao(json.getInt(SelecionarFormaPagamentoChamadaKeys.TIPO_OPERACAO));

		if (!json.has(SelecionarFormaPagamentoChamadaKeys.USUARIO_APROVACAO)) {
			throw new JSONException("Missing key: \"" + SelecionarFormaPagamentoChamadaKeys.USUARIO_APROVACAO + "\".");
		}
		setUsuarioAprovacao(json.getString(SelecionarFormaPagamentoChamadaKeys.USUARIO_APROVACAO));

		if (!json.has(SelecionarFormaPagamentoChamadaKeys.CANCELAR)) {
			throw new JSONException("Missing key: \"" + SelecionarFormaPagamentoChamadaKeys.CANCELAR + "\".");
		}
		// getBoolean also accepts the strings "true" and "false" in any letter case; any other
		// value throws JSONException.
		setCancelar(json.getBoolean(SelecionarFormaPagamentoChamadaKeys.CANCELAR));

		if (!json.has(SelecionarFormaPagamentoChamadaKeys.USA_APROVACAO)) {
			throw new JSONException("Missing key: \"" + SelecionarFormaPagamentoChamadaKeys.USA_APROVACAO + "\".");
		}
		setUsaAprovacao(json.getBoolean(SelecionarFormaPagamentoChamadaKeys.USA_APROVACAO));
	}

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

	public Double getPagtoPct() {
		return pagtoPct;
	}

	public void setPagtoPct(Double pagtoPct) {
		this.pagtoPct = pagtoPct;
	}

	public Double getPagtoVlr() {
		return pagtoVlr;
	}

	public void setPagtoVlr(Double pagtoVlr) {
		this.pagtoVlr = pagtoVlr;
	}

	public String getDataVencimento() {
		return dataVencimento;
	}

	public void setDataVencimento(String dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	public Integer getTipoOperacao() {
		return tipoOperacao;
	}

	public void setTipoOperacao(Integer tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}

	public String getUsuarioAprovacao() {
		return usuarioAprovacao;
	}

	public void setUsuarioAprovacao(String usuarioAprovacao) {
		this.usuarioAprovacao = usuarioAprovacao;
	}

	public boolean isCancelar() {
		return cancelar;
	}

	public void setCancelar(boolean cancelar) {
		this.cancelar = cancelar;
	}

	public boolean isUsaAprovacao() {
		return usaAprovacao;
	}

	public void setUsaAprovacao(boolean usaAprovacao) {
		this.usaAprovacao = usaAprovacao;
	}

	public List<Adiantamento> getAdiantamentos() {
		return adiantamentos;
	}

	public void setAdiantamentos(List<Adiantamento> adiantamentos) {
		this.adiantamentos = adiantamentos;
	}

	/**
	 * filial must be non-null, since toJsonObject is called on it directly. Boxed fields that are
	 * null, such as dataVencimento after JSON parsing, are not written as null, because org.json's
	 * put removes a key when its value is null.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		json.put(SelecionarFormaPagamentoChamadaKeys.FILIAL, filial.toJsonObject());
		json.put(SelecionarFormaPagamentoChamadaKeys.CODIGO_OS, codigoOs);
		json.put(SelecionarFormaPagamentoChamadaKeys.USUARIO, usuario);
		json.put(SelecionarFormaPagamentoChamadaKeys.TIPO_SERVICO, tipoServico);
		json.put(SelecionarFormaPagamentoChamadaKeys.CONDICAO_PAGAMENTO, condicaoPagamento);
		json.put(SelecionarFormaPagamentoChamadaKeys.PAGTO_PCT, pagtoPct);
		json.put(SelecionarFormaPagamentoChamadaKeys.PAGTO_VLR, pagtoVlr);
		json.put(SelecionarFormaPagamentoChamadaKeys.DATA_VENCIMENTO, dataVencimento);
		json.put(SelecionarFormaPagamentoChamadaKeys.TIPO_OPERACAO, tipoOperacao);
		json.put(SelecionarFormaPagamentoChamadaKeys.USUARIO_APROVACAO, usuarioAprovacao);
		json.put(SelecionarFormaPagamentoChamadaKeys.CANCELAR, cancelar);
		json.put(SelecionarFormaPagamentoChamadaKeys.USA_APROVACAO, usaAprovacao);

		// Each Adiantamento serializes itself in list order; an empty list still yields an empty
		// "Adiantamentos" array.
		if (adiantamentos != null) {
			JSONArray adiantamentosAux = new JSONArray();
			for (Adiantamento adiantamento : adiantamentos) {
				adiantamentosAux.put(adiantamento.toJson());
			}
			json.put(SelecionarFormaPagamentoChamadaKeys.ADIANTAMENTOS, adiantamentosAux);
		}

		return json;
	}
}
