/*
 * Holds one time slot in the synchronization data: the time text as received and the Agenda
 * entries booked at it. The constructor requires both keys and builds each entry through Agenda's
 * JSON constructor. toJson writes the same two keys back, with the time text unchanged.
 */
package linx.lib.model.agenda;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgendasHoraSincronizacao {

    private String horario;
    private List<Agenda> agendas;

    public AgendasHoraSincronizacao() {
        super();
        this.agendas = new ArrayList<Agenda>();
    }

    /**
     * "Horario" is checked first, so when both keys are missing the exception names it. An
     * "Agendas" value that is not an array leaves agendas null.
     */
    public AgendasHoraSincronizacao(JSONObject json) throws JSONException, ParseException {
        // seta o campo horario
        if (json.has(AgendamentoKeys.HORARIO))
            this.setHorario(json.getString(AgendamentoKeys.HORARIO));
        else
            throw new JSONException("Missing key: \"" + AgendamentoKeys.HORARIO + "\".");

        // seta a lista de agendas
        if (json.has(AgendamentoKeys.AGENDAS)){
            JSONArray jsonAgendas = json.optJSONArray(AgendamentoKeys.AGENDAS);
            if (jsonAgendas != null)
                this.setAgendas(jsonAgendas);
        }
        else
            throw new JSONException("Missing key: \"" + AgendamentoKeys.AGENDAS + "\".");
    }

    public void setAgendas(JSONArray jsonAgendas) throws JSONException,
            ParseException {
        // Builds a fresh list on each call, discarding the earlier one. A failing element throws
        // with the entries parsed before it already in the new list.
        int jsonAgendasLength = jsonAgendas.length();
        this.agendas = new ArrayList<Agenda>();
        for(int i = 0; i < jsonAgendasLength; i++) {
            JSONObject jsonAgenda = jsonAgendas.getJSONObject(i);
            Agenda agenda = new Agenda(jsonAgenda);
            this.agendas.add(agenda);
        }
    }

    public String getHorario() {
        return horario;
    }

    public void setHorario(String horario) {
        this.horario = horario;
    }

    public List<Agenda> getAgendas() {
        return agendas;
    }

    public void setAgendas(List<Agenda> agendas) {
        this.agendas = agendas;
    }

    public JSONObject toJson() throws JSONException {
        // itera sobre as agendas e cria um array json
        JSONArray jsonAgendas = new JSONArray();
        // A null list becomes an empty array, so the output always has "Agendas".
        if (agendas != null) for (Agenda agenda : agendas)
            jsonAgendas.put(agenda.toJson());

        // seta os objetos em um objeto json
        JSONObject json = new JSONObject();
        json.put(AgendamentoKeys.HORARIO, this.horario);
        json.put(AgendamentoKeys.AGENDAS, jsonAgendas);

        return json;
    }

    @Override
    public String toString() {
        return "AgendasHoraSincronizacao [horario=" + horario + ", agendas=" + agendas
                + "]";
    }

    private static class AgendamentoKeys {
        private static final String HORARIO = "Horario";
        private static final String AGENDAS = "Agendas";
    }
}
