/*
 * Holds the answer to the vehicle search: a Resposta status object, the page of Veiculo entries
 * and the total number of matching records. It is built either from its parts or from the server
 * JSONObject, and toJsonObject writes the same three keys back. Both constructors route values
 * through setters that reject a null Resposta and a negative total.
 */
package linx.lib.model.venda.consultaEstoque;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.Resposta;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuscarVeiculosResposta {
	
	private Resposta resposta;
	private List<Veiculo> veiculos;
	private int totalRegistros;
	
	public static final String NOME_OPERACAO = "buscarVeiculos";
	public static final int VALIDADE_OPERACAO = 30;
	
	/**
	 * Construtor default.
	 */
	public BuscarVeiculosResposta(){
		//não faz nada.
	}
	
	/**
	 * Cria o objeto BuscarVeiculosResposta a partir dos atributos repassados.
	 */
	public BuscarVeiculosResposta(ArrayList<Veiculo> listVeiculos, Resposta _resposta, int _totalRegistros) throws Exception{
		setVeiculos(listVeiculos);
		setResposta(_resposta);
		setTotalRegistros(_totalRegistros);
	}
	
	/**
	 * Cria o objeto BuscarVeiculosResposta a partir de um JSONObject.
	 * @param jsonObject
	 * @throws Exception
	 */
	public BuscarVeiculosResposta(JSONObject jsonObject) throws Exception{

		// getJSONObject and getJSONArray throw JSONException when the key is missing or holds
		// another type, so Resposta and Veiculos are required in the input.
		final JSONObject jsonResposta = jsonObject.getJSONObject(BuscarVeiculosRespostaKeys.RESPOSTA);
		final JSONArray jsonVeiculos  = jsonObject.getJSONArray(BuscarVeiculosRespostaKeys.VEICULOS);
		
		if(jsonResposta != null){
			Resposta resposta = new Resposta(jsonResposta);
			setResposta(resposta);
		}
		
		// getInt also accepts a numeric string, so the "TotalRegistros":"120" form written by
		// toJsonObject reads back as 120; a negative value throws from the setter.
		setTotalRegistros(jsonObject.getInt(BuscarVeiculosRespostaKeys.TOTAL_REGISTROS));
		
		if(jsonVeiculos != null){
			veiculos = new ArrayList<Veiculo>();
			// Elements are converted in array order, so the list keeps the server's order.
			for(int i=0; i < jsonVeiculos.length(); i++){
				final JSONObject jsonVeiculo = jsonVeiculos.getJSONObject(i);
				
				if(jsonVeiculo != null){
					Veiculo veiculo = new Veiculo(jsonVeiculo); 
					veiculos.add(veiculo);
				}
			}
			setVeiculos(veiculos);
		}
		
	}
	
	/**
	 * Converte o objeto BuscarVeiculosResposta em JSONObject.
	 * @return JSONObject
	 * @throws JSONException
	 */
	public JSONObject toJsonObject()
	throws JSONException 
	{
		final JSONObject jsonObjRaiz = new JSONObject(); 
		JSONArray jsonArrVeiculos = new JSONArray();
		final Resposta resposta 			= getResposta();
		final List<Veiculo> listVeiculos 	= getVeiculos();
		final int totalRegistros			= getTotalRegistros();
		
		// A null list is written as an empty array, not left out.
		if(listVeiculos != null){
			jsonArrVeiculos = new JSONArray();
			for(int i=0; i < listVeiculos.size(); i++)
				jsonArrVeiculos.put(listVeiculos.get(i).toJsonObject());
		}
		
		// Requires resposta to be set; an object built with the default constructor and no
		// setResposta call throws NullPointerException here.
		jsonObjRaiz.put(BuscarVeiculosRespostaKeys.RESPOSTA, resposta.toJsonObject());
		jsonObjRaiz.put(BuscarVeiculosRespostaKeys.VEICULOS, jsonArrVeiculos);
		// Written as a string, so 120 becomes "120".
		jsonObjRaiz.put(BuscarVeiculosRespostaKeys.TOTAL_REGISTROS, String.valueOf(totalRegistros));
		
		return jsonObjRaiz;
	}
	
	/**
	 * Chaves do JSONObject correspondente ao BuscarVeiculosResposta.
	 */
	private static class BuscarVeiculosRespostaKeys {
		private static final String RESPOSTA         = "Resposta";
		private static final String VEICULOS         = "Veiculos";
		private static final String TOTAL_REGISTROS	 = "TotalRegistros";
	}
	
	//GETTERs.
	public List<Veiculo> getVeiculos() {
		return veiculos;
	}
	
	public void setVeiculos(List<Veiculo> _veiculos) {
		veiculos = _veiculos;
	}
	
	public Resposta getResposta() {
		return resposta;
	}
	
	public int getTotalRegistros() {
		return totalRegistros;
	}
	
	//SETTERs.
	public void setResposta(Resposta _resposta) throws Exception {
		if (_resposta == null)
			throw new Exception("Objeto Resposta não pode ser nulo.");
		
		resposta = _resposta;
	}
	
	public void setTotalRegistros(int _totalRegistros) throws Exception {
		if (_totalRegistros<0)
			throw new Exception("O campo 'TotalRegistros' é menor que zero.");
		
		totalRegistros = _totalRegistros;
	}
}
