/*
 * Pairs an evidence sequence number with a photo path and converts the pair to and from a two-key
 * JSONObject. The JSON constructor reads each key only when it is present. toJson always writes
 * the number, but drops CaminhoFoto when the path is null.
 */
package linx.lib.model.oficina.evidencia;

import org.json.JSONException;
import org.json.JSONObject;

public class CaminhoFoto {

	private int sequenciaEvidencia;
	private String caminhoFoto;

	/**
	 * Leaves sequenciaEvidencia at 0 and caminhoFoto null until the setters run.
	 */
	public CaminhoFoto() {

	}

	public CaminhoFoto(JSONObject obj) throws JSONException {

		if (obj.has(CaminhoFotoHyundaiKeys.SEQUENCIA_EVIDENCIA)) {
			// A missing key keeps the default of 0. The setter used here ends in Caminho, but it
			// writes the field sequenciaEvidencia.
			setSequenciaEvidenciaCaminho(obj
					.getInt(CaminhoFotoHyundaiKeys.SEQUENCIA_EVIDENCIA));
		}

		if (obj.has(CaminhoFotoHyundaiKeys.CAMINHO_FOTO)) {
			setCaminhoFoto(obj.getString(CaminhoFotoHyundaiKeys.CAMINHO_FOTO));
		}

	}

	public JSONObject toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put(CaminhoFotoHyundaiKeys.SEQUENCIA_EVIDENCIA, this.sequenciaEvidencia);
		obj.put(CaminhoFotoHyundaiKeys.CAMINHO_FOTO, this.caminhoFoto);
		return obj;
	}

	/**
	 * @return the sequenciaEvidencia
	 */
	public int getSequenciaEvidenciaCaminho() {
		return sequenciaEvidencia;
	}

	/**
	 * @param sequenciaEvidencia
	 *            the sequenciaEvidencia to set
	 */
	public void setSequenciaEvidenciaCaminho(int sequenciaEvidencia) {
		this.sequenciaEvidencia = sequenciaEvidencia;
	}

	/**
	 * @return the caminhoFoto
	 */
	public String getCaminhoFoto() {
		return caminhoFoto;
	}

	/**
	 * @param caminhoFoto
	 *            the caminhoFoto to set
	 */
	public void setCaminhoFoto(String caminhoFoto) {
		this.caminhoFoto = caminhoFoto;
	}

	private static class CaminhoFotoHyundaiKeys {
		private static final String SEQUENCIA_EVIDENCIA = "SequenciaEvidencia";
		private static final String CAMINHO_FOTO = "CaminhoFoto";
	}

}
