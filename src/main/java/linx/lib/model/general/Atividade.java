/*
 * Holds an activity entry with a description and an integer percentage, plus operation,
 * person-type and document fields that callers fill with setters. The JSON constructor reads only
 * the capitalized keys "Descricao" and "Percentual", so the other fields keep their defaults (0 or
 * null) until they are set. toJsonString and toJsonObject build the same five lowercase keys; the
 * first returns the text and the second returns the object.
 */
package linx.lib.model.general;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class Atividade {
	/**
	 * Package-private and not touched by any JSON path, so it is only filled by the four-argument
	 * constructor or setId.
	 */
	int id;
	private String descricao;
	private int percentual;
	private String operacao;
	private int tpPessoa;
    private String cgcCpf;

    private static class AtividadeKeys {
        private static final String DESCRICAO = "Descricao";
        private static final String PERCENTUAL = "Percentual";
    }
	
	public Atividade() {
		
	}
	
	public Atividade(int id, String descricao, int percentual, String operacao) {
		this.id = id;
		this.descricao = descricao;
		this.percentual = percentual;
		this.operacao = operacao;
	}

    /**
     * Both keys are required and are checked in order, so a missing "Descricao" is reported before
     * "Percentual" is looked at.
     */
    public Atividade(JSONObject json) throws JSONException, ParseException {
        if (!json.has(AtividadeKeys.DESCRICAO)) {
            throw new JSONException("Missing key: \"" + AtividadeKeys.DESCRICAO + "\".");
        }

        setDescricao(json.getString(AtividadeKeys.DESCRICAO));

        if (!json.has(AtividadeKeys.PERCENTUAL)) {
            throw new JSONException("Missing key: \"" + AtividadeKeys.PERCENTUAL + "\".");
        }

        // The value is read as text and parsed as a whole number: "50" gives 50, while "12.5"
        // makes Integer.parseInt throw NumberFormatException instead of a JSONException.
        setPercentual(Integer.parseInt(json.getString(AtividadeKeys.PERCENTUAL)));
    }

	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getDescricao() {
		return descricao;
	}
	
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	
	public int getPercentual() {
		return percentual;
	}
	
	public void setPercentual(int percentual) {
		this.percentual = percentual;
	}

	public String getOperacao() {
		return operacao;
	}

	public void setOperacao(String operacao) {
		this.operacao = operacao;
	}

    public int getTpPessoa() {
        return tpPessoa;
    }

    public void setTpPessoa(int tpPessoa) {
        this.tpPessoa = tpPessoa;
    }

    public String getCgcCpf() {
        return cgcCpf;
    }

    public void setCgcCpf(String cgcCpf) {
        this.cgcCpf = cgcCpf;
    }

    /**
     * The keys written here are lowercase, unlike the capitalized keys the JSON constructor
     * requires; id is not written.
     */
    public String toJsonString() throws JSONException {
		JSONObject obj = new JSONObject();
		
		obj.put("descricao", getDescricao());
		obj.put("percentual", getPercentual());
        obj.put("tpPessoa", getTpPessoa());
		obj.put("operacao", getOperacao());
        obj.put("cgcCpf", getCgcCpf());
		
		return obj.toString();
	}

    public JSONObject toJsonObject() throws JSONException {
        JSONObject obj = new JSONObject();

        obj.put("descricao", getDescricao());
        obj.put("percentual", getPercentual());
        obj.put("tpPessoa", getTpPessoa());
        obj.put("operacao", getOperacao());
        obj.put("cgcCpf", getCgcCpf());

        return obj;
    }
	
	/**
	 * Only descricao and percentual appear in this text.
	 */
	@Override
	public String toString() {
		return "Atividade [descricao=" + descricao + ", percentual="
				+ percentual + "]";
	}

}
