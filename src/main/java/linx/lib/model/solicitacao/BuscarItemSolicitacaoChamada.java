/*
 * Search criteria made of a branch, a description and a vehicle model code, turned into a JSON
 * object with capitalized keys.
 */
package linx.lib.model.solicitacao;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class BuscarItemSolicitacaoChamada {
	private Filial filial;
	private String descricao;
	private String codigoModeloVeiculo;
	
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
	
	/**
	 * Embeds the branch's own JSON object under "Filial", so filial must be set or the call throws
	 * NullPointerException. A null descricao or codigoModeloVeiculo drops that key, since
	 * org.json's put removes a key given null. Returns the object, not a string, so a caller can
	 * nest or send it.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject objBuscaItemSolicitacaoChamada = new JSONObject();
		
		objBuscaItemSolicitacaoChamada.put(BuscarItemSolicitacaoChamadaKeys.FILIAL, filial.toJsonObject());
		objBuscaItemSolicitacaoChamada.put(BuscarItemSolicitacaoChamadaKeys.DESCRICAO, descricao);
		objBuscaItemSolicitacaoChamada.put(BuscarItemSolicitacaoChamadaKeys.CODIGO_MODELO_VEICULO, codigoModeloVeiculo);
		
		return objBuscaItemSolicitacaoChamada;
	}

	@Override
	public String toString() {
		return "BuscarItemSolicitacaoChamada [filial=" + filial + ", descricao=" + descricao + ", codigoModeloVeiculo="
				+ codigoModeloVeiculo + "]";
	}
	
	/**
	 * Key names used only by toJson.
	 */
	private static class BuscarItemSolicitacaoChamadaKeys {
		private static final String FILIAL = "Filial";
		private static final String DESCRICAO = "Descricao";
		private static final String CODIGO_MODELO_VEICULO = "CodigoModeloVeiculo";
	}
}
