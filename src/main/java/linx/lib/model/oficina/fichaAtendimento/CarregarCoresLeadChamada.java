/*
 * Holds the list of model strings for a CarregarCoresLead call and turns it into a JSON object
 * whose single key, "Modelos", carries those strings as an array in list order. setModelos has to
 * be called before toJson.
 */
package linx.lib.model.oficina.fichaAtendimento;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarregarCoresLeadChamada {

    private List<String> modelos;

    public List<String> getModelos() {
        return modelos;
    }

    /**
     * Seta modelos.
     * 
     * @param modelos
     */
    public void setModelos(List<String> modelos) {
        this.modelos = modelos;
    }

    public JSONObject toJson() throws JSONException {

        JSONArray modelosJSONArray = new JSONArray();
        // A null modelos makes this loop throw a NullPointerException, and an empty list gives
        // {"Modelos": []}.
        for (String modelo : this.modelos) {
            modelosJSONArray.put(modelo);
        }

        JSONObject jsonObjectCarregarcoresLeadChamada = new JSONObject();
        jsonObjectCarregarcoresLeadChamada.put(CarregarCoresLeadChamadaKeys.MODELOS, modelosJSONArray);

        return jsonObjectCarregarcoresLeadChamada;
    }

    @Override
    public String toString() {
        return "CarregarCoresLeadChamada [modelos=" + this.modelos + "]";
    }

    private static class CarregarCoresLeadChamadaKeys {

        private final static String MODELOS = "Modelos";
    }
}
