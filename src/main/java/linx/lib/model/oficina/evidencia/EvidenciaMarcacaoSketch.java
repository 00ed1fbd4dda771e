package linx.lib.model.oficina.evidencia;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A mark at (x, y) with the photos attached to it.
 */
public class EvidenciaMarcacaoSketch {

	private int id;
	private String tipo;
	private float x;
	private float y;
	private List<CaminhoFoto> sequenciaEvidencia;

	public EvidenciaMarcacaoSketch() {
		super();
		this.sequenciaEvidencia = new ArrayList<CaminhoFoto>();
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the tipo
	 */
	public String getTipo() {
		return tipo;
	}

	/**
	 * @param tipo
	 *            the tipo to set
	 */
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	/**
	 * @return the x
	 */
	public float getX() {
		return x;
	}

	/**
	 * @param x
	 *            the x to set
	 */
	public void setX(float x) {
		this.x = x;
	}

	/**
	 * @return the y
	 */
	public float getY() {
		return y;
	}

	/**
	 * @param y
	 *            the y to set
	 */
	public void setY(float y) {
		this.y = y;
	}

	/**
	 * @param sequenciaEvidencia
	 *            the sequenciaEvidencia to add into the list
	 */
	public void addSequenciaEvidencia(CaminhoFoto sequenciaEvidencia) {
		this.sequenciaEvidencia.add(sequenciaEvidencia);
	}

	/**
	 * @return the sequenciaEvidencia list
	 */
	public List<CaminhoFoto> getSequenciaEvidencia() {
		return sequenciaEvidencia;
	}

	/**
	 * @param sequenciaEvidencia
	 *            the sequenciaEvidencia list to set
	 */
	public void setSequenciaEvidencia(
			List<CaminhoFoto> sequenciaEvidencia) {
		this.sequenciaEvidencia = sequenciaEvidencia;
	}

	/**
	 * Every key is optional. The list starts empty and is replaced when NroEvidencias holds an
	 * array.
	 */
	public EvidenciaMarcacaoSketch(JSONObject obj) throws Exception {
		super();
		this.sequenciaEvidencia = new ArrayList<CaminhoFoto>();

		if (obj.has(EvidenciaMarcacaoKeys.ID)) {
			setId(obj.getInt(EvidenciaMarcacaoKeys.ID));
		}
		if (obj.has(EvidenciaMarcacaoKeys.TIPO)) {
			setTipo(obj.getString(EvidenciaMarcacaoKeys.TIPO));
		}
		if (obj.has(EvidenciaMarcacaoKeys.X)) {
			// getDouble keeps the fractional part, so an X of 12.7 is stored as 12.7 in the
			// float field.
			setX((float) obj.getDouble(EvidenciaMarcacaoKeys.X));
		}
		if (obj.has(EvidenciaMarcacaoKeys.Y)) {
			setY((float) obj.getDouble(EvidenciaMarcacaoKeys.Y));
		}
		if (obj.has(EvidenciaMarcacaoKeys.NRO_EVIDENCIAS)) {
			// optJSONArray returns null for a value that is not an array, a case the has check
			// alone would miss.
			JSONArray array = obj
					.optJSONArray(EvidenciaMarcacaoKeys.NRO_EVIDENCIAS);
			if (array != null) {
				setSequenciaEvidencia(array);
			}
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		JSONArray arr = new JSONArray();
		for (CaminhoFoto sequenciaEvidencia : sequenciaEvidencia) {
			arr.put(sequenciaEvidencia.toJson());
		}

		obj.put(EvidenciaMarcacaoKeys.ID, id);
		obj.put(EvidenciaMarcacaoKeys.TIPO, tipo);
		obj.put(EvidenciaMarcacaoKeys.X, x);
		obj.put(EvidenciaMarcacaoKeys.Y, y);
		obj.put(EvidenciaMarcacaoKeys.NRO_EVIDENCIAS, arr);
		return obj;
	}

	private static class EvidenciaMarcacaoKeys {
		private static final String ID = "ID";
		private static final String TIPO = "Tipo";
		private static final String NRO_EVIDENCIAS = "NroEvidencias";
		private static final String X = "X";
		private static final String Y = "Y";
	}

	/**
	 * Replaces the whole list with entries parsed in array order. An element that is not an object
	 * throws JSONException.
	 */
	public void setSequenciaEvidencia(JSONArray nroEvidenciasArray)
			throws JSONException, ParseException {
		sequenciaEvidencia = new ArrayList<CaminhoFoto>();
		CaminhoFoto sequenciaEvidencia;
		int size = nroEvidenciasArray.length();
		for (int a = 0; a < size; a++) {
			sequenciaEvidencia = new CaminhoFoto(
					nroEvidenciasArray.getJSONObject(a));
			// The this. prefix is required because the local variable shadows the field.
			this.sequenciaEvidencia.add(sequenciaEvidencia);

		}

	}

}
