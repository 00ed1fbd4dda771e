/*
 * Holds the request parameters for fetching discount items and serializes them into a JSON object
 * keyed "Filial" and "CodigoUsuario".
 */
package linx.lib.model.aprovacaoDesconto;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class BuscarItensDescontoOsChamada {
	private String codigoUsuario;
	private Filial filial;
	private boolean recursivo;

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

	public boolean isRecursivo() {
		return recursivo;
	}

	public void setRecursivo(boolean recursivo) {
		this.recursivo = recursivo;
	}

	/**
	 * filial must be set first, because its toJsonObject is called unconditionally. Only the
	 * branch and user code are written. A null codigoUsuario makes org.json's put remove the key,
	 * so "CodigoUsuario" is left out rather than sent as null.
	 */
	public JSONObject toJson () throws JSONException {
		JSONObject data = new JSONObject();
		data.put(BuscarItensDescontoOsChamadaKeys.FILIAL, filial.toJsonObject());
		data.put(BuscarItensDescontoOsChamadaKeys.CODIGO_USUARIO, codigoUsuario);
		return data;
	}

	private static class BuscarItensDescontoOsChamadaKeys {
		private static final String FILIAL = "Filial";
		private static final String CODIGO_USUARIO = "CodigoUsuario";
	}
}
