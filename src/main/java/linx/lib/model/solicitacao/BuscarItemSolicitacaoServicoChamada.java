/*
 * Search criteria made of a branch, a description, a vehicle model code and a chassis, serialized
 * to a JSON object. It matches BuscarItemSolicitacaoChamada with one extra Chassi entry.
 */
package linx.lib.model.solicitacao;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class BuscarItemSolicitacaoServicoChamada {
	private Filial filial;
	private String descricao;
	private String codigoModeloVeiculo;
	private String chassi;
	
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

	public String getChassi() {
		return chassi;
	}

	public void setChassi(String chassi) {
		this.chassi = chassi;
	}

	/**
	 * Puts the branch's own JSON object under "Filial", so filial must be set first or a
	 * NullPointerException is thrown. Null strings, chassi included, leave their keys out because
	 * put with null removes the key. For example, with only filial and chassi set, the result
	 * holds just Filial and Chassi.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject objBuscaItemSolicitacaoChamada = new JSONObject();
		
		objBuscaItemSolicitacaoChamada.put(BuscarItemSolicitacaoChamadaKeys.FILIAL, filial.toJsonObject());
		objBuscaItemSolicitacaoChamada.put(BuscarItemSolicitacaoChamadaKeys.DESCRICAO, descricao);
		objBuscaItemSolicitacaoChamada.put(BuscarItemSolicitacaoChamadaKeys.CODIGO_MODELO_VEICULO, codigoModeloVeiculo);
		objBuscaItemSolicitacaoChamada.put(BuscarItemSolicitacaoChamadaKeys.CHASSI, chassi);
		
		return objBuscaItemSolicitacaoChamada;
	}

	@Override
	public String toString() {
		return "BuscarItemSolicitacaoServicoChamada [filial=" + filial + ", descricao=" + descricao
				+ ", codigoModeloVeiculo=" + codigoModeloVeiculo + ", chassi=" + chassi + "]";
	}
	
	/**
	 * Private key set with the same name as the one in BuscarItemSolicitacaoChamada; each class
	 * reads only its own.
	 */
	private static class BuscarItemSolicitacaoChamadaKeys {
		private static final String FILIAL = "Filial";
		private static final String DESCRICAO = "Descricao";
		private static final String CODIGO_MODELO_VEICULO = "CodigoModeloVeiculo";
		private static final String CHASSI = "Chassi";
	}
}
