/*
 * Builds the request for listing order categories from a branch and a contact code. toJson nests
 * the branch's own JSON under "Filial".
 */
package linx.lib.model.geraros;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class ListaCategoriaOSChamada
{
	private Filial filial;
	private int contato;
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject jsonObject = new JSONObject();
		
		// filial must be non-null here, otherwise toJsonObject throws NullPointerException before
		// any key is written.
		jsonObject.put(ListaCategoriaOSChamadaKeys.FILIAL, filial.toJsonObject());
		jsonObject.put(ListaCategoriaOSChamadaKeys.CONTATO, contato);
		
		return jsonObject;
	}
	
	public int getContato()
	{
		return contato;
	}

	public void setContato(int contato)
	{
		this.contato = contato;
	}

	public Filial getFilial()
	{
		return filial;
	}

	public void setFilial(Filial filial)
	{
		this.filial = filial;
	}


	private static class ListaCategoriaOSChamadaKeys
	{
		private static final String FILIAL = "Filial";
		private static final String CONTATO = "Contato";
	}

}
