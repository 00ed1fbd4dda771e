/*
 * Parses the vehicle-model search response. The base class receives the nested "Resposta" object,
 * and the top-level "Modelos" array is turned into ModeloVeiculo entries. A missing "Modelos" key
 * throws a JSONException. If the key is present but its value is not an array, for example JSON
 * null, optJSONArray yields null and getModelos returns null rather than an empty list.
 */
package linx.lib.model.oficina.veiculo;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.RespostaServico;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuscarModelosVeiculoResposta extends RespostaServico {

    private static class buscarModelosRespostaKeys{
        private static final String MODELOS = "Modelos";
    }

    public static final String NOME_OPERACAO = "buscarModelosVeiculoResposta";

    public static final int VALIDADE_OPERACAO = 10;

    private List<ModeloVeiculo> modelos;

    public BuscarModelosVeiculoResposta(JSONObject respostaJson) throws JSONException {

        super(respostaJson.getJSONObject("Resposta"));

        if (!respostaJson.has(buscarModelosRespostaKeys.MODELOS)) {
            throw new JSONException("Missing key: \"" + buscarModelosRespostaKeys.MODELOS + "\".");
        }
        JSONArray responseModelos = respostaJson.optJSONArray(buscarModelosRespostaKeys.MODELOS);
        if (responseModelos != null) {
            setModelos(responseModelos);
        }

    }

    public List<ModeloVeiculo> getModelos() {
        return modelos;
    }

    public void setModelos(List<ModeloVeiculo> modelos) {
        this.modelos = modelos;
    }

    /**
     * Assigns a fresh list before filling it in array order. If any element is not an object,
     * getJSONObject throws, and the field is left holding the partly filled list.
     */
    public void setModelos(JSONArray modelos) throws JSONException {
        this.modelos = new ArrayList<>();
        int length = modelos.length();
        for(int i=0; i < length; i++){
            this.modelos.add(new ModeloVeiculo(modelos.getJSONObject(i)));
        }
    }
}
