/*
 * Parses the login reply into the user, the branch list and an optional database instance, after
 * the base class reads the nested "Resposta" object. The default-branch getters each scan the list
 * for the first entry marked as default, and toJsonObject writes the same keys back.
 */
package linx.lib.model.login;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.empresaRevenda.Filial;
import linx.lib.model.empresaRevenda.Usuario;
import linx.lib.model.general.DbInstance;
import linx.lib.model.general.RespostaServico;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RespostaLogin extends RespostaServico
{
	public static final int VALIDADE_OPERACAO = 0;
	public static final String NOME_OPERACAO = "efetuarLogin";
	private Usuario usuario;
	private List<Filial> filiais;
	private DbInstance instanceDb;
	
	public RespostaLogin()
	{
		super();
	}
	
	/**
	 * Usuario, Filiais and InstanciaBd must all be present or a JSONException names the missing
	 * one; a missing "Resposta" fails even earlier, in getJSONObject.
	 */
	public RespostaLogin(JSONObject object) throws JSONException
	{
		super(object.getJSONObject("Resposta"));
		if(!object.has(RespostaLoginKeys.USUARIO))
			throw new JSONException("Missing key: \""+RespostaLoginKeys.USUARIO + "\".");
		
		setUsuario(new Usuario(object.getJSONObject(RespostaLoginKeys.USUARIO)));

		if(!object.has(RespostaLoginKeys.FILIAIS))
			throw new JSONException("Missing key: \""+RespostaLoginKeys.FILIAIS + "\".");

		// If Filiais holds something other than an array, optJSONArray gives null and filiais is
		// left unset (null).
		JSONArray filiais  = object.optJSONArray(RespostaLoginKeys.FILIAIS);
		if(filiais != null)
			setFiliais(filiais);
		
		if(!object.has(RespostaLoginKeys.DB_INSTANCE))
			throw new JSONException("Missing key: \""+RespostaLoginKeys.DB_INSTANCE + "\".");

		// An empty string means there is no instance and leaves instanceDb null, matching
		// toJsonObject, which writes "" in that case; any other value is read as a JSON object.
		if(object.getString(RespostaLoginKeys.DB_INSTANCE) == null || object.getString(RespostaLoginKeys.DB_INSTANCE).isEmpty())
			setInstanceDb(null);
		else
			setInstanceDb(new DbInstance(object.getJSONObject(RespostaLoginKeys.DB_INSTANCE)));
	}
	
	/**
	 * When no branch is marked default, this falls back to the first one in the list; an empty
	 * list makes get(0) throw IndexOutOfBoundsException.
	 */
	public Filial getFilialPadrao()
	{
		for(Filial filial : this.filiais)
		{
			if(filial.isPadrao())
			{
				return filial;
			}
		}
		
		//Retorna primeira filial caso não seja encontrada filial padrão
		return this.filiais.get(0);
	}

	/**
	 * The branch code is split on dots and its first part parsed, so "12.3" gives 12; unlike
	 * getFilialPadrao, this returns null when no branch is default.
	 */
	public Integer getEmpresaPadrao()
	{
		for(Filial filial : this.filiais)
		{
			if(filial.isPadrao())
			{
				return Integer.valueOf(filial.getCodigoFilial().split("\\.")[0]);
			}
		}
		return null;
	}

	public Integer getRevendaPadrao()
	{
		for(Filial filial : this.filiais)
		{
			if(filial.isPadrao())
			{
				// Takes the second part of the same split, so "12.3" gives 3; a code with no dot
				// makes index 1 throw ArrayIndexOutOfBoundsException.
				return Integer.valueOf(filial.getCodigoFilial().split("\\.")[1]);
			}
		}
		return null;
	}

	public String getBandeiraPadrao()
	{
		for(Filial filial : this.filiais)
		{
			if(filial.isPadrao())
			{
				return filial.getBandeira();
			}
		}
		return null;
	}

	public Usuario getUsuario()
	{
		return this.usuario;
	}

	public void setUsuario(Usuario usuario)
	{
		this.usuario = usuario;
	}

	public List<Filial> getFiliais()
	{
		return this.filiais;
	}
	
	/**
	 * Replaces any earlier list with a fresh one, parsing the elements in array order; an element
	 * that is not an object throws JSONException.
	 */
	public void setFiliais(JSONArray array) throws JSONException
	{
		this.filiais = new ArrayList<>();
		for(int i = 0; i < array.length(); i++)
		{
			this.filiais.add(new Filial(array.getJSONObject(i)));
		}
	}

	public void setFiliais(List<Filial> filiais)
	{
		this.filiais = filiais;
	}

	public DbInstance getInstanceDb()
	{
		return instanceDb;
	}

	public void setInstanceDb(DbInstance instanceDb)
	{
		this.instanceDb = instanceDb;
	}

	public JSONObject toJsonObject() throws JSONException
	{
		JSONArray filiais = new JSONArray();

		for(Filial filial : this.filiais)
		{
			filiais.put(filial.toJson());
		}

		JSONObject object = new JSONObject();
		object.put("Resposta", this.getResposta().toJsonObject());
		object.put(RespostaLoginKeys.USUARIO, this.getUsuario().toJson());
		object.put(RespostaLoginKeys.FILIAIS, filiais);
		object.put(RespostaLoginKeys.DB_INSTANCE, getInstanceDb() == null ? "" : getInstanceDb().toJson());
		return object;
	}

	@Override
	public String toString()
	{
		return "RespostaLogin [usuario=" + this.usuario + ", filiais=" + this.filiais + ", instanciaBd=" + this.instanceDb + "]";
	}
	
	private static class RespostaLoginKeys
	{
		public static final String USUARIO = "Usuario";
		public static final String FILIAIS = "Filiais";
		public static final String DB_INSTANCE = "InstanciaBd";
	}
}
