/*
 * Holds one time slot with its visits. The constructor parses the "Horario" text into a Date with
 * ParserHelper.parseTime and builds an AgendaVisita from each element of "Agendas". toJson formats
 * the time back through TextFormatter and writes each visit's toJson, so the entries carry their
 * own formatted dates and times.
 */
package linx.lib.model.agenda;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import linx.lib.util.ParserHelper;
import linx.lib.util.TextFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgendasPorHorario {

    private Date horario;
    private List<AgendaVisita> agendas;

    public AgendasPorHorario() {
        super();
        agendas = new ArrayList<AgendaVisita>();
    }

    /**
     * Both keys are required, "Horario" first. A time that fails to parse throws ParseException
     * before the visits are read. An "Agendas" value that is not an array leaves agendas null.
     */
    public AgendasPorHorario(JSONObject json) throws JSONException, ParseException {
        // seta o campo horario
        if (json.has(AgendamentoKeys.HORARIO))
            this.setHorario(json.getString(AgendamentoKeys.HORARIO));
        else
            throw new JSONException("Missing key: \"" + AgendamentoKeys.HORARIO + "\".");

        // seta a lista de agendas
        if (json.has(AgendamentoKeys.AGENDAS)){
            JSONArray jsonAgendas = json.optJSONArray(AgendamentoKeys.AGENDAS);
            if(jsonAgendas != null)
                this.setAgendas(jsonAgendas);
        }
        else
            throw new JSONException("Missing key: \"" + AgendamentoKeys.AGENDAS + "\".");
    }

    /**
     * Formats the slot time through TextFormatter; toJson calls this only when horario is set.
     */
    public String getFormattedHorario() {
        return TextFormatter.formatTime(getHorario());
    }

    public Date getHorario() {
        return horario;
    }

    public void setHorario(Date horario) {
        this.horario = horario;
    }

    /**
     * If parsing throws, the assignment is skipped, so the earlier time stays.
     */
    public void setHorario(String horario) throws ParseException{
        this.horario = ParserHelper.parseTime(horario);
    }

    public List<AgendaVisita> getAgendas() {
        return agendas;
    }

    public void setAgendas(List<AgendaVisita> agendas) {
        this.agendas = agendas;
    }

    /**
     * Each element must be an object with every key AgendaVisita requires. The first failure
     * throws, leaving the new list with the visits parsed before it.
     */
    public void setAgendas(JSONArray jsonAgendas) throws JSONException, ParseException{
        int jsonAgendasLength = jsonAgendas.length();
        this.agendas = new ArrayList<AgendaVisita>();

        for(int i = 0; i < jsonAgendasLength; i++) {
            JSONObject jsonAgenda = jsonAgendas.getJSONObject(i);
            AgendaVisita agenda = new AgendaVisita(jsonAgenda);
            this.agendas.add(agenda);
        }
    }

    public JSONObject toJson() throws JSONException {

        // itera sobre as agendas e cria um array json
        JSONArray jsonAgendas = new JSONArray();
        // A null list is written as an empty array, so "Agendas" stays present.
        if (agendas != null) for (AgendaVisita agenda : agendas)
            jsonAgendas.put(agenda.toJson());

        // seta os objetos em um objeto json
        JSONObject json = new JSONObject();
        // Puts the text from getFormattedHorario, the form the constructor parses. A null horario removes the
        // key.
        json.put(AgendamentoKeys.HORARIO, horario == null ? null : getFormattedHorario());
        json.put(AgendamentoKeys.AGENDAS, jsonAgendas);

        return json;
    }

    @Override
    public String toString() {
        return "AgendasPorHorario [horario=" + horario + ", agendas=" + agendas
                + "]";
    }

    private static class AgendamentoKeys {
        private static final String HORARIO = "Horario";
        private static final String AGENDAS = "Agendas";
    }
}
