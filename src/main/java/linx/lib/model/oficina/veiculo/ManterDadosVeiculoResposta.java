/*
 * Response to the save-vehicle-data call. It holds only the generic service fields that the base
 * class reads from the nested "Resposta" object, and a missing "Resposta" makes getJSONObject
 * throw a JSONException.
 */
package linx.lib.model.oficina.veiculo;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

public class ManterDadosVeiculoResposta extends RespostaServico {

    // Construtor
    public ManterDadosVeiculoResposta(JSONObject respostaJson) throws JSONException {

        super(respostaJson.getJSONObject("Resposta"));

    }

}
