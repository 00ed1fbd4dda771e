/*
 * Starts three kinds of server requests: login, connection check and device pairing. Login and
 * pairing first serialize a request model to a JSON string. Each request then goes to a new
 * PostTask with an operation code and a progress message, and results reach the caller through its
 * OnPostTaskListener. Each call replaces the field holding the previous task of that kind.
 */
package linx.lib.library.mobile.linx.linxdmslibrary.requisicoes;

import android.app.Activity;

import linx.lib.model.configuracao.PareamentoChamada;
import linx.lib.model.login.EntradaLogin;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.net.Service;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPareamentoTask {

	private static final String EFETUAR_LOGIN_MSG = "Efetuando login...";
	private static final String PAREAR_MSG = "Pareando dispositivo com listener...";

	private PostTask verificarConexaoTask;
	private PostTask efetuarLoginTask;
	private PostTask parearTask;

	public void postTaskEfetuarLogin(Activity activity, OnPostTaskListener listener, String login, String senha, 
			String codigoDispositivo) {
		try {
			EntradaLogin entradaLogin = new EntradaLogin();
			entradaLogin.setLogin(login);
			entradaLogin.setSenha(senha);
			entradaLogin.setCodigoDispositivo(codigoDispositivo);
			JSONObject jsonLogin = entradaLogin.toJsonObject();

			efetuarLoginTask = new PostTask(activity, listener, jsonLogin.toString(), 
					Service.Operation.EFETUAR_LOGIN, EFETUAR_LOGIN_MSG);
			efetuarLoginTask.execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void postTaskVerificarConexao(Activity activity, OnPostTaskListener listener){
		// The connection check sends an empty string as its body; no model is serialized, so this
		// path has no JSONException to catch.
		verificarConexaoTask = new PostTask(activity, listener, "", Service.Operation.VERIFICAR_CONEXAO, EFETUAR_LOGIN_MSG);
		verificarConexaoTask.execute();
	}

	public void postTaskParearDispositivo(Activity activity, OnPostTaskListener listener, String codigoDispositivo,
			String pin) {
		PareamentoChamada pareamento = new PareamentoChamada();
		pareamento.setCodigoDispositivo(codigoDispositivo);
		pareamento.setPin(pin);
		try {
			parearTask = new PostTask(activity, listener, pareamento.toJsonObject().toString(), 
					Service.Operation.PAREAR_DISPOSITIVO, PAREAR_MSG);
			parearTask.execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
