package linx.lib.model.oficina.fichaAtendimento;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.RespostaServico;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Modela a Resposta do serviço CarregarLeadsMobile.
 * 
 * 
 */
public class CarregarLeadsMobileResposta extends RespostaServico {

    private List<LeadDigital> leadsDigitais;

    /**
     * Construtor para montar o objeto atraves de um JSONObject.
     * 
     * @param jsonObject
     * @throws JSONException 
     * @throws ParseException 
     */
    public CarregarLeadsMobileResposta(JSONObject jsonObject) throws JSONException, ParseException {
        // "Resposta" is required. getJSONObject throws JSONException when it is missing, before
        // "LeadsDigitais" is checked.
        super(jsonObject.getJSONObject("Resposta"));
        // The "LeadsDigitais" key must be present, even if its value turns out not to be an array.
        if (!jsonObject.has(CarregarLeadsMobileRespostaKeys.LEADS_DIGITAIS)) {
            throw new JSONException("Missing key: \"" + CarregarLeadsMobileRespostaKeys.LEADS_DIGITAIS + "\".");
        }
        JSONArray jsonArray = jsonObject.optJSONArray(CarregarLeadsMobileRespostaKeys.LEADS_DIGITAIS);
        // A JSON null or non-array value leaves leadsDigitais null, so callers must handle null as
        // well as an empty list.
        if (jsonArray != null) {
            this.setLeadsDigitais(jsonArray);
        }
    }

    /**
     * Seter para a lista de leads digitais.
     * 
     * @param jsonArray
     * @throws JSONException 
     * @throws ParseException 
     */
    public void setLeadsDigitais(JSONArray jsonArray) throws JSONException, ParseException {
        // This replaces any earlier list. A non-object element makes getJSONObject throw, and the
        // list then holds only the items added before it.
        this.leadsDigitais = new ArrayList<LeadDigital>();
        for (int i = 0, length = jsonArray.length(); i < length; i++) {
            this.leadsDigitais.add(new LeadDigital(jsonArray.getJSONObject(i)));
        }
    }


    /**
     * Obtem os leads digitais
     * 
     * @return
     */
    public List<LeadDigital> getLeadsDigitais() {
        return leadsDigitais;
    }

    /**
     * Seta os leads digitais
     * 
     * @param leadsDigitais
     */
    public void setLeadsDigitais(List<LeadDigital> leadsDigitais) {
        this.leadsDigitais = leadsDigitais;
    }

    @Override
    public String toString() {
        return "CarregarLeadsMobileResposta [leadsDigitais=" + leadsDigitais + "]";
    }

    /**
     * 
     * Possiveis chaves usadas no JSON da resposta do CarregarLeadsMobile
     * 
     */
    private static class CarregarLeadsMobileRespostaKeys {

        private static final String LEADS_DIGITAIS = "LeadsDigitais";
    }
}
