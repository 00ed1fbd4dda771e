/*
 * Describes a StatusAgenda by a descricao and two color strings, cor and borda. Instances are
 * filled from server JSON or taken from the two presets built when the class loads.
 */
package linx.lib.model.agenda;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusAgenda {
	private String descricao;
	private String cor;
	private String borda;

	/*
	 * Descrição: SEM AGENDA
	 * 
	 * Cor: #FFFFFF - branco
	 * 
	 * borda: #000000 - preto
	 */
	public static StatusAgenda NO_SCHEDULE;

	/*
	 * Descrição: CHECKIN IMPORTADO
	 * 
	 * Cor: #FFFFFF - branco
	 * 
	 * borda: #000000 - preto
	 */
	public static StatusAgenda CHECKIN_IMPORTADO;

	static {

		// Both presets are created once, when the class loads. They are public, non-final and
		// mutable through the setters, so a change made by any caller is seen by every other user,
		// and reassigning a field replaces that preset for all users.
		NO_SCHEDULE = new StatusAgenda();
		NO_SCHEDULE.setBorda("#000000");
		NO_SCHEDULE.setCor("#FFFFFF");
		NO_SCHEDULE.setDescricao("SEM AGENDA");

		CHECKIN_IMPORTADO = new StatusAgenda();
		CHECKIN_IMPORTADO.setBorda("#000000");
		CHECKIN_IMPORTADO.setCor("#FFFFFF");
		CHECKIN_IMPORTADO.setDescricao("CHECKIN IMPORTADO");
	}

	public StatusAgenda() {}

	/**
	 * Throws a JSONException naming the first of Descricao, Cor or Borda that is missing. Values
	 * are stored as text, with no check that cor or borda is a valid color.
	 */
	public StatusAgenda(JSONObject jsonObject) throws JSONException {
		if (!jsonObject.has(StatusAgendaKeys.DESCRICAO)) {
			throw new JSONException("Missing key: \"" + StatusAgendaKeys.DESCRICAO + "\".");
		}

		this.setDescricao(jsonObject.getString(StatusAgendaKeys.DESCRICAO));

		if (!jsonObject.has(StatusAgendaKeys.COR)) {
			throw new JSONException("Missing key: \"" + StatusAgendaKeys.COR + "\".");
		}

		this.setCor(jsonObject.getString(StatusAgendaKeys.COR));

		if (!jsonObject.has(StatusAgendaKeys.BORDA)) {
			throw new JSONException("Missing key: \"" + StatusAgendaKeys.BORDA + "\".");
		}

		this.setBorda(jsonObject.getString(StatusAgendaKeys.BORDA));
	}

	public String getDescricao() {

		return descricao;
	}

	public void setDescricao(String descricao) {

		this.descricao = descricao;
	}

	public String getCor() {

		return cor;
	}

	public void setCor(String cor) {

		this.cor = cor;
	}

	public String getBorda() {

		return borda;
	}

	public void setBorda(String borda) {

		this.borda = borda;
	}

	@Override
	public String toString() {

		// For NO_SCHEDULE this gives "StatusAgenda [descricao=SEM AGENDA, cor=#FFFFFF,
		// borda=#000000]".
		return "StatusAgenda [" + "descricao=" + descricao + ", " + "cor=" + cor + ", " + "borda=" + borda + "]";
	}

	private static class StatusAgendaKeys {
		private static final String DESCRICAO = "Descricao";
		private static final String COR = "Cor";
		private static final String BORDA = "Borda";
	}
}
