package linx.lib.model.empresaRevenda;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user, the "Usuario" object of the login reply.
 */
public class Usuario {

	private String codigoUsuario;
	private String nomeUsuario;

	/**
	 * CodigoUsuario and NomeUsuario are both required.
	 */
	public Usuario(JSONObject jsonObj) throws JSONException {
		setCodigoUsuario(jsonObj.getString(UsuarioKeys.CODIGO_USUARIO));
		setNomeUsuario(jsonObj.getString(UsuarioKeys.NOME_USUARIO));
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put(UsuarioKeys.CODIGO_USUARIO, codigoUsuario);
		json.put(UsuarioKeys.NOME_USUARIO, nomeUsuario);
		return json;
	}

	public String getCodigoUsuario() {
		return codigoUsuario;
	}

	public void setCodigoUsuario(String codigoUsuario) {
		this.codigoUsuario = codigoUsuario;
	}

	public String getNomeUsuario() {
		return nomeUsuario;
	}

	public void setNomeUsuario(String nomeUsuario) {
		this.nomeUsuario = nomeUsuario;
	}

	private static class UsuarioKeys {
		private static final String CODIGO_USUARIO = "CodigoUsuario";
		private static final String NOME_USUARIO = "NomeUsuario";
	}
}
