/*
 * Builds the request body for listing evidences from a Filial, a check-in number and an OS number.
 * It is filled through setters and only ever converted to JSON, never parsed from it.
 */
package linx.lib.model.general;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class ListaEvidencias {
	private Filial filial;
	private String nroCheckin;
	private String nroOS;

    private static class ListaEvidenciasKeys {
        private static final String FILIAL = "Filial";
        private static final String NUMERO_CHECKIN = "NroCheckin";
        private static final String NUMERO_OS = "NroOs";
    }

	
	/**
	 * filial must be set first, because toJson is called on it directly; null nroCheckin or nroOS
	 * values are dropped from the object by org.json.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jObj = new JSONObject();

        jObj.put(ListaEvidenciasKeys.FILIAL, filial.toJson());
        jObj.put(ListaEvidenciasKeys.NUMERO_CHECKIN, nroCheckin);
        jObj.put(ListaEvidenciasKeys.NUMERO_OS, nroOS);
		
		return jObj;
	}

	
	public Filial getFilial() {
		return filial;
	}
	
	public void setFilial(Filial filial) {
		this.filial = filial;
	}
	
	public String getNroCheckin() {
		return nroCheckin;
	}
	
	public void setNroCheckin(String nroCheckin) {
		this.nroCheckin = nroCheckin;
	}

	public String getNroOS() {
		return nroOS;
	}

	public void setNroOS(String nroOS) {
		this.nroOS = nroOS;
	}
}
