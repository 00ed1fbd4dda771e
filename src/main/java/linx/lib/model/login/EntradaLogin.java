/*
 * Holds the login, password and device code that a login request sends, and turns them into a JSON
 * object under fixed key names; fill it through the three-argument constructor or the setters
 * before calling toJsonObject.
 */
package linx.lib.model.login;

import org.json.JSONException;
import org.json.JSONObject;

public class EntradaLogin
{
	private String Login;
	private String Senha;
	private String CodigoDispositivo;
	
	public EntradaLogin()
	{
		
	}
	
	public EntradaLogin(String login, String senha, String codigoDispositivo)
	{
		setLogin(login);
		setSenha(senha);
		setCodigoDispositivo(codigoDispositivo);
	}
	
	/**
	 * Each value goes in as is, and org.json's put drops a key whose value is null, so an unset
	 * field is left out of the object instead of being sent as null.
	 */
	public JSONObject toJsonObject() throws JSONException
	{
		JSONObject object = new JSONObject();
		object.put(EntradaLoginKeys.LOGIN, this.getLogin());
		object.put(EntradaLoginKeys.SENHA, this.getSenha());
		object.put(EntradaLoginKeys.CODIGO_DISPOSITIVO, this.getCodigoDispositivo());
		return object;
	}
	
	public String getLogin()
	{
		return Login;
	}

	public void setLogin(String login)
	{
		this.Login = login;
	}

	public String getSenha()
	{
		return Senha;
	}

	public void setSenha(String senha)
	{
		this.Senha = senha;
	}

	public String getCodigoDispositivo()
	{
		return CodigoDispositivo;
	}

	public void setCodigoDispositivo(String codigoDispositivo)
	{
		this.CodigoDispositivo = codigoDispositivo;
	}
	
	@Override
	public String toString()
	{
		// A non-null password shows only as "****", so this text never holds it; a null one prints
		// as null.
		return "EntradaLogin [Login=" + Login + ", Senha=" + (Senha == null ? null : "****") + ", CodigoDispositivo=" + CodigoDispositivo + "]";
	}
	
	private static class EntradaLoginKeys
	{
		private static final String LOGIN = "Login";
		private static final String SENHA = "Senha";
		private static final String CODIGO_DISPOSITIVO = "CodigoDispositivo";
	}
}
