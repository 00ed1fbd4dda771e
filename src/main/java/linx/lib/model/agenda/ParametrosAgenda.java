/*
 * Holds the agenda's display settings: slot interval, start and end time, and the list of status
 * types with their colours. The no-argument constructor supplies fixed defaults, while the JSON
 * constructor requires all four keys and builds the status list through StatusAgenda's JSON
 * constructor. Times arrive as text and are turned into Date values by ParserHelper.parseTime
 * through the String setters.
 */
package linx.lib.model.agenda;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import linx.lib.util.ParserHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParametrosAgenda {
	
	private static class ParametrosAgendaKeys {
		public static final String INTERVALO = "Intervalo";
		public static final String HORA_INICIO = "HoraInicio";
		public static final String HORA_FIM = "HoraFim";
		public static final String STATUS_AGENDA = "StatusAgenda";
	}
	
	private int intervalo;
	private Date horaInicio;
	private Date horaFim;
	private List<StatusAgenda> statusAgenda;
	
	/**
	 * Defaults are an interval of 60, a day from 08:00 to 18:00, and five statuses in a fixed
	 * order.
	 */
	public ParametrosAgenda() {
		super();
		this.intervalo = 60;
		statusAgenda = new ArrayList<StatusAgenda>();

		// If parseTime rejects either time, the exception is only printed, so that time stays null
		// and construction carries on.
		try {
			setHoraInicio("08:00");
			setHoraFim("18:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}

		StatusAgenda sA;

		// Each default status gets the same value for border and fill.
		sA = new StatusAgenda();
		sA.setDescricao("Realizado");
		sA.setBorda("#2ac024");
		sA.setCor("#2ac024");
		statusAgenda.add(sA);

		sA = new StatusAgenda();
		sA.setDescricao("Agendado");
		sA.setBorda("#2b64c4");
		sA.setCor("#2b64c4");
		statusAgenda.add(sA);
		
		sA = new StatusAgenda();
		sA.setDescricao("Ausente");
		sA.setBorda("#f52929");
		sA.setCor("#f52929");
		statusAgenda.add(sA);
		
		sA = new StatusAgenda();
		sA.setDescricao("Remarcado");
		sA.setBorda("#fff400");
		sA.setCor("#fff400");
		statusAgenda.add(sA);
		
		sA = new StatusAgenda();
		sA.setDescricao("Sem agenda");
		sA.setBorda("#ffffff");
		sA.setCor("#ffffff");
		statusAgenda.add(sA);
	}

	/**
	 * Keys are checked in order and the first missing one throws a JSONException naming it; the
	 * interval goes through getInt, which also accepts a numeric string.
	 */
	public ParametrosAgenda(JSONObject object) throws JSONException, ParseException {
		
		if (!object.has(ParametrosAgendaKeys.INTERVALO))
			throw new JSONException("Missing key: \"" + ParametrosAgendaKeys.INTERVALO + "\".");

		setIntervalo(object.getInt(ParametrosAgendaKeys.INTERVALO));

		if (!object.has(ParametrosAgendaKeys.HORA_INICIO))
			throw new JSONException("Missing key: \"" + ParametrosAgendaKeys.HORA_INICIO + "\".");

		setHoraInicio(object.getString(ParametrosAgendaKeys.HORA_INICIO));

		if (!object.has(ParametrosAgendaKeys.HORA_FIM))
			throw new JSONException("Missing key: \"" + ParametrosAgendaKeys.HORA_FIM + "\".");

		setHoraFim(object.getString(ParametrosAgendaKeys.HORA_FIM));

		if (!object.has(ParametrosAgendaKeys.STATUS_AGENDA))
			throw new JSONException("Missing key: \"" + ParametrosAgendaKeys.STATUS_AGENDA + "\".");

		// optJSONArray returns null when the value is present but not an array; statusAgenda then
		// stays null, because this constructor never creates the list.
		JSONArray array = object.optJSONArray(ParametrosAgendaKeys.STATUS_AGENDA);
		
		if (array != null)
			setStatusAgenda(array);
	}

	public int getIntervalo() {
		return intervalo;
	}

	public void setIntervalo(int intervalo) {
		this.intervalo = intervalo;
	}

	public Date getHoraInicio() {
		return horaInicio;
	}

	public void setHoraInicio(Date horaInicio) {
		this.horaInicio = horaInicio;
	}

	public Date getHoraFim() {
		return horaFim;
	}

	public void setHoraFim(Date horaFim) {
		this.horaFim = horaFim;
	}

	public List<StatusAgenda> getStatusAgenda() {
		return statusAgenda;
	}

	public void setStatusAgenda(List<StatusAgenda> statusAgenda) {
		this.statusAgenda = statusAgenda;
	}

	public void setHoraInicio(String horaInicio) throws ParseException {
		this.horaInicio = ParserHelper.parseTime(horaInicio);
	}
	
	public void setHoraFim(String horaFim) throws ParseException {
		this.horaFim = ParserHelper.parseTime(horaFim);
	}
	
	public void setStatusAgenda(JSONArray statusAgenda) throws JSONException {
		// Replaces any existing list instead of appending; an element that is not an object makes
		// getJSONObject throw, leaving the partly filled new list in place.
		this.statusAgenda = new ArrayList<StatusAgenda>();
		
		int length = statusAgenda.length();
		
		for (int i = 0; i < length; i++) {
			this.statusAgenda.add(new StatusAgenda(statusAgenda.getJSONObject(i)));
		}
	}

	
	@Override
	public String toString() {
		return "ParametrosAgenda [intervalo=" + intervalo + ", horaInicio="
				+ horaInicio + ", horaFim=" + horaFim + ", statusAgenda="
				+ statusAgenda + "]";
	}
}
