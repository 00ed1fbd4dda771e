/*
 * Holds a brand's code and description, built from a JSON object with keys Codigo and Descricao or
 * from two strings, and written back to JSON by toJsonObject. Both setters reject null with a
 * plain Exception, so either filling constructor fails on a missing value. toString returns only
 * the description.
 */
package linx.lib.model.oficina.fichaAtendimento;

import org.json.JSONException;
import org.json.JSONObject;

public class LeadMarca {
	private String codigo;
	private String descricao;

	/**
	 * getString throws a JSONException when a key is absent, before the setter's null check is
	 * reached.
	 */
	public LeadMarca(JSONObject jsonObject) throws Exception{
		this.setCodigo(jsonObject.getString(LeadMarcaKeys.CODIGO));
		this.setDescricao(jsonObject.getString(LeadMarcaKeys.DESCRICAO));
	}

	//construtor passando um codigo e uma descricao.
	public LeadMarca(String codigo, String descricao) throws Exception{
		this.setCodigo(codigo);
		this.setDescricao(descricao);
	}

	//Construtor padrão
	public LeadMarca(){}

	public JSONObject toJsonObject()throws JSONException{
		JSONObject jsonLeadMarca = new JSONObject();
		jsonLeadMarca.put(LeadMarcaKeys.CODIGO, this.getCodigo());
		jsonLeadMarca.put(LeadMarcaKeys.DESCRICAO, this.getDescricao());
		return jsonLeadMarca;
	}

	public String getCodigo(){
		return codigo;
	}

	public void setCodigo(String codigo) throws Exception{
		if(codigo == null) throw new Exception("Nenhum Código Marca Atual encontrado.");
		this.codigo = codigo;
	}

	public String getDescricao(){
		return descricao;
	}

	public void setDescricao(String descricao) throws Exception{
		if(descricao == null) throw new Exception("Nenhuma descrição da Marca Atual encontrada.");
		this.descricao = descricao;
	}

	@Override
	public String toString() {
		return descricao;
	}

	private static class LeadMarcaKeys{
		private static final String CODIGO    = "Codigo";
		private static final String DESCRICAO = "Descricao";
	}
}
