/*
 * Parses an order-creation reply. The nested "Resposta" object goes to the superclass, and the
 * top-level "NroOs" key becomes the order number when it is present, otherwise the number stays 0.
 */
package linx.lib.model.geraros;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

public class GeraOSResposta extends RespostaServico
{
	private int nroOS;
	
	public GeraOSResposta(JSONObject jsonObject) throws JSONException
	{
		// getJSONObject throws JSONException if "Resposta" is missing or is not an object.
		super(jsonObject.getJSONObject("Resposta"));
		
		if (jsonObject.has(GeraOSRespostaKeys.NRO_OS))
			setNroOS(jsonObject.getInt(GeraOSRespostaKeys.NRO_OS));
	}
	
	public int getNroOS()
	{
		return nroOS;
	}

	public void setNroOS(int nroOS)
	{
		this.nroOS = nroOS;
	}


	private static class GeraOSRespostaKeys
	{
		private static final String NRO_OS = "NroOs";
	}
}
