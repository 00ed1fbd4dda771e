/*
 * Builds the request body for the AprovarRejeitarProposta call: callers fill the fields through
 * setters, then toJsonObject writes them under fixed keys and nests the Filial's own JSON under
 * "Filial". No field is checked before serialization.
 */
package linx.lib.model.aprovacaoProposta;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class AprovarRejeitarPropostaChamada {

	private String codigoProposta;
	
	/**
	 * As a boxed Boolean this may be null, and toJsonObject then omits the "Decisao" key instead
	 * of sending false.
	 */
	private Boolean decisao;
	
	private Boolean renegociar;
	
	private Filial filial;
	
	private String codigoUsuario;
	
	
	/**
	 * setFilial must be called first, because the Filial is dereferenced for its JSON and a null
	 * one ends in NullPointerException. Null strings and Booleans are dropped from the output,
	 * since put removes a key given null.
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put(AprovarRejeitarPropostaChamadaKeys.CODIGO_PROPOSTA, getCodigoProposta());
		json.put(AprovarRejeitarPropostaChamadaKeys.DECISAO, getDecisao());
		json.put(AprovarRejeitarPropostaChamadaKeys.RENEGOCIAR, getRenegociar());
		json.put(AprovarRejeitarPropostaChamadaKeys.CODIGO_USUARIO, getCodigoUsuario());
		json.put(AprovarRejeitarPropostaChamadaKeys.FILIAL, getFilial().toJsonObject());	
		return json;
	}
	

	public String getCodigoProposta() {
		return codigoProposta;
	}


	public void setCodigoProposta(String codigoProposta) {
		this.codigoProposta = codigoProposta;
	}


	public Boolean getDecisao() {
		return decisao;
	}


	public void setDecisao(Boolean decisao) {
		this.decisao = decisao;
	}


	public Boolean getRenegociar() {
		return renegociar;
	}


	public void setRenegociar(Boolean renegociar) {
		this.renegociar = renegociar;
	}


	

	public Filial getFilial() {
		return filial;
	}


	public void setFilial(Filial filial) {
		this.filial = filial;
	}


	public String getCodigoUsuario() {
		return codigoUsuario;
	}


	public void setCodigoUsuario(String codigoUsuario) {
		this.codigoUsuario = codigoUsuario;
	}

	@Override
	public String toString() {
		return "AprovarRejeitarPropostaChamada [codigoProposta="
				+ codigoProposta + ", decisao=" + decisao + ", renegociar="
				+ renegociar + ", filial=" + filial + ", codigoUsuario="
				+ codigoUsuario + "]";
	}


	private static class AprovarRejeitarPropostaChamadaKeys {
		private static final String CODIGO_PROPOSTA = "CodigoProposta";
		private static final String DECISAO = "Decisao";
		private static final String RENEGOCIAR = "Renegociar";
		private static final String FILIAL = "Filial";
		private static final String CODIGO_USUARIO = "CodigoUsuario";
	}
}
