/*
 * Describes a service with a code, an optional public code, a description, a unit price kept as
 * text and a quantity, parsed from a JSON object. The JSON constructor requires "CodigoServico",
 * "Descricao" and "ValorUnitario". It defaults "QuantidadeItem" to 0 when that key is absent and
 * leaves the public code null when "CodigoServicoPublico" is missing. The class implements neither
 * Parcelable nor a JSON writer, so values only flow in through its constructors and setters.
 */
package linx.lib.model.solicitacao;

import org.json.JSONException;
import org.json.JSONObject;

public class Servico {
	private String codigoServico;
	private String codigoServicoPublico;
	private String descricao;
	/**
	 * Stored as a string, not a number: getString coerces a JSON number, so {"ValorUnitario":
	 * 12.5} is kept as "12.5".
	 */
	private String valorUnitario;
	private double quantidadeItem;

	public Servico(String codigoServico, String descricao, String valorUnitario, double quantidadeItem) throws JSONException {
		super();
		this.setCodigoServico(codigoServico);
		this.setDescricao(descricao);
		this.setValorUnitario(valorUnitario);
		this.setQuantidadeItem(quantidadeItem);
	}

	public Servico(JSONObject itemJSON) throws JSONException {
		super();	

		// Each required key is checked before its value is read, so the JSONException names the
		// first missing key in the order code, description, unit price.
		if(!itemJSON.has(ServicoKeys.CODIGO_SERVICO)) {
			throw new JSONException("Missing key: \"" + ServicoKeys.CODIGO_SERVICO + "\".");
		}	    
		this.setCodigoServico(itemJSON.getString(ServicoKeys.CODIGO_SERVICO));

		if(!itemJSON.has(ServicoKeys.DESCRICAO)) {
			throw new JSONException("Missing key: \"" + ServicoKeys.DESCRICAO + "\".");
		}	    
		this.setDescricao(itemJSON.getString(ServicoKeys.DESCRICAO));

		if(!itemJSON.has(ServicoKeys.VALOR_UNITARIO)) {
			throw new JSONException("Missing key: \"" + ServicoKeys.VALOR_UNITARIO + "\".");
		}	    
		this.setValorUnitario(itemJSON.getString(ServicoKeys.VALOR_UNITARIO));

		// Quantity is optional. With no "QuantidadeItem" key the value is 0, and a present value
		// such as "2" is read by getDouble as 2.0.
		if(itemJSON.has(ServicoKeys.QUANTIDADE)) {
			this.setQuantidadeItem(itemJSON.getDouble(ServicoKeys.QUANTIDADE));
		} else {
			this.setQuantidadeItem(0);
		}

		// This is set only when the key is present, so callers must allow getCodigoServicoPublico
		// to return null.
		if(itemJSON.has(ServicoKeys.CODIGO_SERVICO_PUBLICO)) {
			this.setCodigoServicoPublico(itemJSON.getString(ServicoKeys.CODIGO_SERVICO_PUBLICO));
		}
	}

	public String getCodigoServico() {
		return codigoServico;
	}

	public void setCodigoServico(String codigoServico) {
		this.codigoServico = codigoServico;
	}

	public String getCodigoServicoPublico() {
		return codigoServicoPublico;
	}

	public void setCodigoServicoPublico(String codigoServicoPublico) {
		this.codigoServicoPublico = codigoServicoPublico;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getValorUnitario() {
		return valorUnitario;
	}

	public void setValorUnitario(String valorUnitario) {
		this.valorUnitario = valorUnitario;
	}

	public double getQuantidadeItem() {
		return quantidadeItem;
	}

	public void setQuantidadeItem(double quantidadeItem) {
		this.quantidadeItem = quantidadeItem;
	}

	@Override
	public String toString() {
		return "Servico [codigoServico=" + codigoServico + ", codigoServicoPublico="
				+ codigoServicoPublico + ", descricao=" + descricao
				+ ", valorUnitario=" + valorUnitario + ", quantidadeItem=" + quantidadeItem
				+ "]";
	}
	
	private static class ServicoKeys {
		public static final String CODIGO_SERVICO        		= "CodigoServico";
		public static final String CODIGO_SERVICO_PUBLICO     	= "CodigoServicoPublico";
		public static final String DESCRICAO   					= "Descricao";
		public static final String VALOR_UNITARIO       		= "ValorUnitario";
		public static final String QUANTIDADE					= "QuantidadeItem";
	}
}
