/*
 * Request payload that wraps one inventory part together with inventory type, user code and a
 * daily generation date, and renders them as a JSON string.
 */
package linx.lib.model.pecas.inventarioPecas;

import org.json.JSONException;
import org.json.JSONObject;

public class EntradaAtualizarPeca {
	private PecaInventario pecaInventario;
	private String tpInventario;
	private int codigoUsuario;
	private String dataGeracaoDiaria;
	
	/**
	 * Nests the part as a JSON object under "pecaInventario" rather than as a string, so
	 * pecaInventario must be set first or the call throws NullPointerException. An unset
	 * codigoUsuario is sent as 0.
	 */
	public String toJsonString() throws JSONException {
		
		JSONObject mainObject = new JSONObject();
		
		JSONObject subObject = pecaInventario.toJsonObject();
		mainObject.put("pecaInventario", subObject);
		mainObject.put("tpInventario", tpInventario);
		mainObject.put("codigoUsuario", codigoUsuario);
		mainObject.put("dataGeracaoDiaria", dataGeracaoDiaria);
		
		return mainObject.toString();
	}

	public PecaInventario getPecaInventario() {
		return pecaInventario;
	}

	public void setPecaInventario(PecaInventario pecaInventario) {
		this.pecaInventario = pecaInventario;
	}

	public String getTpInventario() {
		return tpInventario;
	}

	public void setTpInventario(String tpInventario) {
		this.tpInventario = tpInventario;
	}

	public int getCodigoUsuario() {
		return codigoUsuario;
	}

	public void setCodigoUsuario(int codigoUsuario) {
		this.codigoUsuario = codigoUsuario;
	}

	public String getDataGeracaoDiaria() {
		return dataGeracaoDiaria;
	}

	public void setDataGeracaoDiaria(String dataGeracaoDiaria) {
		this.dataGeracaoDiaria = dataGeracaoDiaria;
	}
}
