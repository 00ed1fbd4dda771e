/*
 * Holds a result range as a start and a quantity, both kept as strings. The JSON constructor and
 * toJsonObject use the same "Inicio" and "Quantidade" keys, so filled values round-trip between
 * the two.
 */
package linx.lib.model.general;

import org.json.JSONException;
import org.json.JSONObject;

public class IntervaloResultado {
	private static class IntervaloResultadoKeys {
        private static final String INICIO = "Inicio";
        private static final String QUANTIDADE = "Quantidade";
    }

    private String quantidade;
	private String inicio;
	
	public IntervaloResultado() {
		
	}

    /**
     * No has() checks: getString itself throws JSONException for a missing key, reading "Inicio"
     * first and then "Quantidade".
     */
    public IntervaloResultado(JSONObject jObj) throws JSONException, Exception {
        setInicio(jObj.getString(IntervaloResultadoKeys.INICIO));
        setQuantidade(jObj.getString(IntervaloResultadoKeys.QUANTIDADE));
    }
	
	public IntervaloResultado(String inicio, String quantidade) {
		setInicio(inicio);
		setQuantidade(quantidade);
	}

	
	/**
	 * A null field is left out, because org.json drops keys whose value is null.
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject jObj = new JSONObject();

        jObj.put(IntervaloResultadoKeys.INICIO, getInicio());
        jObj.put(IntervaloResultadoKeys.QUANTIDADE, getQuantidade());

		return jObj;
	}
	
	public String getInicio() {
		return inicio;
	}
	
	public void setInicio(String inicio) {
		this.inicio = inicio;
	}
	
	public String getQuantidade() {
		return quantidade;
	}
	
	public void setQuantidade(String quantidade) {
		this.quantidade = quantidade;
	}
}
