/*
 * Reads the reply to saving an evaluation: the nested Resposta object, turned into a Resposta, and
 * the evaluation code returned by the service.
 */
package linx.lib.model.venda.avaliacaoSeminovo;

import linx.lib.model.general.Resposta;

import org.json.JSONObject;

public class ManterAvaliacaoSeminovoResposta {

	private Resposta resposta;
	private String codigoAvaliacaoSeminovo;
	
	private static class ManterAvaliacaoSeminovoRespostaKeys {
		private static final String RESPOSTA = "Resposta";
		private static final String CODIGO_AVALIACAO = "CodigoAvaliacaoSeminovo";
	}
	
	public ManterAvaliacaoSeminovoResposta() {
	}
	
	/**
	 * Both Resposta and CodigoAvaliacaoSeminovo must be present, otherwise the org.json getters
	 * throw JSONException, which propagates through the throws Exception clause and no reply
	 * object is built.
	 */
	public ManterAvaliacaoSeminovoResposta(JSONObject json) throws Exception {
		JSONObject subjson = json.getJSONObject(ManterAvaliacaoSeminovoRespostaKeys.RESPOSTA);
		if (subjson != null) {
			this.setResposta(new Resposta(subjson));
		}
		this.setCodigoAvaliacaoSeminovo(json.getString(ManterAvaliacaoSeminovoRespostaKeys.CODIGO_AVALIACAO));
	}

	public Resposta getResposta() {
		return resposta;
	}

	public void setResposta(Resposta resposta) {
		this.resposta = resposta;
	}

	public String getCodigoAvaliacaoSeminovo() {
		return codigoAvaliacaoSeminovo;
	}

	public void setCodigoAvaliacaoSeminovo(String codigoAvaliacaoSeminovo) {
		this.codigoAvaliacaoSeminovo = codigoAvaliacaoSeminovo;
	}

}
