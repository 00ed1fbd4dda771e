/*
 * Models one consultant's agenda/reception data: consultant code, name, status and a list of
 * Agendamento entries. The JSON constructor requires all four keys and builds each entry through
 * Agendamento's own JSON constructor. toJson writes the same keys back, turning the status into
 * its int via value() and each entry via Agendamento.toJson.
 */
package linx.lib.model.agenda;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.StatusUsuario;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Classe módulo de agenda e recepção para apresentação na tela de agenda do checkin.
 */
public class AgendaRecepcao {

	private static class AgendaRecepcaoKeys {
		private static final String CODIGO_CONSULTOR = "CodigoConsultor", NOME_CONSULTOR = "NomeConsultor", 
				STATUS_CONSULTOR = "StatusConsultor",  AGENDAMENTOS = "Agendamentos";
	}

	private List<Agendamento> agendamentos;
	private String codigoConsultor, nomeConsultor;
	private StatusUsuario statusConsultor;

	/**
	 * Starts with an empty, mutable list. statusConsultor stays null, so setStatusConsultor must
	 * run before toJson, which calls value() on it.
	 */
	public AgendaRecepcao() {
		agendamentos = new ArrayList<Agendamento>();
	}

	/**
	 * Construtor que cria uma agenda/recepção a partir de um Json.
	 *
	 * @param jsonAgenda objeto JSON usado para obtenção dos atributos da agenda/recepção
	 * @throws JSONException exceção ao tentar obter os atributos do Json
	 * @throws ParseException erro de transformação de String em Date
	 */
	public AgendaRecepcao(JSONObject jsonAgenda) throws JSONException, ParseException {
		if (!jsonAgenda.has(AgendaRecepcaoKeys.CODIGO_CONSULTOR)) {
			throw new JSONException("Missing key: \"" + AgendaRecepcaoKeys.CODIGO_CONSULTOR + "\".");
		}
		setCodigoConsultor(jsonAgenda.getString(AgendaRecepcaoKeys.CODIGO_CONSULTOR));
		
		if (!jsonAgenda.has(AgendaRecepcaoKeys.NOME_CONSULTOR)) {
			throw new JSONException("Missing key: \"" + AgendaRecepcaoKeys.NOME_CONSULTOR + "\".");
		}
		setNomeConsultor(jsonAgenda.getString(AgendaRecepcaoKeys.NOME_CONSULTOR));
		
		if (!jsonAgenda.has(AgendaRecepcaoKeys.STATUS_CONSULTOR)) {
			throw new JSONException("Missing key: \"" + AgendaRecepcaoKeys.STATUS_CONSULTOR + "\".");
		}
		setStatusConsultor(jsonAgenda.getInt(AgendaRecepcaoKeys.STATUS_CONSULTOR));
		
		if (!jsonAgenda.has(AgendaRecepcaoKeys.AGENDAMENTOS)) {
			throw new JSONException("Missing key: \"" + AgendaRecepcaoKeys.AGENDAMENTOS + "\".");
		}
		// optJSONArray returns null for a non-array value such as JSON null instead of throwing.
		// Such a payload is accepted with no list set, and getAgendamentos then returns null.
		JSONArray jsonAgendas = jsonAgenda.optJSONArray(AgendaRecepcaoKeys.AGENDAMENTOS);
		if (jsonAgendas != null) {
			setAgendamentos(jsonAgendas);
		}
	}

	public String getCodigoConsultor() {
		return codigoConsultor;
	}

	public void setCodigoConsultor(String codigoConsultor) {
		this.codigoConsultor = codigoConsultor;
	}

	public String getNomeConsultor() {
		return nomeConsultor;
	}

	public void setNomeConsultor(String nomeConsultor) {
		this.nomeConsultor = nomeConsultor;
	}

	public StatusUsuario getStatusConsultor() {
		return statusConsultor;
	}

	/**
	 * Stores the enum that StatusUsuario.fromInt maps from the raw code; toJson converts it back
	 * with value().
	 */
	public void setStatusConsultor(int statusConsultor) {
		this.statusConsultor = StatusUsuario.fromInt(statusConsultor);
	}

	public List<Agendamento> getAgendamentos() {
		return agendamentos;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list show up here.
	 */
	public void setAgendamentos(List<Agendamento> agendamentos) {
		this.agendamentos = agendamentos;
	}

	/**
	 * Replaces the list with a fresh one and fills it in array order. If an element fails to
	 * parse, the exception propagates and the field holds only the entries before it.
	 */
	public void setAgendamentos(JSONArray jsonAgendas) throws JSONException, ParseException {
		agendamentos = new ArrayList<Agendamento>();
		int size = jsonAgendas.length();
		for (int i = 0 ; i < size ; i++) {
			agendamentos.add(new Agendamento(jsonAgendas.getJSONObject(i)));
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONArray jsonAgendas = new JSONArray();
		// A null list is written as an empty array, so the Agendamentos key is always present in
		// the output.
		if (agendamentos != null) for (Agendamento agendamento : agendamentos) {
			jsonAgendas.put(agendamento.toJson());
		}
		
		JSONObject jsonAgenda = new JSONObject();
		jsonAgenda.put(AgendaRecepcaoKeys.CODIGO_CONSULTOR, codigoConsultor);
		jsonAgenda.put(AgendaRecepcaoKeys.NOME_CONSULTOR, nomeConsultor);
		jsonAgenda.put(AgendaRecepcaoKeys.STATUS_CONSULTOR, statusConsultor.value());
		jsonAgenda.put(AgendaRecepcaoKeys.AGENDAMENTOS, jsonAgendas);
		return jsonAgenda;
	}

	@Override
	public String toString() {
		return "AgendaRecepcao [codigoConsultor=" + codigoConsultor + ", nomeConsultor=" + nomeConsultor
			+ ", statusConsultor=" + statusConsultor + ", agendamentos=" + agendamentos + "]";
	}
	
}
