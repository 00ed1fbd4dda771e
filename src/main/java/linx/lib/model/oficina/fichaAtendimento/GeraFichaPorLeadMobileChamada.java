/*
 * Wraps a list of LeadDigital objects into a request body. Its single key, LeadsDigitais, holds a
 * JSON array with one entry per list element, in list order. The list must be set before toJson is
 * called.
 */
package linx.lib.model.oficina.fichaAtendimento;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeraFichaPorLeadMobileChamada{

    private static class GeraFichaPorLeadMobileChamadaKeys{
        private static final String LEADS_DIGITAIS = "LeadsDigitais";
    }

    /**
     * Builds the array from each element's toJsonObject result. A null list throws
     * NullPointerException in the loop, and an empty list yields an empty array.
     */
    public JSONObject toJson() throws JSONException{
        JSONArray jsonLeadsDigitais = new JSONArray();

        for(LeadDigital leadDigital : leadsDigitais){
            jsonLeadsDigitais.put(leadDigital.toJsonObject());
        }

        JSONObject json = new JSONObject();
        json.put(GeraFichaPorLeadMobileChamadaKeys.LEADS_DIGITAIS, jsonLeadsDigitais);

        return json;
    }

    // Fields --------------------------------------------------------------------------------------

    private List<LeadDigital> leadsDigitais;

    // Getters and Setters -------------------------------------------------------------------------

    public List<LeadDigital> getLeadsDigitais() {
        return leadsDigitais;
    }

    public void setLeadsDigitais(List<LeadDigital> leadsDigitais) {
        this.leadsDigitais = leadsDigitais;
    }

    // Overrides Methods ---------------------------------------------------------------------------

    @Override
    public String toString() {
        return "GeraFichaPorLeadMobileChamada [leadsDigitais=" + leadsDigitais + "]";
    }

}
