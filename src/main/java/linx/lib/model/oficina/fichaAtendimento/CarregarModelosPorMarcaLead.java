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
public class CarregarModelosPorMarcaLead extends RespostaServico {

    private List<LeadModelo> modelos;

    /**
     * Construtor para montar o objeto atraves de um JSONObject.
     * 
     * @param jsonObject
     * @throws JSONException 
     * @throws ParseException 
     */
    public CarregarModelosPorMarcaLead(JSONObject jsonObject) throws JSONException, ParseException {
        // "Resposta" is required. getJSONObject throws when it is missing, before "Modelos" is
        // checked.
        super(jsonObject.getJSONObject("Resposta"));
        // The "Modelos" key must exist, although its value may be null or not an array.
        if (!jsonObject.has(CarregarModelosLeadRespostaKeys.MODELOS)) {
            throw new JSONException("Missing key: \"" + CarregarModelosLeadRespostaKeys.MODELOS + "\".");
        }
        JSONArray modelosJSONArray = jsonObject.optJSONArray(CarregarModelosLeadRespostaKeys.MODELOS);
        // A null or non-array value skips setModelos entirely, so modelos stays null and no blank
        // entry is added.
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
        // The built list is always one longer than the array, because the blank model sits at
        // index 0. For example, 3 models give 4 entries with the real ones at indexes 1 to 3, and
        // an empty array gives just the blank. Code that indexes this list must allow for the
        // shift.
        this.modelos = new ArrayList<LeadModelo>();
        // Primeiro item da lista e um modelo em branco.
        LeadModelo modeloDigitacao = new LeadModelo();
        modeloDigitacao.setCodigo("");
        modeloDigitacao.setDescricao("");
        this.modelos.add(modeloDigitacao);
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
    }

}
