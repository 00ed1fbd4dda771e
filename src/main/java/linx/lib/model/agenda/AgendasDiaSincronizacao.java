/*
 * Represents one day of agenda data for synchronization: a date kept as the raw string from the
 * server, and a list of per-time groups, each parsed by AgendasHoraSincronizacao. Parsing walks
 * down from the day to each time group and on to each Agenda, and toJson walks back up the same
 * way with the same keys. Unlike AgendasPorDia, the day and slot texts here are never parsed into
 * dates, so they pass through unchanged.
 */
package linx.lib.model.agenda;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgendasDiaSincronizacao {

    private String data;
    private List<AgendasHoraSincronizacao> agendasPorHorario;

    public AgendasDiaSincronizacao() {
        super();
        agendasPorHorario = new ArrayList<AgendasHoraSincronizacao>();
    }

    /**
     * Both keys are required and are checked date first; a missing one throws JSONException naming
     * it. If "AgendasPorHorario" holds something other than an array, the list stays null.
     */
    public AgendasDiaSincronizacao(JSONObject json) throws JSONException, ParseException {
        // seta a data da agenda
        if (json.has(AgendaRecepcaoKeys.DATA_ATENDIMENTO))
            this.setData(json.getString(AgendaRecepcaoKeys.DATA_ATENDIMENTO));
        else
            throw new JSONException("Missing key: \"" + AgendaRecepcaoKeys.DATA_ATENDIMENTO + "\".");

        // seta a lista de agendas por horario
        if (json.has(AgendaRecepcaoKeys.AGENDAS_POR_HORARIO)){
            JSONArray jsonAgendasPorHorario = json.optJSONArray(AgendaRecepcaoKeys.AGENDAS_POR_HORARIO);
            if (jsonAgendasPorHorario != null)
                this.setAgendasPorHorario(jsonAgendasPorHorario);
        }
        else
            throw new JSONException("Missing key: \"" + AgendaRecepcaoKeys.AGENDAS_POR_HORARIO + "\".");
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public List<AgendasHoraSincronizacao> getAgendasPorHorario() {
        return agendasPorHorario;
    }

    public void setAgendasPorHorario(List<AgendasHoraSincronizacao> agendasPorHorario) {
        this.agendasPorHorario = agendasPorHorario;
    }

    public void setAgendasPorHorario(JSONArray jsonAgendasPorHorario) throws JSONException,
            ParseException {
        // The list is replaced before the loop, so a failing element leaves the groups read before
        // it in the new list.
        this.agendasPorHorario = new ArrayList<AgendasHoraSincronizacao>();

        int jsonAgendasPorHorarioLength = jsonAgendasPorHorario.length();
        for(int i=0; i < jsonAgendasPorHorarioLength; i++){
            JSONObject jsonAgendamento = jsonAgendasPorHorario.getJSONObject(i);
            AgendasHoraSincronizacao agendamento = new AgendasHoraSincronizacao(jsonAgendamento);
            this.agendasPorHorario.add(agendamento);
        }
    }

    public JSONObject toJson() throws JSONException {
        // itera sobre os agendamentos e cria um jsonArray com eles
        JSONArray jsonAgendas = new JSONArray();
        // A null list is written as an empty array, so "AgendasPorHorario" is always present. A
        // null data drops "DataAtendimento", since JSONObject.put with null removes the key.
        if (this.agendasPorHorario != null) for (AgendasHoraSincronizacao agenda : this.agendasPorHorario)
            jsonAgendas.put(agenda.toJson());

        // cria o objeto final
        JSONObject json = new JSONObject();
        json.put(AgendaRecepcaoKeys.DATA_ATENDIMENTO, this.data);
        json.put(AgendaRecepcaoKeys.AGENDAS_POR_HORARIO, jsonAgendas);

        return json;
    }

    @Override
    public String toString() {
        return "AgendasDiaSincronizacao [data=" + data + ", agendasPorHorario=" + agendasPorHorario + "]";
    }

    private static class AgendaRecepcaoKeys {
        private static final String DATA_ATENDIMENTO = "DataAtendimento";
        private static final String AGENDAS_POR_HORARIO = "AgendasPorHorario";
    }
}
