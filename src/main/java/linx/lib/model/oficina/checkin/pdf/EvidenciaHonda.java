/*
 * Collects a check-in number, a Filial and a list of EvidenciaMarcacao marks, then turns them into
 * one JSONObject through toJson. Marks are added one at a time with addEvidencia or swapped in all
 * at once with setEvidenciaList. toJson walks the list in insertion order, converts each mark and
 * nests the resulting array as text rather than as a JSON array.
 */
package linx.lib.model.oficina.checkin.pdf;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.empresaRevenda.Filial;
import linx.lib.model.oficina.checkin.EvidenciaMarcacao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvidenciaHonda {

	private int checkin;
	/**
	 * Starts at 186 and has no setter, so every object of this class sends that value under
	 * IdParteVeiculo.
	 */
	private int idParte = 186;
	private Filial filial;
	private List<EvidenciaMarcacao> evidenciaList = new ArrayList<EvidenciaMarcacao>();

	private static class EvidenciasHyundaiKeys {
		private static final String CHECKIN = "NroCheckin";
		private static final String PARTE_VEICULO = "IdParteVeiculo";
		private static final String JSON_MARCACAO = "JsonParteVeiculo";
		private static final String FILIAL = "Filial";
	}

	/**
	 * @return the checkin
	 */
	public int getCheckin() {
		return checkin;
	}

	/**
	 * @param checkin
	 *            the checkin to set
	 */
	public void setCheckin(int checkin) {
		this.checkin = checkin;
	}

	/**
	 * @return the filial
	 */
	public Filial getFilial() {
		return filial;
	}

	/**
	 * @param filial
	 *            the filial to set
	 */
	public void setFilial(Filial filial) {
		this.filial = filial;
	}

	/**
	 * @param evidenciaMarcacao
	 *            the evidenciaMarcacao to add into the list
	 */
	public void addEvidencia(EvidenciaMarcacao evidenciaMarcacao) {
		this.evidenciaList.add(evidenciaMarcacao);
	}

	/**
	 * @return the evidenciaList
	 */
	public List<EvidenciaMarcacao> getEvidenciaList() {
		return evidenciaList;
	}

	/**
	 * @param evidenciaList
	 *            the evidenciaList to set
	 */
	public void setEvidenciaList(List<EvidenciaMarcacao> evidenciaList) {
		this.evidenciaList = evidenciaList;
	}

	public JSONObject toJson() throws JSONException {
		JSONArray objEvidencias = new JSONArray();
		for (EvidenciaMarcacao evidencia : evidenciaList) {
			objEvidencias.put(evidencia.toJson());
		}
		JSONObject obj = new JSONObject();
		obj.put(EvidenciasHyundaiKeys.CHECKIN, this.checkin);
		obj.put(EvidenciasHyundaiKeys.PARTE_VEICULO, this.idParte);
		// Stored as text, so two marks give a string value shaped like [{...},{...}], and an empty
		// list gives the string "[]".
		obj.put(EvidenciasHyundaiKeys.JSON_MARCACAO, objEvidencias.toString());
		// filial has no default, so setFilial must run before toJson, which calls toJson on it
		// directly.
		obj.put(EvidenciasHyundaiKeys.FILIAL, filial.toJson());
		return obj;
	}
}
