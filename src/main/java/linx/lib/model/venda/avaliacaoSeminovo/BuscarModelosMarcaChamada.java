/*
 * Builds the request body for looking up a brand's models: it holds only the brand code and writes
 * it under CodigoMarca, and a null code makes org.json's put leave the key out.
 */
package linx.lib.model.venda.avaliacaoSeminovo;

import org.json.JSONException;
import org.json.JSONObject;

public class BuscarModelosMarcaChamada
{
	public JSONObject toJsonObject() throws JSONException
	{
		JSONObject jsonObject = new JSONObject();

		jsonObject.put(BuscarModelosMarcaChamadaKeys.CODIGO_MARCA, getCodigoMarca());		
		
		return jsonObject;
	}
	
	public String getCodigoMarca() 
	{
		return codigoMarca;
	}

	public void setCodigoMarca(String codigoMarca) 
	{
		this.codigoMarca = codigoMarca;
	}

	private String codigoMarca;
	
    private static class BuscarModelosMarcaChamadaKeys
    {
        private static final String CODIGO_MARCA = "CodigoMarca";
    }			
}
