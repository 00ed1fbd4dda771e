/*
 * Turns a visit agenda response object into a list of AgendasPorDia, with one entry per element of
 * its "AgendasPorDia" array. The constructor requires that key and throws JSONException without
 * it. If the value is present but is not an array, the list is left null rather than empty.
 * parametrosAgenda is not touched by the constructor and is filled only through either of its two
 * setters.
 */
package linx.lib.model.agenda;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarregarAgendaVisitasResposta {

    private ParametrosAgenda parametrosAgenda;
    private List<AgendasPorDia> agendasPorDia;

    public CarregarAgendaVisitasResposta(final JSONObject jsonObject) throws JSONException, ParseException {

        if (!jsonObject.has(CarregarAgendaVisitasRespostaKeys.AGENDAS_POR_DIA)) {
            throw new JSONException("Missing key: \"" + CarregarAgendaVisitasRespostaKeys.AGENDAS_POR_DIA
                                        + "\".");
        } else {
            final JSONArray jsonAgendasRecepcao = jsonObject.optJSONArray(CarregarAgendaVisitasRespostaKeys.AGENDAS_POR_DIA);

            // optJSONArray gives null for a JSON null or any non-array value, so that case is
            // skipped without an error.
            if (jsonAgendasRecepcao != null) {
                setAgendasRecepcao(jsonAgendasRecepcao);
            }
        }
    }

    public ParametrosAgenda getParametrosAgenda() {
        return parametrosAgenda;
    }

    public void setParametrosAgenda(ParametrosAgenda parametrosAgenda) {
        this.parametrosAgenda = parametrosAgenda;
    }

    public List<AgendasPorDia> getAgendasPorDia() {
        return agendasPorDia;
    }

    public void setAgendasPorDia(List<AgendasPorDia> agendasPorDia) {
        this.agendasPorDia = agendasPorDia;
    }

    public void setParametrosAgenda(final JSONObject jsonObject) throws JSONException, ParseException {
        parametrosAgenda = new ParametrosAgenda(jsonObject);
    }

    public void setAgendasRecepcao(final JSONArray jsonArray) throws JSONException, ParseException {
        // A fresh list replaces any earlier one. Because it is assigned before the loop, an
        // element that fails leaves the partly filled list in place.
        this.agendasPorDia = new ArrayList<AgendasPorDia>();

        JSONObject jsonObject;

        for (int i = 0, count = jsonArray.length(); i < count; i++) {
            // getJSONObject throws JSONException when an element is not an object, which stops the
            // loop at that index.
            jsonObject = jsonArray.getJSONObject(i);
            agendasPorDia.add(new AgendasPorDia(jsonObject));
        }
    }

    /**
     * Classe que encapsula os valores das chaves usadas para interpretação da resposta de agenda de visitas.
     */
    private static class CarregarAgendaVisitasRespostaKeys {

        private static final String PARAMETROS_AGENDA = "ParametrosAgenda";
        private static final String AGENDAS_POR_DIA = "AgendasPorDia";
    }
}
