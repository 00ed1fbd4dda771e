/*
 * Builds the request body for downloading visits: a date range and a user code, filled through the
 * setters and serialized by toJsonString. Both dates become text through TextFormatter with the
 * TipoDado.DATA format. The result is returned as a JSON string, not as an object.
 */
package linx.lib.model.agenda;

import java.util.Date;

import linx.lib.model.general.TipoDado;
import linx.lib.util.TextFormatter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Modelo para a requisição de download das agendas.
 *
 */
public class CarregarAgendaVisitasChamada {

    /**
     * No constructor sets these fields, so all three are null until their setters are called.
     */
    private Date dataAgendaInicio;
    private Date dataAgendaFim;
    private String codigoUsuario;

    public Date getDataAgendaInicio() {
        return dataAgendaInicio;
    }

    public void setDataAgendaInicio(Date dataAgendaInicio) {
        this.dataAgendaInicio = dataAgendaInicio;
    }

    public Date getDataAgendaFim() {
        return dataAgendaFim;
    }

    public void setDataAgendaFim(Date dataAgendaFim) {
        this.dataAgendaFim = dataAgendaFim;
    }

    public String getCodigoUsuario() {
        return codigoUsuario;
    }

    public void setCodigoUsuario(String codigoUsuario) {
        this.codigoUsuario = codigoUsuario;
    }

    /**
     * Returns the compact JSON text from JSONObject.toString. A null codigoUsuario leaves
     * "CodigoUsuario" out, since put with null removes the key.
     */
    public String toJsonString() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put(CarregarAgendaVisitasChamadasKeys.DATA_INICIAL, TextFormatter.formatDate(dataAgendaInicio, TipoDado.DATA));
        obj.put(CarregarAgendaVisitasChamadasKeys.DATA_FINAL, TextFormatter.formatDate(dataAgendaFim, TipoDado.DATA));
        obj.put(CarregarAgendaVisitasChamadasKeys.COD_USUARIO, codigoUsuario);

        return obj.toString();
    }

    @Override
    public String toString() {
        return "CarregarAgendaVisitasChamada [dataAgendaInicio=" + dataAgendaInicio + ", dataAgendaFim=" + dataAgendaFim
                + ", codigoUsuario=" + codigoUsuario + "]";
    }

    private static class CarregarAgendaVisitasChamadasKeys {
        private static final String DATA_INICIAL = "DataInicial";
        private static final String DATA_FINAL = "DataFinal";
        private static final String COD_USUARIO = "CodigoUsuario";
    }
}
