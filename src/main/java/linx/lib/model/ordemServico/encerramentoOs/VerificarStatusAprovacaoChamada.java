/*
 * Holds the request that asks for the status of an approval request. toJson writes the branch, as
 * Filial.toJsonObject, and the approval request code under the two keys in
 * VerificarStatusAprovacaoChamadaKeys. filial must be set before toJson is called.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificarStatusAprovacaoChamada {

	/**
	 * The outer class can read these private constants because it encloses this class.
	 */
	public static class VerificarStatusAprovacaoChamadaKeys {
		private static String FILIAL = "Filial";
		private static String CODIGO_REQUISICAO_APROVACAO = "CodigoRequisicaoAprovacao";
	}
	
	private Filial filial;
	private String codigoRequisicaoAprovacao;
	
	public Filial getFilial() {
		return filial;
	}
	public void setFilial(Filial filial) {
		this.filial = filial;
	}
	public String getCodigoRequisicaoAprovacao() {
		return codigoRequisicaoAprovacao;
	}
	public void setCodigoRequisicaoAprovacao(String codigoRequisicaoAprovacao) {
		this.codigoRequisicaoAprovacao = codigoRequisicaoAprovacao;
	}
	
	/**
	 * If filial is null, Filial.toJsonObject throws a NullPointerException. A null request code is
	 * passed to put unchanged.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jojb;
		jojb = new JSONObject();
		jojb.put(VerificarStatusAprovacaoChamadaKeys.FILIAL, this.filial.toJsonObject());
		jojb.put(VerificarStatusAprovacaoChamadaKeys.CODIGO_REQUISICAO_APROVACAO, this.codigoRequisicaoAprovacao);
		return jojb;
	}
	
	@Override
	public String toString() {
		return "VerificarStatusAprovacaoChamada [filial=" + this.filial + ", codigoRequisicaoAprovacao="
				+ this.codigoRequisicaoAprovacao + "]";
	}
}
