/*
 * Holds one vehicle component as a string code and description, filled either through setters or
 * from a JSON object.
 */
package linx.lib.model.venda.avaliacaoSeminovo;

import org.json.JSONObject;

public class ComponenteVeiculo {
	
	private String codigoComponenteVeiculo;
	private String descricaoComponenteVeiculo;

	public ComponenteVeiculo(){
		
	}
	
	/**
	 * Both keys must be present, or getString throws JSONException. The key strings are the same
	 * ones the evaluation fields reply uses for its components.
	 */
	public ComponenteVeiculo(JSONObject json) throws Exception {
		setCodigoComponenteVeiculo(json.getString(ComponenteVeiculoKeys.CODIGO_COMPONENTE_VEICULO));
		setDescricaoComponenteVeiculo(json.getString(ComponenteVeiculoKeys.DESCRICAO_COMPONENTE_VEICULO));
	}
	
	public String getCodigoComponenteVeiculo() {
		return codigoComponenteVeiculo;
	}

	public void setCodigoComponenteVeiculo(String codigoComponenteVeiculo) {
		this.codigoComponenteVeiculo = codigoComponenteVeiculo;
	}

	public String getDescricaoComponenteVeiculo() {
		return descricaoComponenteVeiculo;
	}

	public void setDescricaoComponenteVeiculo(String descricaoComponenteVeiculo) {
		this.descricaoComponenteVeiculo = descricaoComponenteVeiculo;
	}

	public static class ComponenteVeiculoKeys {
		public static final String CODIGO_COMPONENTE_VEICULO = "CodigoComponenteVeiculo";
		public static final String DESCRICAO_COMPONENTE_VEICULO = "DescricaoComponenteVeiculo";
	}

}
