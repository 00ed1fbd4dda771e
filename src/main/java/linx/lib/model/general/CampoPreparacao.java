/*
 * Describes a preparation field with a numeric id and string type, value and operation. It can be
 * built from explicit values or from a JSON object in which "Id", "Tipo", "Valor" and "Operacao"
 * are all required. There is no no-argument constructor and no conversion back to JSON.
 */
package linx.lib.model.general;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class CampoPreparacao {
	
	private int id;
	private String tipo;
	private String valor;
	private String operacao;

    /**
     * The holder class is public but its constants are private, so only the enclosing class can
     * read these key names.
     */
    public static class CampoPreparacaoKeys {
        private static final String ID = "Id";
        private static final String TIPO = "Tipo";
        private static final String VALOR = "Valor";
        private static final String OPERACAO = "Operacao";
    }

	public CampoPreparacao(int id, String tipo, String valor, String operacao) {
		this.id = id;
		this.tipo = tipo;
		this.valor = valor;
		this.operacao = operacao;
	}

	/**
	 * Leaves operacao null; it is filled later through setOperacao.
	 */
	public CampoPreparacao(int id, String tipo, String valor) {
		this.id = id;
		this.tipo = tipo;
		this.valor = valor;
	}

    /**
     * Each key is checked just before it is read, so the exception names the first missing key in
     * the order Id, Tipo, Valor, Operacao.
     */
    public CampoPreparacao(JSONObject jObj) throws JSONException, ParseException {
        if (!jObj.has(CampoPreparacaoKeys.ID)) {
            throw new JSONException("Missing key: \"" + CampoPreparacaoKeys.ID + "\".");
        }

        // getInt throws JSONException when the value cannot be read as a number.
        setId(jObj.getInt(CampoPreparacaoKeys.ID));

        if (!jObj.has(CampoPreparacaoKeys.TIPO)) {
            throw new JSONException("Missing key: \"" + CampoPreparacaoKeys.TIPO + "\".");
        }

        setTipo(jObj.getString(CampoPreparacaoKeys.TIPO));

        if (!jObj.has(CampoPreparacaoKeys.VALOR)) {
            throw new JSONException("Missing key: \"" + CampoPreparacaoKeys.VALOR + "\".");
        }

        setValor(jObj.getString(CampoPreparacaoKeys.VALOR));

        if (!jObj.has(CampoPreparacaoKeys.OPERACAO)) {
            throw new JSONException("Missing key: \"" + CampoPreparacaoKeys.OPERACAO + "\".");
        }

        setOperacao(jObj.getString(CampoPreparacaoKeys.OPERACAO));
    }

	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getTipo() {
		return tipo;
	}
	
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	
	public String getValor() {
		return valor;
	}
	
	public void setValor(String valor) {
		this.valor = valor;
	}


	public String getOperacao() {
		return operacao;
	}

	public void setOperacao(String operacao) {
		this.operacao = operacao;
	}
}
