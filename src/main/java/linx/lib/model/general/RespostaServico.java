/*
 * Wraps one Resposta that holds a reply's status. The JSON constructor and setResposta(JSONObject)
 * parse the given object directly as a Resposta, so subclasses first pick out the nested object
 * under RespostaServicoKeys.RESPOSTA.
 */
package linx.lib.model.general;

import org.json.JSONException;
import org.json.JSONObject;

public class RespostaServico {

	private Resposta resposta;
	
	public RespostaServico(JSONObject jsonObj) throws JSONException {
		this.setResposta(jsonObj);
	}
	
	public RespostaServico() {
	}
	
	public Resposta getResposta() {
		return this.resposta;
	}
	
	public void setResposta(Resposta resposta) {
		this.resposta = resposta;
	}
	
	public void setResposta(JSONObject jsonObj) throws JSONException {
		this.resposta = new Resposta(jsonObj);
	}

	@Override
	public String toString() {
		return "RespostaServico [resposta=" + resposta + "]";
	}

	public static class RespostaServicoKeys {
		/***** CHAVES DA RESPOSTA *****/
		public static final String RESPOSTA = "Resposta";
	}
}
