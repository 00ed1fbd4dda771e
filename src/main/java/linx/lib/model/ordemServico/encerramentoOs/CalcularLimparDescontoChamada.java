/*
 * Carries a request made of a Filial, an order code, a user, item and service discount percentages
 * and values, approval fields and two boolean flags, and converts it to and from JSON. The JSON
 * constructor reads each key only when it is present, so absent keys keep the Java defaults (null,
 * 0, 0.0 or false). toJson writes every field back under the same wire names, which are kept in
 * the nested key class. The usuario field is shared by two accessor pairs. A Filial must be set
 * before toJson is called, because toJson calls filial.toJsonObject().
 */
package linx.lib.model.ordemServico.encerramentoOs;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class CalcularLimparDescontoChamada
{
	/**
	 * Wire names used for both reading and writing. The percentage keys are spelled PerDescItem
	 * and PerDescServ, which differ from the constant names, so change the string values to change
	 * the JSON.
	 */
	private static class CalcularLimparDescontoChamadaKeys
	{
		private static final String FILIAL = "Filial";
		private static final String LIMPAR_DESCONTO = "LimparDesconto";
		private static final String CODIGO_OS = "CodigoOs";
		private static final String USUARIO = "Usuario";
		private static final String TIPO_SERVICO = "TipoServico";
		private static final String NRO_LANCAMENTO = "NroLancamento";
		private static final String PERC_DESC_ITEM = "PerDescItem";
		private static final String VAL_DESC_ITEM = "ValDescItem";
		private static final String PERC_DESC_SERV = "PerDescServ";
		private static final String VAL_DESC_SERV = "ValDescServ";
		private static final String TIPO_OPERACAO = "TipoOperacao";
		private static final String USUARIO_APROVACAO = "UsuarioAprovacao";
		private static final String OBSERVACAO_DESCONTO = "ObservacaoDesconto";
		private static final String CODIGO_REQUISICAO_APROVACAO = "CodigoRequisicaoAprovacao";
		private static final String CANCELAR = "Cancelar";
	}

	private Filial filial;
	private boolean limparDesconto;
	private String codigoOs;
	/**
	 * Boxed so it can stay null when the key is absent. getUsuario/setUsuario and
	 * getCodigoUsuario/setCodigoUsuario both read and write this one field.
	 */
	private Integer usuario;
	private String tipoServico;
	/**
	 * This field and the four discount doubles below are primitives, so they default to 0 or 0.0
	 * when their key is missing. toJson still writes them, so on output an unset value cannot be
	 * told apart from a real zero.
	 */
	private int nroLancamento;
	private double perDescItem;
	private double valDescItem;
	private double perDescServ;
	private double valDescServ;
	/**
	 * Boxed like usuario, so it stays null unless the key or the setter supplies it.
	 */
	private Integer tipoOperacao;
	private String usuarioAprovacao;
	private String observacaoDesconto;
	private String codigoRequisicaoAprovacao;
	private boolean cancelar;
	
	/**
	 * Leaves every field at its default; setFilial must be called before toJson.
	 */
	public CalcularLimparDescontoChamada()
	{
	}

	/**
	 * Each key is optional and a missing key is skipped. A present key whose value cannot be read
	 * as the requested type makes that get call throw JSONException, and the keys after it are not
	 * read.
	 */
	public CalcularLimparDescontoChamada(JSONObject json) throws JSONException
	{
		// Filial is read as a nested JSON object and built by the Filial constructor.
		if(json.has(CalcularLimparDescontoChamadaKeys.FILIAL))
			setFilial(new Filial(json.getJSONObject(CalcularLimparDescontoChamadaKeys.FILIAL)));
		if(json.has(CalcularLimparDescontoChamadaKeys.LIMPAR_DESCONTO))
			setLimparDesconto(json.getBoolean(CalcularLimparDescontoChamadaKeys.LIMPAR_DESCONTO));
		if(json.has(CalcularLimparDescontoChamadaKeys.CODIGO_OS))
			setCodigoOs(json.getString(CalcularLimparDescontoChamadaKeys.CODIGO_OS));
		// getInt is autoboxed into setUsuario's Integer, so a present key always yields a non-null
		// usuario.
		if(json.has(CalcularLimparDescontoChamadaKeys.USUARIO))
			setUsuario(json.getInt(CalcularLimparDescontoChamadaKeys.USUARIO));
		if(json.has(CalcularLimparDescontoChamadaKeys.TIPO_SERVICO))
			setTipoServico(json.getString(CalcularLimparDescontoChamadaKeys.TIPO_SERVICO));
		if(json.has(CalcularLimparDescontoChamadaKeys.NRO_LANCAMENTO))
			setNroLancamento(json.getInt(CalcularLimparDescontoChamadaKeys.NRO_LANCAMENTO));
		// The PerDescItem key goes into perDescItem through setPercDescItem; the accessors are
		// spelled Perc while the field is spelled Per.
		if(json.has(CalcularLimparDescontoChamadaKeys.PERC_DESC_ITEM))
			setPercDescItem(json.getDouble(CalcularLimparDescontoChamadaKeys.PERC_DESC_ITEM));
		if(json.has(CalcularLimparDescontoChamadaKeys.VAL_DESC_ITEM))
			setValDescItem(json.getDouble(CalcularLimparDescontoChamadaKeys.VAL_DESC_ITEM));
		if(json.has(CalcularLimparDescontoChamadaKeys.PERC_DESC_SERV))
			setPercDescServ(json.getDouble(CalcularLimparDescontoChamadaKeys.PERC_DESC_SERV));
		if(json.has(CalcularLimparDescontoChamadaKeys.VAL_DESC_SERV))
			setValDescServ(json.getDouble(CalcularLimparDescontoChamadaKeys.VAL_DESC_SERV));
		if(json.has(CalcularLimparDescontoChamadaKeys.TIPO_OPERACAO))
			setTipoOperacao(json.getInt(CalcularLimparDescontoChamadaKeys.TIPO_OPERACAO));
		if(json.has(CalcularLimparDescontoChamadaKeys.USUARIO_APROVACAO))
			setUsuarioAprovacao(json.getString(CalcularLimparDescontoChamadaKeys.USUARIO_APROVACAO));
		if(json.has(CalcularLimparDescontoChamadaKeys.OBSERVACAO_DESCONTO))
			setObservacaoDesconto(json.getString(CalcularLimparDescontoChamadaKeys.OBSERVACAO_DESCONTO));
		if(json.has(CalcularLimparDescontoChamadaKeys.CODIGO_REQUISICAO_APROVACAO))
			setCodigoRequisicaoAprovacao(json.getString(CalcularLimparDescontoChamadaKeys.CODIGO_REQUISICAO_APROVACAO));
		if(json.has(CalcularLimparDescontoChamadaKeys.CANCELAR))
			setCancelar(json.getBoolean(CalcularLimparDescontoChamadaKeys.CANCELAR));
	}

	public Filial getFilial()
	{
		return filial;
	}

	public Integer getUsuario()
	{
		return usuario;
	}

	public void setUsuario(Integer usuario)
	{
		this.usuario = usuario;
	}

	public int getNroLancamento()
	{
		return nroLancamento;
	}

	public void setNroLancamento(int nroLancamento)
	{
		this.nroLancamento = nroLancamento;
	}

	public double getPercDescItem()
	{
		return perDescItem;
	}

	public void setPercDescItem(double perDescItem)
	{
		this.perDescItem = perDescItem;
	}

	public double getValDescItem()
	{
		return valDescItem;
	}

	public void setValDescItem(double valDescItem)
	{
		this.valDescItem = valDescItem;
	}

	public double getPercDescServ()
	{
		return perDescServ;
	}

	public void setPercDescServ(double perDescServ)
	{
		this.perDescServ = perDescServ;
	}

	public double getValDescServ()
	{
		return valDescServ;
	}

	public void setValDescServ(double valDescServ)
	{
		this.valDescServ = valDescServ;
	}

	public void setFilial(Filial filial)
	{
		this.filial = filial;
	}

	public boolean isLimparDesconto()
	{
		return limparDesconto;
	}

	public void setLimparDesconto(boolean limparDesconto)
	{
		this.limparDesconto = limparDesconto;
	}

	public String getCodigoOs() 
	{
		return codigoOs;
	}

	public void setCodigoOs(String codigoOs)
	{
		this.codigoOs = codigoOs;
	}

	/**
	 * Alias of getUsuario; both return the same usuario field.
	 */
	public Integer getCodigoUsuario()
	{
		return usuario;
	}

	/**
	 * Alias of setUsuario; the value set here is what getUsuario returns and what toJson writes
	 * under Usuario.
	 */
	public void setCodigoUsuario(Integer codigoUsuario)
	{
		this.usuario = codigoUsuario;
	}

	public String getTipoServico()
	{
		return tipoServico;
	}

	public void setTipoServico(String tipoServico) 
	{
		this.tipoServico = tipoServico;
	}
	
	public Integer getTipoOperacao() 
	{
		return tipoOperacao;
	}

	public void setTipoOperacao(Integer tipoOperacao) 
	{
		this.tipoOperacao = tipoOperacao;
	}

	public String getUsuarioAprovacao() {
		return usuarioAprovacao;
	}

	public void setUsuarioAprovacao(String usuarioAprovacao) {
		this.usuarioAprovacao = usuarioAprovacao;
	}

	public String getObservacaoDesconto() {
		return observacaoDesconto;
	}

	public void setObservacaoDesconto(String observacaoDesconto) {
		this.observacaoDesconto = observacaoDesconto;
	}

	public String getCodigoRequisicaoAprovacao() {
		return codigoRequisicaoAprovacao;
	}

	public void setCodigoRequisicaoAprovacao(String codigoRequisicaoAprovacao) {
		this.codigoRequisicaoAprovacao = codigoRequisicaoAprovacao;
	}

	public boolean isCancelar() {
		return cancelar;
	}

	public void setCancelar(boolean cancelar) {
		this.cancelar = cancelar;
	}

	/**
	 * Four String fields are replaced by an empty string when null, so those four keys are always
	 * written. codigoOs, usuario and tipoOperacao are passed as they are.
	 */
	public JSONObject toJson() throws JSONException
	{
		JSONObject calcularLimparDesconto = new JSONObject();
		// Throws NullPointerException when filial was never set, for example after the no-argument
		// constructor with no call to setFilial.
		calcularLimparDesconto.put(CalcularLimparDescontoChamadaKeys.FILIAL, filial.toJsonObject());
		calcularLimparDesconto.put(CalcularLimparDescontoChamadaKeys.LIMPAR_DESCONTO, limparDesconto);
		// With org.json, putting a null value removes the key, so a null codigoOs, usuario or
		// tipoOperacao is left out of the output rather than written as null.
		calcularLimparDesconto.put(CalcularLimparDescontoChamadaKeys.CODIGO_OS, codigoOs);
		calcularLimparDesconto.put(CalcularLimparDescontoChamadaKeys.USUARIO, usuario);
		// Example: a null tipoServico is written as TipoServico with an empty string, so the
		// receiver always gets a string here.
		calcularLimparDesconto.put(CalcularLimparDescontoChamadaKeys.TIPO_SERVICO, tipoServico != null ? tipoServico : "");
		calcularLimparDesconto.put(CalcularLimparDescontoChamadaKeys.NRO_LANCAMENTO, nroLancamento);
		calcularLimparDesconto.put(CalcularLimparDescontoChamadaKeys.PERC_DESC_ITEM, perDescItem);
		calcularLimparDesconto.put(CalcularLimparDescontoChamadaKeys.VAL_DESC_ITEM, valDescItem);
		calcularLimparDesconto.put(CalcularLimparDescontoChamadaKeys.PERC_DESC_SERV, perDescServ);
		calcularLimparDesconto.put(CalcularLimparDescontoChamadaKeys.VAL_DESC_SERV, valDescServ);
		calcularLimparDesconto.put(CalcularLimparDescontoChamadaKeys.TIPO_OPERACAO, tipoOperacao);
		calcularLimparDesconto.put(CalcularLimparDescontoChamadaKeys.USUARIO_APROVACAO, usuarioAprovacao != null ? usuarioAprovacao : "");
		calcularLimparDesconto.put(CalcularLimparDescontoChamadaKeys.OBSERVACAO_DESCONTO, observacaoDesconto != null ? observacaoDesconto : "");
		calcularLimparDesconto.put(CalcularLimparDescontoChamadaKeys.CODIGO_REQUISICAO_APROVACAO, codigoRequisicaoAprovacao != null ? codigoRequisicaoAprovacao : "");
		calcularLimparDesconto.put(CalcularLimparDescontoChamadaKeys.CANCELAR, cancelar);
		return calcularLimparDesconto;
	}

	@Override
	public String toString() 
	{
		// filial is printed through its own toString and shows as null when it is unset.
		return "CalcularLimparDescontoChamada [filial=" + filial + ", limparDesconto=" + limparDesconto
				+ ", codigoOs=" + codigoOs + ", usuario=" + usuario + ", tipoServico=" + tipoServico + ", nroLancamento="
				+ nroLancamento + ", perDescItem=" + perDescItem + ", valDescItem=" + valDescItem + ", perDescServ="
				+ perDescServ + ", valDescServ=" + valDescServ + ", tipoOperacao=" + tipoOperacao
				+ ", usuarioAprovacao=" + usuarioAprovacao + ", observacaoDesconto=" + observacaoDesconto
				+ ", codigoRequisicaoAprovacao=" + codigoRequisicaoAprovacao + "]";
	}
}
