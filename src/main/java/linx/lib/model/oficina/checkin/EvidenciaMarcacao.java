/*
 * Models a marked evidence point: an id, a type, x/y coordinates and an ordered list of
 * CaminhoFoto entries, read from and written to JSON under the same keys. The JSON constructor
 * first runs the no-arg constructor so the list starts empty, then fills only the keys present.
 */
package linx.lib.model.oficina.checkin;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvidenciaMarcacao {

	private int id;

	private String tipo;

	private float x;

	private float y;

	private List<CaminhoFoto> sequenciaEvidencia;

	public EvidenciaMarcacao() {
		super();
		this.sequenciaEvidencia = new ArrayList<>();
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

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void addSequenciaEvidencia(CaminhoFoto caminhoFoto) {
		this.sequenciaEvidencia.add(caminhoFoto);
	}

	public List<CaminhoFoto> getSequenciaEvidencia() {
		return sequenciaEvidencia;
	}

	public void setSequenciaEvidencia(List<CaminhoFoto> sequenciaEvidencia) {
		this.sequenciaEvidencia = sequenciaEvidencia;
	}

	/**
	 * Absent keys keep their defaults (0, null, 0f), but a present key of the wrong type makes its
	 * getter throw JSONException. X and Y are read as double and narrowed to float.
	 */
	public EvidenciaMarcacao(JSONObject jsonObject) throws Exception {
		this();
		if (jsonObject.has(EvidenciaMarcacaoKeys.ID))
			this.setId(jsonObject.getInt(EvidenciaMarcacaoKeys.ID));

		if (jsonObject.has(EvidenciaMarcacaoKeys.TIPO))
			this.setTipo(jsonObject.getString(EvidenciaMarcacaoKeys.TIPO));

		if (jsonObject.has(EvidenciaMarcacaoKeys.X))
			this.setX((float) jsonObject.getDouble(EvidenciaMarcacaoKeys.X));

		if (jsonObject.has(EvidenciaMarcacaoKeys.Y))
			this.setY((float) jsonObject.getDouble(EvidenciaMarcacaoKeys.Y));

		if (jsonObject.has(EvidenciaMarcacaoKeys.NRO_EVIDENCIAS)) {
			// optJSONArray yields null for a non-array value such as JSON null, so that case keeps
			// the empty list instead of failing.
			JSONArray jsonArray = jsonObject.optJSONArray(EvidenciaMarcacaoKeys.NRO_EVIDENCIAS);
			if (jsonArray != null) {
				this.setSequenciaEvidencia(jsonArray);
			}
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray array = new JSONArray();

		// Entries are serialized in list order, which is the order addSequenciaEvidencia appended
		// them; a null entry makes toJson fail here.
		for (CaminhoFoto nroEvidencia : sequenciaEvidencia) {
			array.put(nroEvidencia.toJson());
		}

		json.put(EvidenciaMarcacaoKeys.ID, this.id);
		json.put(EvidenciaMarcacaoKeys.TIPO, this.tipo);
		json.put(EvidenciaMarcacaoKeys.X, this.x);
		json.put(EvidenciaMarcacaoKeys.Y, this.y);
		json.put(EvidenciaMarcacaoKeys.NRO_EVIDENCIAS, array);

		return json;
	}

	/**
	 * Replaces rather than extends the list; if an element is not an object, getJSONObject throws
	 * and the partly filled list stays assigned.
	 */
	public void setSequenciaEvidencia(JSONArray array) throws JSONException, ParseException {
		this.sequenciaEvidencia = new ArrayList<>();
		int length = array.length();

		for (int i = 0; i < length; i++) {
			this.sequenciaEvidencia.add(new CaminhoFoto(array.getJSONObject(i)));
		}

	}

	private static class EvidenciaMarcacaoKeys {
		private static final String ID = "ID";

		private static final String TIPO = "Tipo";

		private static final String X = "X";

		private static final String Y = "Y";

		private static final String NRO_EVIDENCIAS = "NroEvidencias";
	}

}
