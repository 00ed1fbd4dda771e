/*
 * Holds one chosen vehicle component and the code of the grade given to it, both as strings, and
 * converts them to and from a JSON object. The JSON constructor and toJsonObject use the same two
 * keys from the nested key class, so an object written by one can be read back by the other.
 */
package linx.lib.model.venda.avaliacaoSeminovo;

import org.json.JSONException;
import org.json.JSONObject;

public class ComponenteVeiculoEscolhido {

	private String codigoComponenteVeiculo;
	private String codigoNotaComponenteVeiculo;

	/**
	 * ManterAvaliacaoSeminovoChamada reads these public keys when it builds its component array,
	 * so renaming one changes that request too.
	 */
	public static class ComponenteVeiculoEscolhidoKeys {
		public static final String CODIGO_COMPONENTE_VEICULO = "CodigoComponenteVeiculo";
		public static final String CODIGO_NOTA_COMPONENTE_VEICULO = "CodigoNotaComponenteVeiculo";
	}

	public ComponenteVeiculoEscolhido() {
	}

	/**
	 * Both keys are required: getString throws JSONException when either is missing, so no
	 * instance is built from incomplete JSON.
	 */
	public ComponenteVeiculoEscolhido(JSONObject json) throws JSONException {
		this.setCodigoComponenteVeiculo(json.getString(ComponenteVeiculoEscolhidoKeys.CODIGO_COMPONENTE_VEICULO));
		this.setCodigoNotaComponenteVeiculo(json.getString(ComponenteVeiculoEscolhidoKeys.CODIGO_NOTA_COMPONENTE_VEICULO));
	}

	public String getCodigoComponenteVeiculo() {
		return codigoComponenteVeiculo;
	}

	public void setCodigoComponenteVeiculo(String codigoComponenteVeiculo) {
		this.codigoComponenteVeiculo = codigoComponenteVeiculo;
	}

	public String getCodigoNotaComponenteVeiculo() {
		return codigoNotaComponenteVeiculo;
	}

	public void setCodigoNotaComponenteVeiculo(String codigoNotaComponenteVeiculo) {
		this.codigoNotaComponenteVeiculo = codigoNotaComponenteVeiculo;
	}

	/**
	 * A null field makes put drop its key, so the output can hold fewer than two entries.
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put(ComponenteVeiculoEscolhidoKeys.CODIGO_COMPONENTE_VEICULO, this.getCodigoComponenteVeiculo());
		json.put(ComponenteVeiculoEscolhidoKeys.CODIGO_NOTA_COMPONENTE_VEICULO, this.getCodigoNotaComponenteVeiculo());
		return json;
	}

	@Override
	public String toString() {
		return "ComponenteVeiculoEscolhido [codigoComponenteVeiculo=" + codigoComponenteVeiculo + ", codigoNotaComponenteVeiculo=" + codigoNotaComponenteVeiculo + "]";
	}

}
