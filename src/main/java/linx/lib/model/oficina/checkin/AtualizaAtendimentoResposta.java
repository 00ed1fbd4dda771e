/*
 * Reads a service reply only from its nested "Resposta" object, throwing JSONException when that
 * key is missing.
 */
package linx.lib.model.oficina.checkin;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

public class AtualizaAtendimentoResposta extends RespostaServico
{
	public AtualizaAtendimentoResposta(JSONObject object) throws JSONException
	{
		super(object.getJSONObject("Resposta"));
	}
}
