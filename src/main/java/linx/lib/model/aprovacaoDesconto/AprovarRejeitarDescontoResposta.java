/*
 * Parses the server reply to an approve-or-reject discount call by handing its nested "Resposta"
 * object to RespostaServico; getJSONObject throws JSONException when that key is missing.
 */
package linx.lib.model.aprovacaoDesconto;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

public class AprovarRejeitarDescontoResposta extends RespostaServico {

    public static final String NOME_OPERACAO = "aprovarRejeitarDescontoResposta";
    public static final int VALIDADE_OPERACAO = 10;

    public AprovarRejeitarDescontoResposta(JSONObject o) throws JSONException {
        super(o.getJSONObject("Resposta"));
    }
}
