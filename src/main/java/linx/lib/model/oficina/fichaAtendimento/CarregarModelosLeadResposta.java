package linx.lib.model.oficina.fichaAtendimento;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.RespostaServico;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Modela a Resposta do Serviço CarregarModelosLead.
 * 
 * 
 */
public class CarregarModelosLeadResposta extends RespostaServico {

    private List<LeadModelo> modelos;

    /**
     * Construtor para montar o objeto atraves de um JSONObject.
     * 
     * @param jsonObject
     * @throws JSONException 
     * @throws ParseException 
     */
    public CarregarModelosLeadResposta(JSONObject jsonObject) throws JSONException, ParseException {
        // "Resposta" is read first and is required. Its absence throws before "Modelos" is
        // checked.
        super(jsonObject.getJSONObject(CarregarModelosLeadRespostaKeys.RESPOSTA));
        // The "Modelos" key must be present, but a null or non-array value is accepted.
        if (!jsonObject.has(CarregarModelosLeadRespostaKeys.MODELOS)) {
            throw new JSONException("Missing key: \"" + CarregarModelosLeadRespostaKeys.MODELOS + "\".");
        }
        JSONArray modelosJSONArray = jsonObject.optJSONArray(CarregarModelosLeadRespostaKeys.MODELOS);
        // Without an array, modelos stays null rather than empty.
        if (modelosJSONArray != null) {
            this.setModelos(modelosJSONArray);
        }
    }

    /**
     * Seter para os Modelos.
     * 
     * @param modelosJsonArray
     * @throws JSONException 
     * @throws ParseException 
     */
    public void setModelos(JSONArray modelosJsonArray) throws JSONException, ParseException {
        // This replaces any earlier list and keeps only the items from the array, with no blank
        // entry added. Compare CarregarModelosPorMarcaLead.
        this.modelos = new ArrayList<LeadModelo>();
        for (int i = 0, length = modelosJsonArray.length(); i < length; i++) {
            this.modelos.add(new LeadModelo(modelosJsonArray.getJSONObject(i)));
        }
    }

    /**
     * Getter para os Modelos.
     * 
     * @return
     */
    public List<LeadModelo> getModelos() {
        return modelos;
    }

    /**
     * Seter para os Modelos.
     * 
     * @param modelos
     */
    public void setModelos(List<LeadModelo> modelos) {
        this.modelos = modelos;
    }

    @Override
    public String toString() {
        return "CarregarModelosLeadResposta [modelos=" + modelos + "]";
    }

    /**
     * 
     * Possiveis chaves usadas no JSON da resposta do CarregarModelosLead
     * 
     */
    private static class CarregarModelosLeadRespostaKeys {

        private static final String MODELOS = "Modelos";
        private static final String RESPOSTA = "Resposta";
    }

}
