package linx.lib.model.venda.consultaEstoque;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The code is the value (getValue) and the description is the display text (toString).
 */
public class Bandeira {
	
	private String codigoBandeira;	
	private String descricaoBandeira;
	
	/**
	 * Construtor default.
	 */
	public Bandeira() {
		//construtor default.
	}
	
	/**
	 * Constrói o objeto a partir de um JSONObject
	 * @throws Exception Não foi possível criar a Bandeira
	 */
	public Bandeira(JSONObject jsonObject) throws Exception {
		
		// Both keys are required. A missing key throws JSONException. Only the code is checked for
		// null, through its setter.
		setCodigoBandeira(jsonObject.getString(BandeiraKeys.CODIGO_BANDEIRA));
		setDescricaoBandeira(jsonObject.getString(BandeiraKeys.DESCRICAO_BANDEIRA));
		
	}
	
	/**
	 * Chaves do JSONObject correspondente.
	 */
	private static class BandeiraKeys {
		private static final String CODIGO_BANDEIRA = "CodigoBandeira";
		private static final String DESCRICAO_BANDEIRA = "DescricaoBandeira";
	}
	
	/**
	 * @return Objeto JSONObject com os atributos da Bandeira.
	 * @throws JSONException Houve problemas na criação do JSONObject.
	 */
	public JSONObject toJsonObject() throws JSONException {
		
		JSONObject jsonObj = new JSONObject();
		
		jsonObj.put(BandeiraKeys.CODIGO_BANDEIRA, getCodigoBandeira());
		jsonObj.put(BandeiraKeys.DESCRICAO_BANDEIRA, getDescricaoBandeira());
		
		return jsonObj;
	}

	/**
	 * Retorna o código da Bandeira.
	 */
	public String getCodigoBandeira() {
		return codigoBandeira;
	}
	
	public String getDescricaoBandeira() {
		return descricaoBandeira;
	}
	
	public void setDescricaoBandeira(String descricaoBandeira) {
		this.descricaoBandeira = descricaoBandeira;
	}
	
	/**
	 * This throws a checked Exception on null, which is why the JSON constructor declares
	 * Exception. The description setter has no such check.
	 */
	public void setCodigoBandeira(String codigoBandeira)throws Exception{
		if(codigoBandeira == null) {
			throw new Exception("O campo 'CodigoBandeira' é nulo.");	
		}
		this.codigoBandeira = codigoBandeira;
	}
	
	public String getValue(){
		return this.codigoBandeira;
	}
	
	/**
	 * This returns the description, which stays null until it is set.
	 */
	public String toString(){
		return this.descricaoBandeira;
	}
}
