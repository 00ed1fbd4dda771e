package linx.lib.model.oficina.fichaAtendimento;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.RespostaServico;
import linx.lib.model.oficina.veiculo.ModeloVeiculo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Models of a vehicle family. Unlike the other responses here, the list key is optional.
 */
public class CarregarModelosFamiliaResposta extends RespostaServico {

    private List<ModeloVeiculo> modelos;

    /**
     * Construtor para montar o objeto atraves de um JSONObject.
     * 
     * @param jsonObject
     * @throws JSONException
     */
    public CarregarModelosFamiliaResposta(JSONObject jsonObject) throws JSONException {
        // "Resposta" is still required, and getJSONObject throws when it is missing.
        super(jsonObject.getJSONObject("Resposta"));
        // A missing "Modelos" key is not an error. modelos then stays null, as it also does for a
        // null or non-array value.
        if (jsonObject.has(CarregarModelosFamiliaRespostaKeys.MODELOS_FAMILIA)) {
            JSONArray modelosJsonArray = jsonObject.optJSONArray(CarregarModelosFamiliaRespostaKeys.MODELOS_FAMILIA);
            if (modelosJsonArray != null) {
                this.setModelos(modelosJsonArray);
            }
        }
    }

    /**
     * Seter para os Modelos.
     * 
     * @param modelosJsonArray
     * @throws JSONException
     */
    public void setModelos(JSONArray modelosJsonArray) throws JSONException {
        // Each element is built by the ModeloVeiculo constructor. A non-object element throws and
        // leaves a partial list.
        this.modelos = new ArrayList<ModeloVeiculo>();
        for (int i = 0, length = modelosJsonArray.length(); i < length; i++) {
            this.modelos.add(new ModeloVeiculo(modelosJsonArray.getJSONObject(i)));
        }
    }

    /**
     * Getter para os Modelos.
     * 
     * @return
     */
    public List<ModeloVeiculo> getModelos() {
        return modelos;
    }

    /**
     * 
     * Possiveis chaves usadas no JSON no CarregarModelosFamilia
     * 
     */
    private static class CarregarModelosFamiliaRespostaKeys {
        /**
         * The constant is named MODELOS_FAMILIA, but the JSON key is "Modelos".
         */
        public static final String MODELOS_FAMILIA = "Modelos";
    }
}
