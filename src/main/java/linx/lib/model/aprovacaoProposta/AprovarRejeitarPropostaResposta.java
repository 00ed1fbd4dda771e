/*
 * Parses a reply by passing only its required "Resposta" sub-object to RespostaServico;
 * getJSONObject throws if it is absent.
 */
package linx.lib.model.aprovacaoProposta;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

public class AprovarRejeitarPropostaResposta extends RespostaServico{

	public AprovarRejeitarPropostaResposta(JSONObject jsonObject) throws JSONException {
		super(jsonObject.getJSONObject("Resposta"));		
	}
	
}
