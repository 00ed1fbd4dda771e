/*
 * Builds a list of LeadCoresModelo from the "CoresModelo" array of a service response, one entry
 * per array element, and writes that list back under the same key in toJson. It reads no
 * "Resposta" block.
 */
package linx.lib.model.oficina.fichaAtendimento;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Modela a Resposta do Servico CarregarCoresLead
 * 
 * 
 */
public class CarregarCoresLeadResposta {

    private List<LeadCoresModelo> coresModelo;

    /**
     * Construtor vazio
     */
    public CarregarCoresLeadResposta() {
        // Only this constructor starts with an empty list; the JSON constructor leaves the field
        // null until it finds an array.
        this.coresModelo = new ArrayList<LeadCoresModelo>();
    }

    public CarregarCoresLeadResposta(JSONObject jsonObject) throws JSONException, ParseException {
        if (!jsonObject.has(CarregarCoresLeadRespostaKeys.CORES_MODELO)) {
            throw new JSONException("Missing key: \"" + CarregarCoresLeadRespostaKeys.CORES_MODELO + "\".");
        }
        // If the key is present but not an array, such as a JSON null, optJSONArray returns null
        // and the constructor returns with coresModelo still null rather than throwing.
        JSONArray coresModeloJsonArray = jsonObject.optJSONArray(CarregarCoresLeadRespostaKeys.CORES_MODELO);
        if (coresModeloJsonArray != null) {
            this.setCoresModelo(coresModeloJsonArray);
        }
    }

    public void setCoresModelo(JSONArray coresModeloJsonArray) throws JSONException, ParseException {
        // Each call replaces the list instead of appending. Every element must be a JSON object or
        // getJSONObject throws, and a LeadCoresModelo that fails to parse stops the rest.
        this.coresModelo = new ArrayList<LeadCoresModelo>();
        for (int i = 0, length = coresModeloJsonArray.length(); i < length; i++) {
            this.coresModelo.add(new LeadCoresModelo(coresModeloJsonArray.getJSONObject(i)));
        }
    }

    /**
     * Getter para as cores dos modelos.
     * 
     * @return
     */
    public List<LeadCoresModelo> getCoresModelo() {
        return coresModelo;
    }

    /**
     * Seter para as cores dos modelos.
     * 
     * @param coresModelo
     */
    public void setCoresModelo(List<LeadCoresModelo> coresModelo) {
        this.coresModelo = coresModelo;
    }

    public JSONObject toJson() throws JSONException {

        JSONObject jsonObjectCarregarCoresLeadResposta = new JSONObject();
        jsonObjectCarregarCoresLeadResposta.put(CarregarCoresLeadRespostaKeys.CORES_MODELO, new JSONArray(
                this.getCoresModelo()));
        return jsonObjectCarregarCoresLeadResposta;
    }

    private static class CarregarCoresLeadRespostaKeys {

        private final static String CORES_MODELO = "CoresModelo";
    }
}
