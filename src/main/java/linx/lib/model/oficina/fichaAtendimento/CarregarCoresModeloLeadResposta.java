package linx.lib.model.oficina.fichaAtendimento;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.RespostaServico;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Colors per model for CarregarCoresModeloLead. The key is "CoresModelos", plural, unlike
 * "CoresModelo" in CarregarCoresLeadResposta.
 */
public class CarregarCoresModeloLeadResposta extends RespostaServico {

    private List<LeadCoresModelo> coresModelo;

    /**
     * Construtor para montar o objeto atraves de um JSONObject.
     * 
     * @param jsonObject
     * @throws JSONException
     * @throws ParseException 
     */
    public CarregarCoresModeloLeadResposta(JSONObject jsonObject) throws JSONException, ParseException {
        // "Resposta" is required. Its absence throws before the colors key is looked at.
        super(jsonObject.getJSONObject("Resposta"));
        // A missing "CoresModelos" key is an error, while a null or non-array value is accepted.
        if (!jsonObject.has(CarregarCoresModeloLeadRespostaKeys.CORES_MODELOS)) {
            throw new JSONException("Missing key: \"" + CarregarCoresModeloLeadRespostaKeys.CORES_MODELOS + "\".");
        }
        JSONArray cModeloJSONArray = jsonObject.optJSONArray(CarregarCoresModeloLeadRespostaKeys.CORES_MODELOS);
        // With no array present, coresModelo stays null, not empty.
        if (cModeloJSONArray != null) {
            this.setCoresModelo(cModeloJSONArray);
        }
    }

    /**
     * Getter para as cores dos modelos.
     * 
     * @return Lista de cores do modelos
     */
    public List<LeadCoresModelo> getCoresModelo() {
        return coresModelo;
    }

    /**
     * Seter para as cores dos modelos.
     * 
     * @param cModelo Lista de cores do modelos
     */
    public void setCoresModelo(List<LeadCoresModelo> cModelo) {
        this.coresModelo = cModelo;
    }

    public void setCoresModelo(JSONArray cModeloJSONArray) throws JSONException, ParseException {
        // This replaces any earlier list. Each element must be a JSON object, or the loop throws
        // midway and keeps only the items read so far.
        this.coresModelo = new ArrayList<LeadCoresModelo>();
        for (int i = 0, length = cModeloJSONArray.length(); i < length; i++) {
            this.coresModelo.add(new LeadCoresModelo(cModeloJSONArray.getJSONObject(i)));
        }
    }

    /**
     * 
     * Possiveis chaves usadas no JSON da resposta do CarregarCoresModeloLead
     * 
     */
    private static class CarregarCoresModeloLeadRespostaKeys {

        private static final String CORES_MODELOS = "CoresModelos";
    }

}
