/*
 * Models one diagnostic item with its parts (Peca) and services (Servico), and converts it to and
 * from JSON. The JSON constructor requires NroItem, TipoDiagnostico, Diagnostico, Pecas and
 * Servicos, checked in that order. It builds the nested lists through private JSONArray overloads
 * that construct each Peca or Servico from its JSON object. The start and end date and time fields
 * and encerrada are never read from JSON and are set only through setters. toJsonObject nests each
 * element's own toJsonObject output.
 */
package linx.lib.model.ordemServico.atendimentoOs;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Diagnostico {
	
	private int nroItem;
	private String tipoDiagnostico;
	private String diagnostico;
	private String dataInicio;
	private String horaInicio;
	private String dataFim;
	private String horaFim;
	private List<Peca> pecas;
	private List<Servico> servicos;
	/**
	 * Set only through setEncerrada and shown only by toString.
	 */
	private boolean encerrada;
	
	public Diagnostico() {}
	
	public Diagnostico(JSONObject diagnosticoJsonObject) throws JSONException {
		if (!diagnosticoJsonObject.has(DiagnosticoKeys.NRO_ITEM))
			throw new JSONException("Missing key: \"" + DiagnosticoKeys.NRO_ITEM + "\".");
		this.setNroItem(diagnosticoJsonObject.getInt(DiagnosticoKeys.NRO_ITEM));
		
		if (!diagnosticoJsonObject.has(DiagnosticoKeys.TIPO_DIAGNOSTICO))
			throw new JSONException("Missing key: \"" + DiagnosticoKeys.TIPO_DIAGNOSTICO + "\".");
		this.setTipoDiagnostico(diagnosticoJsonObject.getString(DiagnosticoKeys.TIPO_DIAGNOSTICO));
		
		if (!diagnosticoJsonObject.has(DiagnosticoKeys.DIAGNOSTICO))
			throw new JSONException("Missing key: \"" + DiagnosticoKeys.DIAGNOSTICO + "\".");
		this.setDiagnostico(diagnosticoJsonObject.getString(DiagnosticoKeys.DIAGNOSTICO));
		
		if (!diagnosticoJsonObject.has(DiagnosticoKeys.PECAS))
			throw new JSONException("Missing key: \"" + DiagnosticoKeys.PECAS + "\".");
		// has() only proves that the key exists. optJSONArray returns null when the value is not
		// an array, so "Pecas": null passes the check but leaves pecas null instead of empty.
		JSONArray pecas = diagnosticoJsonObject.optJSONArray(DiagnosticoKeys.PECAS);
		if (pecas != null)
			this.setPecas(pecas);
		
		if (!diagnosticoJsonObject.has(DiagnosticoKeys.SERVICOS))
			throw new JSONException("Missing key: \"" + DiagnosticoKeys.SERVICOS + "\".");
		// Same rule as for pecas: a non-array value passes the presence check and leaves servicos
		// null.
		JSONArray servicos = diagnosticoJsonObject.optJSONArray(DiagnosticoKeys.SERVICOS);
		if (servicos != null)
			this.setServicos(servicos);
	}

	public int getNroItem() {
		return nroItem;
	}

	public void setNroItem(int nroItem) {
		this.nroItem = nroItem;
	}

	public String getTipoDiagnostico() {
		return tipoDiagnostico;
	}

	public void setTipoDiagnostico(String tipoDiagnostico) {
		this.tipoDiagnostico = tipoDiagnostico;
	}

	public String getDiagnostico() {
		return this.diagnostico;
	}

	public void setDiagnostico(String diagnostico) {
		this.diagnostico = diagnostico;
	}

	public List<Peca> getPecas() {
		return pecas;
	}

	public void setPecas(List<Peca> pecas) {
		this.pecas = pecas;
	}

	public List<Servico> getServicos() {
		return servicos;
	}

	public void setServicos(List<Servico> servicos) {
		this.servicos = servicos;
	}

	public boolean isEncerrada() {
		return encerrada;
	}

	public void setEncerrada(boolean encerrada) {
		this.encerrada = encerrada;
	}

	public String getDataInicio() {
		return this.dataInicio;
	}

	public void setDataInicio(String dataInicio) {
		this.dataInicio = dataInicio;
	}

	public String getHoraInicio() {
		return this.horaInicio;
	}

	public void setHoraInicio(String horaInicio) {
		this.horaInicio = horaInicio;
	}

	public String getDataFim() {
		return this.dataFim;
	}

	public void setDataFim(String dataFim) {
		this.dataFim = dataFim;
	}

	public String getHoraFim() {
		return this.horaFim;
	}

	public void setHoraFim(String horaFim) {
		this.horaFim = horaFim;
	}

	/**
	 * Chosen over the public List setter by its JSONArray argument type. It replaces any previous
	 * list with a new one, and each element must be a JSON object or getJSONObject throws
	 * JSONException.
	 */
	private void setServicos(JSONArray array) throws JSONException {
		this.servicos = new ArrayList<Servico>();
		for (int i = 0; i < array.length(); i++)
			this.servicos.add(new Servico(array.getJSONObject(i)));
	}

	/**
	 * Works like the services overload: it builds a new list with one Peca per array element, in
	 * array order.
	 */
	private void setPecas(JSONArray array) throws JSONException {
		this.pecas = new ArrayList<Peca>();
		for (int i = 0; i < array.length(); i++)
			this.pecas.add(new Peca(array.getJSONObject(i)));
	}


	/**
	 * Null or empty pecas and servicos lists are written as empty arrays, so both keys are always
	 * present. encerrada is not written.
	 */
	public JSONObject toJsonObject() throws JSONException, ParseException {
		JSONObject obj = new JSONObject();

		obj.put(DiagnosticoKeys.NRO_ITEM, this.getNroItem());
		obj.put(DiagnosticoKeys.TIPO_DIAGNOSTICO, this.getTipoDiagnostico());
		obj.put(DiagnosticoKeys.DIAGNOSTICO, this.getDiagnostico());
		// Each optional date or time field is written only when it is non-null, so a reader sees
		// the key missing rather than an explicit null.
		if (this.getDataInicio() != null)
			obj.put(DiagnosticoKeys.DATA_INICIO, this.getDataInicio());
		if (this.getHoraInicio() != null)
			obj.put(DiagnosticoKeys.HORA_INICIO, this.getHoraInicio());
		if (this.getDataFim() != null)
			obj.put(DiagnosticoKeys.DATA_FIM, this.getDataFim());
		if (this.getHoraFim() != null)
			obj.put(DiagnosticoKeys.HORA_FIM, this.getHoraFim());

		JSONArray pecasJsonArray = new JSONArray();
		if (this.pecas != null && !this.pecas.isEmpty()) {
			for (Peca peca : this.pecas)
				pecasJsonArray.put(peca.toJsonObject());
		}
		obj.put(DiagnosticoKeys.PECAS, pecasJsonArray);

		JSONArray servicosJsonArray = new JSONArray();
		if (this.servicos != null && !this.servicos.isEmpty()) {
			for (Servico servico : this.servicos)
				servicosJsonArray.put(servico.toJsonObject());
		}
		obj.put(DiagnosticoKeys.SERVICOS, servicosJsonArray);

		return obj;
	}



	/**
	 * Leaves out the four date and time fields even though toJsonObject writes them.
	 */
	@Override
	public String toString() {
		return "Diagnostico [nroItem=" + nroItem + ", tipoDiagnostico=" +
				tipoDiagnostico + ", diagnostico=" + diagnostico + ", pecas=" +
				pecas + ", servicos=" + servicos + ", encerrada=" + encerrada +
				"]";
	}

	/**
	 * DATA_INICIO, HORA_INICIO, DATA_FIM and HORA_FIM are used only when writing, never when
	 * reading.
	 */
	private static class DiagnosticoKeys {

		// Propriedades
		private static final String NRO_ITEM = "NroItem", TIPO_DIAGNOSTICO = "TipoDiagnostico",
				DIAGNOSTICO = "Diagnostico", PECAS = "Pecas", SERVICOS = "Servicos",
				DATA_INICIO = "DataInicio", HORA_INICIO = "HoraInicio", DATA_FIM = "DataFim",
				HORA_FIM = "HoraFim";
	}
}
