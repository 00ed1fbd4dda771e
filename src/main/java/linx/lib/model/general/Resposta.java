/*
 * Carries an integer status and its message list. It is read from a JSONObject with "Erro" and
 * "Mensagens" keys or given directly as values, and toJsonObject writes it back under the same
 * keys. isOk accepts only code 0.
 */
package linx.lib.model.general;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p><b>Resposta</b> modela uma resposta de algum método de serviço. Ela 
 * possui um código de erro e as mensagens correspondentes, identificando
 * se houve ou não erro.
 *
 */
public class Resposta {

	public static final String MSG_NO_RESPONSE = "Sem resposta do servidor.";
	
	public static final int OK                = 0;
	/**
	 * Bounds of the user and system error bands; LICENSE_EXPIRATION, 2031, lies inside the user
	 * band.
	 */
	public static final int USER_ERROR_MIN    = 2000;
	public static final int USER_ERROR_MAX    = 2999;
	public static final int SYSTEM_ERROR_MIN  = 7000;
	public static final int SYSTEM_ERROR_MAX  = 7999;
	public static final int LICENSE_EXPIRATION= 2031;
	
	private int          erro;
	private List<String> mensagens;
	
	public Resposta() { }
	
	/**
	 * Both keys are required: getInt and getJSONArray throw JSONException when either is absent or
	 * of the wrong type.
	 */
	public Resposta(JSONObject joResposta) throws JSONException { 
		this.setErro(joResposta.getInt("Erro"));
		this.setMensagens(joResposta.getJSONArray("Mensagens"));
	}
	
	public Resposta(int erro, List<String> mensagens) { 
		this.setErro(erro);
		this.setMensagens(mensagens);
	}
	
	public JSONObject toJsonObject() throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("Erro", this.getErro());
		List<String> mensagens = this.getMensagens();
		JSONArray array = null;
		if (mensagens != null) {
			array = new JSONArray();
			for(int i = 0; i < mensagens.size(); i++)
				array.put(mensagens.get(i).toString());
		}
		jsonObj.put("Mensagens", array);
		return jsonObj;
	}
	
	public int getErro() {
		return erro;
	}

	public void setErro(int erro) {
		this.erro = erro;
	}

	public List<String> getMensagens() {
		return mensagens;
	}
	
	public void setMensagens(List<String> mensagens) {
		this.mensagens = mensagens;
	}
	
	/**
	 * Needs a list already set; the no-arg constructor leaves mensagens null, so call setMensagens
	 * first.
	 */
	public void addMensagem(String mensagem) {
		this.mensagens.add(mensagem);
	}

	/**
	 * Replaces any earlier list with a fresh ArrayList holding each array element as a string, in
	 * array order.
	 */
	public void setMensagens(JSONArray jsonArray) throws JSONException {
		this.mensagens = new ArrayList<String>();
		for(int i = 0, size = jsonArray.length(); i < size; i++)
			mensagens.add(jsonArray.getString(i));
	}
	
	public boolean isOk() {
		return this.erro == OK;
	}

	@Override
	public String toString() {
		return "Resposta [erro=" + erro + ", mensagens=" + mensagens + "]";
	}

	
	
}
