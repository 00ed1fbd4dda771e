/*
 * Wraps the pending discount approvals read from the "aprovacoes" array, one Aprovacao per
 * element. Unlike the service replies beside it, it reads no "Resposta" object and treats the key
 * as optional.
 */
package linx.lib.model.aprovacaoDesconto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuscarDescontosPendentesResposta {
	private List<Aprovacao> aprovacoes;

	public BuscarDescontosPendentesResposta(JSONObject data) throws JSONException {

		// Without the key, aprovacoes stays null, not an empty list.
		if (data.has(BuscarDescontosPendentesRespostaKeys.APROVACOES))
			setAprovacoes(data.getJSONArray(BuscarDescontosPendentesRespostaKeys.APROVACOES));

	}

	public List<Aprovacao> getAprovacoes() {
		return aprovacoes;
	}

	public void setAprovacoes(JSONArray jsonArray) throws JSONException {
		aprovacoes = new ArrayList<>();

		for (int i = 0; i < jsonArray.length(); i++) {
			aprovacoes.add(new Aprovacao(jsonArray.getJSONObject(i)));
		}
	}

	private static class BuscarDescontosPendentesRespostaKeys {
		private static final String APROVACOES = "aprovacoes";
	}
}
