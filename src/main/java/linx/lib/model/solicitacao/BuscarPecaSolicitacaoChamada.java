/*
 * Search criteria for parts, serialized to a JSON object with capitalized keys: a branch, a
 * description, and the user, vehicle model, agenda and service type codes. It also carries one
 * price flag that is always false.
 */
package linx.lib.model.solicitacao;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class BuscarPecaSolicitacaoChamada {
	private Filial filial;
	private String descricao;
	/**
	 * Kept as a string, unlike the int user code of EntradaAtualizarPeca, so it reaches the JSON
	 * as text.
	 */
	private String codigoUsuario;
	private String codigoModeloVeiculo;
	private String codigoAgenda;
	private String codigoTipoServico;
	
	public String getCodigoUsuario() {
		return codigoUsuario;
	}
	
	public void setCodigoUsuario(String codigoUsuario) {
		this.codigoUsuario = codigoUsuario;
	}
	
	public Filial getFilial() {
		return filial;
	}

	public void setFilial(Filial filial) {
		this.filial = filial;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getCodigoModeloVeiculo() {
		return codigoModeloVeiculo;
	}

	public void setCodigoModeloVeiculo(String codigoModeloVeiculo) {
		this.codigoModeloVeiculo = codigoModeloVeiculo;
	}
	
	public String getCodigoAgenda() {
		return codigoAgenda;
	}

	public void setCodigoAgenda(String codigoAgenda) {
		this.codigoAgenda = codigoAgenda;
	}

	public String getCodigoTipoServico() {
		return codigoTipoServico;
	}

	public void setCodigoTipoServico(String codigoTipoServico) {
		this.codigoTipoServico = codigoTipoServico;
	}

	/**
	 * Nests the branch's own JSON object under "Filial", so filial must be set first. Strings left
	 * null drop their keys, because org.json's put removes a key given null. The price flag is
	 * written on every call with the constant false, and no field or setter changes it.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject objBuscaPecaSolicitacaoChamada = new JSONObject();
		
		objBuscaPecaSolicitacaoChamada.put(BuscarItemSolicitacaoChamadaKeys.FILIAL, filial.toJsonObject());
		objBuscaPecaSolicitacaoChamada.put(BuscarItemSolicitacaoChamadaKeys.DESCRICAO, descricao);
		objBuscaPecaSolicitacaoChamada.put(BuscarItemSolicitacaoChamadaKeys.CODIGO_MODELO_VEICULO, codigoModeloVeiculo);
		objBuscaPecaSolicitacaoChamada.put(BuscarItemSolicitacaoChamadaKeys.CODIGO_AGENDA, codigoAgenda);
		objBuscaPecaSolicitacaoChamada.put(BuscarItemSolicitacaoChamadaKeys.CODIGO_TIPO_SERVICO, codigoTipoServico);
		objBuscaPecaSolicitacaoChamada.put(BuscarItemSolicitacaoChamadaKeys.CODIGO_USUARIO, codigoUsuario);
		objBuscaPecaSolicitacaoChamada.put(BuscarItemSolicitacaoChamadaKeys.PRECO_VW, false);
		
		return objBuscaPecaSolicitacaoChamada;
	}

	@Override
	public String toString() {
		// Prints the constant false for the price flag, matching what toJson sends.
		return "BuscarPecaSolicitacaoChamada [filial=" + filial + ", descricao=" + descricao + ", codigoUsuario="
				+ codigoUsuario + ", codigoModeloVeiculo=" + codigoModeloVeiculo + ", codigoAgenda=" + codigoAgenda
				+ ", codigoTipoServico=" + codigoTipoServico + ", precoSiteVW " +"false"+"]";
	}
	
	/**
	 * Reuses the name BuscarItemSolicitacaoChamadaKeys privately; the set here adds agenda,
	 * service type, user and price flag keys.
	 */
	private static class BuscarItemSolicitacaoChamadaKeys {
		private static final String FILIAL = "Filial";
		private static final String DESCRICAO = "Descricao";
		private static final String CODIGO_MODELO_VEICULO = "CodigoModeloVeiculo";
		private static final String CODIGO_AGENDA = "CodigoAgenda";
		private static final String CODIGO_TIPO_SERVICO = "CodigoTipoServico";
		private static final String CODIGO_USUARIO = "CodigoUsuario";
		private static final String PRECO_VW = "PrecoSiteVW";
	}
}
