/*
 * Parses the reply to a payment-method action: only the nested "Resposta" object goes to
 * RespostaServico. getJSONObject throws JSONException when that key is missing or is not an
 * object.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

public class FormaPagamentoAcaoResposta extends RespostaServico {

    public FormaPagamentoAcaoResposta(JSONObject jsonObject) throws JSONException {
        super(jsonObject.getJSONObject("Resposta"));
    }

}
