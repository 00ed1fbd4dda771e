package linx.lib.model.oficina.fichaAtendimento;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.RespostaServico;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Modela a Resposta do Serviço CarregarCoresInternasLead.
 * 
 * 
 */
public class CarregarCoresInternasLeadResposta extends RespostaServico {

    private List<LeadCorInterna> cores;

    /**
     * Construtor para montar o objeto atraves de um JSONObject
     * 
     * @param jsonObject
     * @throws JSONException 
     * @throws ParseException 
     */
    public CarregarCoresInternasLeadResposta(JSONObject jsonObject) throws JSONException, ParseException {
        // The "Resposta" object is mandatory. getJSONObject throws JSONException when it is
        // absent, before "Cores" is even checked.
        super(jsonObject.getJSONObject("Resposta"));
        // The "Cores" key must exist, but its value is not required to be an array.
        if (!jsonObject.has(CarregarCoresInternasLeadRespostaKeys.CORES)) {
            throw new JSONException("Missing key: \"" + CarregarCoresInternasLeadRespostaKeys.CORES + "\".");
        }
        JSONArray jsonArray = jsonObject.optJSONArray(CarregarCoresInternasLeadRespostaKeys.CORES);
        // If "Cores" is JSON null or not an array, optJSONArray returns null and cores stays null
        // rather than becoming an empty list.
        if (jsonArray != null) {
            this.setCores(jsonArray);
        }
    } 

    /**
     * Seter para a lista de cores.
     * 
     * @param jsonArray
     * @throws JSONException 
     * @throws ParseException 
     */
    public void setCores(JSONArray jsonArray) throws JSONException, ParseException {
        // This replaces any earlier list. If an element is not an object, getJSONObject throws and
        // the list keeps only the items added before it.
        this.cores = new ArrayList<LeadCorInterna>();
        for (int i = 0, length = jsonArray.length(); i < length; i++) {
            this.cores.add(new LeadCorInterna(jsonArray.getJSONObject(i)));
        }
    }


    /**
     * Obtem as cores
     * 
     * @return
     */
    public List<LeadCorInterna> getCores() {
        return cores;
    }

    /**
     * Seta as cores
     * 
     * @param cores
     */
    public void setCores(List<LeadCorInterna> cores) {
        this.cores = cores;
    }

    @Override
    public String toString() {
        return "CarregarCoresInternasLeadResposta [cores=" + cores + "]";
    }

    /**
     * 
     * Possiveis chaves usadas no JSON da resposta do CarregarCoresInternasLead
     * 
     */
    private static class CarregarCoresInternasLeadRespostaKeys {

        private static final String CORES = "Cores";
    }
}
