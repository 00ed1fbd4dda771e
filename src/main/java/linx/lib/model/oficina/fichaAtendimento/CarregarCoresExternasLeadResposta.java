/*
 * Builds a service response from JSON: the superclass receives the nested Resposta object, then
 * the CoresExternas key must be present. When its value is an array, each element becomes a
 * LeadCorExterna.
 */
package linx.lib.model.oficina.fichaAtendimento;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.RespostaServico;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarregarCoresExternasLeadResposta extends RespostaServico {

    private static class CarregarCoresExternasLeadRespostaKeys {
        private static final String CORES_EXTERNAS = "CoresExternas";
    }

    private List<LeadCorExterna> cores;

    public CarregarCoresExternasLeadResposta(JSONObject jsonObject) throws JSONException, ParseException {
        super(jsonObject.getJSONObject("Resposta"));

        // The key is required even though its value may be JSON null; optJSONArray then returns
        // null and cores stays null.
        if (!jsonObject.has(CarregarCoresExternasLeadRespostaKeys.CORES_EXTERNAS)){
            throw new JSONException("Missing key: \"" + CarregarCoresExternasLeadRespostaKeys.CORES_EXTERNAS + "\".");
        }

        JSONArray coresExternas = jsonObject.optJSONArray(CarregarCoresExternasLeadRespostaKeys.CORES_EXTERNAS);
        if(coresExternas != null){
            this.setCores(coresExternas);
        }
    }

    public void setCores(JSONArray coresJsonArray) throws JSONException, ParseException {
        this.cores = new ArrayList<>();
        // Each call replaces any earlier list; an element that is not an object makes
        // getJSONObject throw, and LeadCorExterna may throw ParseException.
        for (int i = 0, len = coresJsonArray.length(); i < len; i++) {
            JSONObject cor = coresJsonArray.getJSONObject(i);

            this.cores.add(new LeadCorExterna(cor));
        }
    }

    public List<LeadCorExterna> getCores() {
        return this.cores;
    }

    public void setCores(List<LeadCorExterna> leadCores) {
        this.cores = leadCores;
    }

    @Override
    public String toString() {
        return "CarregarCoresExternasLeadResposta [cores=" + cores + "]";
    }
}
