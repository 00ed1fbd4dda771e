/*
 * Reads the reply to the client-change request, passing only the nested "Resposta" object to
 * RespostaServico.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

public class TrocarClienteResposta extends RespostaServico
{
	/**
	 * getJSONObject throws JSONException if "Resposta" is absent or is not an object, so no
	 * instance is made.
	 */
	public TrocarClienteResposta(JSONObject jojb) throws JSONException
	{
		super(jojb.getJSONObject("Resposta"));
	}
}
