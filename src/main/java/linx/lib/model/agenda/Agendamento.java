/*
 * Groups the Agenda entries that share one time slot. The slot time is parsed with ParserHelper,
 * and each entry is built by Agenda's JSON constructor. toJson writes the time back as formatted
 * text and the entries as an array made from each Agenda's toJson.
 */
package linx.lib.model.agenda;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import linx.lib.model.oficina.checkin.Agenda;
import linx.lib.util.ParserHelper;
import linx.lib.util.TextFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Agendamento {

    private Date horario;
    private List<Agenda> agendas;

    public Agendamento() {
        super();
        agendas = new ArrayList<Agenda>();
    }

    /**
     * The "Agendas" key must exist. If its value is not an array, optJSONArray returns null and
     * agendas stays null, because this constructor does not create the empty list that the
     * no-argument one does. "Horario" is optional, and when it is absent horario stays null.
     */
    public Agendamento(JSONObject json) throws JSONException,
            ParseException {
        if (!json.has(AgendamentoKeys.AGENDAS))
            throw new JSONException("Missing key: \"" + AgendamentoKeys.AGENDAS + "\".");
        JSONArray jsonAgendas = json.optJSONArray(AgendamentoKeys.AGENDAS);
        if (jsonAgendas != null)
            this.setAgendas(jsonAgendas);

        if (json.has(AgendamentoKeys.HORARIO))
            this.setHorario(json.getString(AgendamentoKeys.HORARIO));
    }

    public Date getHorario() {
        return horario;
    }

    public String getFormattedHorario() {
        return TextFormatter.formatTime(getHorario());
    }

    public List<Agenda> getAgendas() {
        return agendas;
    }

    public void setHorario(Date horario) {
        this.horario = horario;
    }

    public void setHorario(String horario) throws ParseException {
        this.horario = ParserHelper.parseTime(horario);
    }

    public void setAgendas(List<Agenda> agendas) {
        this.agendas = agendas;
    }

    /**
     * The field points at the new list before the loop runs. If an element is not an object or
     * fails Agenda parsing, the exception leaves the entries read so far in place. An empty array
     * gives an empty list.
     */
    public void setAgendas(JSONArray jsonAgendas) throws JSONException,
            ParseException {
        int jsonAgendasLength = jsonAgendas.length();

        this.agendas = new ArrayList<Agenda>();

        for(int i = 0; i < jsonAgendasLength; i++) {
            JSONObject jsonAgenda = jsonAgendas.getJSONObject(i);
            Agenda agenda = new Agenda(jsonAgenda);
            this.agendas.add(agenda);
        }
    }

    public JSONObject toJson() throws JSONException {
        // monta um json array de agendas
        JSONArray jsonAgendas = new JSONArray();
        // A null list is written as an empty array, so the "Agendas" key is always present.
        if (agendas != null) for (Agenda agenda : agendas)
            jsonAgendas.put(agenda.toJson());

        // seta os objetos em um objeto json
        JSONObject json = new JSONObject();
        // Puts the text from getFormattedHorario. A null horario
        // removes the key.
        json.put(AgendamentoKeys.HORARIO, horario == null ? null : getFormattedHorario());
        json.put(AgendamentoKeys.AGENDAS, jsonAgendas);

        return json;
    }

    @Override
    public String toString() {
        return "Agendamento [horario=" + horario + ", agendas=" + agendas
                + "]";
    }

    private static class AgendamentoKeys {
        private static final String HORARIO = "Horario";
        private static final String AGENDAS = "Agendas";
    }
}
