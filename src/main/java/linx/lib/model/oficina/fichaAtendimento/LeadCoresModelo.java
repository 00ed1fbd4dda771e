/*
 * Groups a modelo string with two lists of entries, one of LeadCorExterna and one of
 * LeadCorInterna, built from a JSON object. The JSON constructor requires all three keys and fills
 * each list through the JSONArray setter overloads. Each of those setters puts a "Selecionar"
 * entry at index 0, ahead of the parsed entries. The List setter overloads store the given list as
 * is, with no leading entry.
 */
package linx.lib.model.oficina.fichaAtendimento;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeadCoresModelo {
	
	private String modelo;
	private List<LeadCorExterna> coresExternas ;
	private List<LeadCorInterna>  coresInternas;
	
	/**
	 * Starts both lists empty, so getters return non-null lists until a List setter replaces them.
	 */
	public LeadCoresModelo(){
		this.coresExternas = new ArrayList<LeadCorExterna>();
		this.coresInternas = new ArrayList<LeadCorInterna>();
	}
	
	private static class LeadCoresModeloKeys {
		
		private static final String MODELO = "Modelo";
		private static final String CORES_EXTERNAS = "CoresExternas";
		private static final String CORES_INTERNAS = "CoresInternas";

	}
	
	public LeadCoresModelo(JSONObject resultJson) throws JSONException, ParseException{
		
		if(!resultJson.has(LeadCoresModeloKeys.MODELO))
			throw new JSONException("Missing key: \""+LeadCoresModeloKeys.MODELO+"\".");
		setModelo(resultJson.getString(LeadCoresModeloKeys.MODELO));
		
		if(!resultJson.has(LeadCoresModeloKeys.CORES_EXTERNAS)){
			throw new JSONException("Missing key: \""+LeadCoresModeloKeys.CORES_EXTERNAS+"\".");
		}
		
		// optJSONArray gives null when the value is not an array, for example JSON null or a
		// string. In that case the field keeps null, because this constructor does not run the
		// no-argument one.
		JSONArray coresExternas = resultJson.optJSONArray(LeadCoresModeloKeys.CORES_EXTERNAS);
		
		if(coresExternas != null){
			setCoresExternas(coresExternas);
		}
		
		if(!resultJson.has(LeadCoresModeloKeys.CORES_INTERNAS)){
			throw new JSONException("Missing key: \""+LeadCoresModeloKeys.CORES_INTERNAS+"\".");
		}
		
		JSONArray coresInternas = resultJson.optJSONArray(LeadCoresModeloKeys.CORES_INTERNAS);
		
		if(coresInternas != null){
			setCoresInternas(coresInternas);
		}
		
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public List<LeadCorExterna> getCoresExternas() {
		return coresExternas;
	}

	/**
	 * Keeps the caller's list reference and adds no "Selecionar" entry, unlike the JSONArray
	 * overload.
	 */
	public void setCoresExternas(List<LeadCorExterna> coresExternas) {
		this.coresExternas = coresExternas;
	}
	
	/**
	 * Result size is the array length plus one. For example, an array of 2 gives 3 entries: index
	 * 0 has an empty codigo and descricao "Selecionar", followed by the 2 parsed entries. The new
	 * list is assigned before the loop, so if an element throws, the field keeps a partly filled
	 * list.
	 */
	public void setCoresExternas(JSONArray coresArray) throws JSONException, ParseException {
		this.coresExternas = new ArrayList<LeadCorExterna>();
		// placeholder entry shown first in the selection list
		LeadCorExterna corSelecionar = new LeadCorExterna("","Selecionar","");
		this.coresExternas.add(0,corSelecionar);
		int length = coresArray.length();
		for(int i = 0; i < length; i++) {
			this.coresExternas.add(new LeadCorExterna(coresArray.getJSONObject(i)));
		}
	}
	

	public List<LeadCorInterna> getCoresInternas() {
		return coresInternas;
	}

	public void setCoresInternas(List<LeadCorInterna> coresInternas) {
		this.coresInternas = coresInternas;
	}
	
	/**
	 * Same as the external-list setter, and the "Selecionar" entry's status stays null.
	 */
	public void setCoresInternas(JSONArray coresArray) throws JSONException, ParseException {
		this.coresInternas = new ArrayList<LeadCorInterna>();
		// placeholder entry shown first in the selection list
		LeadCorInterna corSelecionar = new LeadCorInterna("","Selecionar","");
		this.coresInternas.add(0,corSelecionar);
		int length = coresArray.length();
		for(int i = 0; i < length; i++) {
			this.coresInternas.add(new LeadCorInterna(coresArray.getJSONObject(i)));
		}
	}
	
	

	@Override
	public String toString() {
		return "LeadCoresModelo [modelo=" + modelo + ", coresExternas="
				+ coresExternas + ", coresInternas=" + coresInternas + "]";
	}
	

}
