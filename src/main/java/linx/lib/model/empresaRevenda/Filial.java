/*
 * Models a branch with a dotted code, a name, a brand, a default flag, a list of integer feature
 * codes and a resale type; getIdEmpresa and getIdRevenda return the first two parts of the code.
 * It is read from JSON in a full or a short form. It is written back in several shapes: toJson
 * writes all fields, toJsonObject and toJsonObjectMBB write only the code and brand, and
 * toJsonString writes only the code.
 */
package linx.lib.model.empresaRevenda;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Filial {
	private String codigoFilial;
	private String nomeFilial;
	private String bandeira;
	private boolean padrao;
    private String tipoRevenda;
	private List<Integer> funcionalidades;
	
	public Filial() {
		funcionalidades = new ArrayList<Integer>();
	}
	
	/**
	 * Like the other constructors, this one calls this().
	 */
	public Filial(String codigoFilial, String bandeira){
		this();
		setBandeira(bandeira);
		setCodigoFilial(codigoFilial);
	}
	
	public Filial(JSONObject jsonObj) throws JSONException{
		this();

		// The presence of Padrao picks the form. The short form reads only CodigoFilial and
		// Bandeira, leaving nomeFilial and tipoRevenda null, padrao false and the feature list
		// empty.
		if (jsonObj.has("Padrao")) {

			setCodigoFilial    (jsonObj.getString ("CodigoFilial")    );
			setNomeFilial      (jsonObj.getString ("NomeFilial")      );
			setBandeira        (jsonObj.getString ("Bandeira")        );
			setPadrao          (jsonObj.getBoolean("Padrao")          );
			setFuncionalidades (jsonObj.getJSONArray ("Funcionalidades"));
            // isNull is true for a missing key as well as for JSON null, so both give an empty
            // string.
            setTipoRevenda     (jsonObj.isNull("TipoRevenda") ? "" : jsonObj.getString("TipoRevenda"));

		} else {
			setCodigoFilial    (jsonObj.getString ("CodigoFilial")    );
			setBandeira        (jsonObj.getString ("Bandeira")        );
		}
	}

	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("CodigoFilial", this.getCodigoFilial());
		json.put("Bandeira"    , this.getBandeira()    );
		return json;
	}

	public JSONObject toJsonObjectMBB() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("CodigoFilial", this.getCodigoFilial());
		// The brand is fixed to MBB whatever bandeira holds.
		json.put("Bandeira"    , "MBB"                 );
		return json;
	}
	
	/**
	 * Returns nomeFilial, which is null for a branch built from the short JSON form or from the
	 * two-string constructor.
	 */
	@Override
	public String toString() {
		return this.nomeFilial;
	}
	
	public String toJsonString() throws JSONException {
		JSONObject json = new JSONObject();
		
		json.put("CodigoFilial", codigoFilial );
		
		return json.toString();
	}

	public JSONObject toJson() throws JSONException {
		JSONArray fun = new JSONArray();

		for (Integer integer : funcionalidades) {
			fun.put(integer.intValue());
		}

		JSONObject json = new JSONObject();
		json.put("CodigoFilial"    , codigoFilial );
		json.put("NomeFilial"      , nomeFilial   );
		json.put("Bandeira"        , bandeira     );
		json.put("Padrao"          , padrao       );
		json.put("Funcionalidades" , fun          );
		json.put("TipoRevenda"     , tipoRevenda  );

		return json;
	}
	
	public String getCodigoFilial() {
		return codigoFilial;
	}
	
	public String getIdEmpresa() {
		if (this.codigoFilial == null) {
			return "";
		}
		
		// split takes a regex, so the dot is bracketed to match it literally. For example, "12.34"
		// gives 12 here and 34 in getIdRevenda, "12" gives 12 and an empty string, and "." splits
		// to an empty array, giving empty strings for both.
		String id[] = this.codigoFilial.split("[.]");
		return id.length > 0 ? id[0] : "";
	}
    
	public String getIdRevenda(){
		if (this.codigoFilial == null) {
			return "";
		}
		
		String id[] = this.codigoFilial.split("[.]");
		return id.length > 1 ? id[1] : "";
	}
	
	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
	}
	
	public String getNomeFilial() {
		return nomeFilial;
	}
	
	public void setNomeFilial(String nomeFilial) {
		this.nomeFilial = nomeFilial;
	}
	
	public String getBandeira() {
		return bandeira;
	}
	
	/**
	 * Atribui uma bandeira à filial
	 */
	public void setBandeira(String bandeira) {
		this.bandeira = bandeira;
	}
	
	public boolean isPadrao() {
		return padrao;
	}
	
	public void setPadrao(boolean padrao) {
		this.padrao = padrao;
	}
	
	public List<Integer> getFuncionalidades() {
		return funcionalidades;
	}
	
	public void setFuncionalidades(List<Integer> funcionalidades) {
		this.funcionalidades = funcionalidades;
	}
	
	/**
	 * Clears the existing list in place, so a list passed earlier to the List setter is emptied
	 * too. A null array leaves the list empty, and a non-integer element throws JSONException.
	 */
	public void setFuncionalidades(JSONArray jsonArrayFunc) throws JSONException {
		this.funcionalidades.clear();
		if (jsonArrayFunc != null) {
			for (int i = 0, size = jsonArrayFunc.length(); i < size; i++) {
				this.funcionalidades.add(jsonArrayFunc.getInt(i));
			}
		}
	}

    public String getTipoRevenda() {
		return tipoRevenda;
	}
	
	public void setTipoRevenda(String tipoRevenda) {
		this.tipoRevenda = tipoRevenda;
	}
}
