/*
 * Response to the owner-change call. It carries only the generic service fields that the base
 * class reads from the nested "Resposta" object, and a missing "Resposta" makes getJSONObject
 * throw a JSONException.
 */
package linx.lib.model.oficina.veiculo;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

public class TrocarProprietarioVeiculoResposta extends RespostaServico {

    public TrocarProprietarioVeiculoResposta(JSONObject responseJson) throws JSONException {

        super(responseJson.getJSONObject("Resposta"));

    }

}
