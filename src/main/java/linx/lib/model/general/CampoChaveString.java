/*
 * Pairs a string code with a string description, read from JSON with both "Codigo" and "Descricao"
 * required. toString returns the description alone, so the string form of the object shows only
 * that text.
 */
package linx.lib.model.general;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class CampoChaveString {
	
	private String codigo;
	private String descricao;

    private static class CampoChaveStringKeys {
        private static final String CODIGO = "Codigo";
        private static final String DESCRICAO = "Descricao";
    }
	
	public CampoChaveString() {
		
	}
	
	public CampoChaveString(String codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

    /**
     * Keys are checked in order, so a missing "Codigo" throws before "Descricao" is looked at, and
     * the fields are left partly set only if the exception is caught.
     */
    public CampoChaveString(JSONObject jObj) throws JSONException, ParseException {
        if (!jObj.has(CampoChaveStringKeys.CODIGO)) {
            throw new JSONException("Missing key: \"" + CampoChaveStringKeys.CODIGO + "\".");
        }

        setCodigo(jObj.getString(CampoChaveStringKeys.CODIGO));

        if (!jObj.has(CampoChaveStringKeys.DESCRICAO)) {
            throw new JSONException("Missing key: \"" + CampoChaveStringKeys.DESCRICAO + "\".");
        }

        setDescricao(jObj.getString(CampoChaveStringKeys.DESCRICAO));
    }
	
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	
	
	/**
	 * Returns null when descricao was never set, for example after the no-argument constructor.
	 */
	@Override
	public String toString() {
		return descricao;
	}

}
