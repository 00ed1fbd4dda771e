/*
 * Models one payment-method option. Parsing from JSON is lenient: every key is optional, and a
 * missing one leaves the Java default (0, false, 0.0 or null). toJson writes back only Condicao,
 * NroDias, Valor, Descricao and Percentual, so a round trip loses BloqCredito, Parcelas,
 * DataBasePag, Tipo, SolicitaAprov, Origem, HabilitaVencimento and DataVencimento. The JSON
 * constructor is the only one declared, so every instance starts from a JSONObject. toString also
 * leaves out origem, habilitaVencimento and dataVencimento.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import org.json.JSONException;
import org.json.JSONObject;

public class FormaPagamento {
	/**
	 * The condition code. It is 0 when the key is absent, which cannot be told apart from a real
	 * 0.
	 */
	private int condicao;
	private boolean bloqCredito;
	/**
	 * Kept as the raw string from the JSON; nothing here splits it or checks it against nroDias.
	 */
	private String parcelas;
	private String descricao;
	/**
	 * Stored as text exactly as received; no date parsing happens in this class.
	 */
	private String dataBasePag;
	private String tipo;
	private boolean solicitaAprov;
	private int nroDias;
	/**
	 * The amount and the percentage are separate inputs. Neither is computed from the other here.
	 */
	private double valor;
    private double percentual;
    private String origem;
    private boolean habilitaVencimento;
    private String dataVencimento;

	/**
     * Retorna um JSONObject com a formaPagamento.
     *
     * @return JSONObject formaPagamento.
     * @throws org.json.JSONException
     */
    public JSONObject toJson() throws JSONException {
        // Only five fields are serialized. For example, an object parsed from
        // {"Condicao":3,"Tipo":"X","Valor":50} comes back with Condicao 3, Valor 50 and NroDias
        // and Percentual 0, while Tipo is gone. Descricao is left out when null.
        JSONObject json=new JSONObject();
        json.put(FormaPagamentoKeys.CONDICAO, this.condicao);
        json.put(FormaPagamentoKeys.NRO_DIAS, this.nroDias);
        json.put(FormaPagamentoKeys.VALOR, this.valor);
        json.put(FormaPagamentoKeys.DESCRICAO, this.descricao);
        json.put(FormaPagamentoKeys.PERCENTUAL, this.percentual);

        return json;
    }

	/**
     * Retorna um objeto FormaPagamento a partir de um JSONObject.
     * @param formaPagamento JSONObject.
     * @throws JSONException
     */
    public FormaPagamento(JSONObject formaPagamento) throws JSONException {
    	// has() guards only against a missing key. A present value that cannot be read as the
    	// expected type still makes the getter throw JSONException and aborts the constructor. For
    	// example, getInt accepts 3 or "3" but throws on "abc".
    	if(formaPagamento.has(FormaPagamentoKeys.CONDICAO)){
    		this.setCondicao(formaPagamento.getInt(FormaPagamentoKeys.CONDICAO));
    		}
    	if(formaPagamento.has(FormaPagamentoKeys.BLOQ_CREDITO)){
    	    // org.json's getBoolean accepts true/false or the strings "true"/"false" in any letter
    	    // case. Any other value throws JSONException.
    	    this.setBloqCredito(formaPagamento.getBoolean(FormaPagamentoKeys.BLOQ_CREDITO));
    	    }
    	if (formaPagamento.has(FormaPagamentoKeys.PARCELAS)) {
			this.setParcelas(formaPagamento.getString(FormaPagamentoKeys.PARCELAS));
		}
    	if (formaPagamento.has(FormaPagamentoKeys.DESCRICAO)) {
			this.setDescricao(formaPagamento.getString(FormaPagamentoKeys.DESCRICAO));
		}
    	if (formaPagamento.has(FormaPagamentoKeys.DATA_BASE_PAG)) {
			this.setDataBasePag(formaPagamento.getString(FormaPagamentoKeys.DATA_BASE_PAG));
		}
    	if (formaPagamento.has(FormaPagamentoKeys.TIPO)) {
			this.setTipo(formaPagamento.getString(FormaPagamentoKeys.TIPO));
		}
    	if (formaPagamento.has(FormaPagamentoKeys.SOLICITA_APROV)) {
			this.setSolicitaAprov(formaPagamento.getBoolean(FormaPagamentoKeys.SOLICITA_APROV));
		}
    	if (formaPagamento.has(FormaPagamentoKeys.VALOR)) {
			// Valor and Percentual are read with getDouble, so an integer such as 50 in the JSON
			// becomes 50.0.
			this.setValor(formaPagamento.getDouble(FormaPagamentoKeys.VALOR));
		}
    	if (formaPagamento.has(FormaPagamentoKeys.NRO_DIAS)) {
			this.setNroDias(formaPagamento.getInt(FormaPagamentoKeys.NRO_DIAS));
		}
        if (formaPagamento.has(FormaPagamentoKeys.ORIGEM)) {
            this.setOrigem(formaPagamento.getString(FormaPagamentoKeys.ORIGEM));
        }
        if (formaPagamento.has(FormaPagamentoKeys.PERCENTUAL)) {
            this.setPercentual(formaPagamento.getDouble(FormaPagamentoKeys.PERCENTUAL));
        }
        // DataVencimento is never read here. It stays null unless its setter is called.
        if (formaPagamento.has(FormaPagamentoKeys.HABILITA_VENCIMENTO)) {
            this.setHabilitaVencimento(formaPagamento.getBoolean(FormaPagamentoKeys.HABILITA_VENCIMENTO));
        }
    }

	public int getCondicao() {
		return condicao;
	}

	public void setCondicao(int condicao) {
		this.condicao = condicao;
	}

	public boolean isBloqCredito() {
		return bloqCredito;
	}

	public void setBloqCredito(boolean bloqCredito) {
		this.bloqCredito = bloqCredito;
	}

	public String getParcelas() {
		return parcelas;
	}

	public void setParcelas(String parcelas) {
		this.parcelas = parcelas;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDataBasePag() {
		return dataBasePag;
	}

	public void setDataBasePag(String dataBasePag) {
		this.dataBasePag = dataBasePag;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public boolean isSolicitaAprov() {
		return solicitaAprov;
	}

	public void setSolicitaAprov(boolean solicitaAprov) {
		this.solicitaAprov = solicitaAprov;
	}

	public int getNroDias() {
		return nroDias;
	}

	public void setNroDias(int nroDias) {
		this.nroDias = nroDias;
	}

	public double getValor() {
		return valor;
	}

	public void setValor(double valor) {
		this.valor = valor;
	}

    public double getPercentual() {
        return percentual;
    }

    public void setPercentual(double percentual) {
        this.percentual = percentual;
    }

    public String getOrigem() {
        return origem;
    }

    public void setOrigem(String origem) {
        this.origem = origem;
    }

    public boolean isHabilitaVencimento() {
        return habilitaVencimento;
    }

    public void setHabilitaVencimento(boolean habilitaVencimento) {
        this.habilitaVencimento = habilitaVencimento;
    }

    public String getDataVencimento() {
        return dataVencimento;
    }

    public void setDataVencimento(String dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

	@Override
	public String toString() {
		return "FormaPagamento [condicao=" + condicao + ", bloqCredito="
				+ bloqCredito + ", parcelas=" + parcelas + ", descricao="
				+ descricao + ", dataBasePag=" + dataBasePag + ", tipo=" + tipo
				+ ", solicitaAprov=" + solicitaAprov + ", nroDias=" + nroDias
				+ ", valor=" + valor + ", percentual=" + percentual + "]";
	}

	private static class FormaPagamentoKeys {
		public static final String CONDICAO = "Condicao";
		public static final String BLOQ_CREDITO = "BloqCredito";
		public static final String PARCELAS = "Parcelas";
		public static final String DESCRICAO = "Descricao";
		public static final String DATA_BASE_PAG = "DataBasePag";
		public static final String TIPO = "Tipo";
		public static final String SOLICITA_APROV = "SolicitaAprov";
		public static final String NRO_DIAS = "NroDias";
		public static final String VALOR = "Valor";
		public static final String PERCENTUAL = "Percentual";
		public static final String ORIGEM = "Origem";
		public static final String HABILITA_VENCIMENTO = "HabilitaVencimento";
	}
}
