/*
 * Holds a print request for an order and serializes it with toJson. The branch JSON is nested
 * under "Filial", and the e-mail flag is sent along with a list of addresses held as one string.
 */
package linx.lib.model.imprimeOS;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class ImprimeOS
{
	private Filial filial;
	private int codigoUsuario;
	private int nroOS;
	private int nroAgenda;
	private boolean email;
	private String listaEmail;

	/**
	 * filial must be set first, because its toJsonObject is called without a null check. A null
	 * listaEmail drops its key from the output under org.json.
	 */
	public JSONObject toJson() throws JSONException
	{
		JSONObject jsonObject = new JSONObject();

		jsonObject.put(ImprimeOSKeys.FILIAL, filial.toJsonObject());
		jsonObject.put(ImprimeOSKeys.COD_USUARIO, codigoUsuario);
		jsonObject.put(ImprimeOSKeys.NRO_OS, nroOS);
		jsonObject.put(ImprimeOSKeys.NRO_AGENDA, nroAgenda);
		jsonObject.put(ImprimeOSKeys.EMAIL, email);
		jsonObject.put(ImprimeOSKeys.LISTA_EMAIL, listaEmail);

		return jsonObject;
	}
	
	

	public int getCodigoUsuario()
	{
		return codigoUsuario;
	}



	public void setCodigoUsuario(int codigoUsuario)
	{
		this.codigoUsuario = codigoUsuario;
	}



	public boolean isEmail()
	{
		return email;
	}



	public void setEmail(boolean email)
	{
		this.email = email;
	}



	public String getListaEmail()
	{
		return listaEmail;
	}



	public void setListaEmail(String listaEmail)
	{
		this.listaEmail = listaEmail;
	}



	public Filial getFilial()
	{
		return filial;
	}

	public void setFilial(Filial filial)
	{
		this.filial = filial;
	}

	/**
	 * This pair and getCodigoUsuario/setCodigoUsuario read and write the same codigoUsuario field,
	 * so the two pairs can be used interchangeably.
	 */
	public int getCodUsuario()
	{
		return codigoUsuario;
	}

	public void setCodUsuario(int codigoUsuario)
	{
		this.codigoUsuario = codigoUsuario;
	}

	public int getNroOS()
	{
		return nroOS;
	}

	public void setNroOS(int nroOS)
	{
		this.nroOS = nroOS;
	}

	public int getNroAgenda()
	{
		return nroAgenda;
	}

	public void setNroAgenda(int nroAgenda)
	{
		this.nroAgenda = nroAgenda;
	}
	
	/**
	 * These values decide the keys in the request independently of the field names.
	 */
	private static final class ImprimeOSKeys
	{
		private static final String FILIAL = "Filial";
		private static final String COD_USUARIO = "CodigoUsuario";
		private static final String NRO_OS = "NroOS";
		private static final String NRO_AGENDA = "Contato";
		private static final String EMAIL = "Email";
		private static final String LISTA_EMAIL = "ListaEmails";
	}
}
