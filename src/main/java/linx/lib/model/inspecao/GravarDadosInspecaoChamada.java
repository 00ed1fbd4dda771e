/*
 * Wraps a branch code and a maintenance plan into the JSON request body for saving inspection
 * data, nesting the plan's own JSON under "planoManutencao".
 */
package linx.lib.model.inspecao;

import org.json.JSONException;
import org.json.JSONObject;

public class GravarDadosInspecaoChamada 
{
	private String codigoFilial;
	private PlanoManutencao planoManutencao;
	
	/**
	 * planoManutencao must be set, because its toJsonObject is called without a null check. A null
	 * codigoFilial is left out of the output.
	 */
	public JSONObject toJson() throws JSONException
	{
		JSONObject jsonObject = new JSONObject();
		
		jsonObject.put(GravarDadosInspecaoChamadaKeys.CODIGO_FILIAL, codigoFilial);
		jsonObject.put(GravarDadosInspecaoChamadaKeys.PLANO_MANUTENCAO, planoManutencao.toJsonObject());
		
		return jsonObject;
	}

	public String getCodigoFilial()
	{
		return codigoFilial;
	}

	public void setCodigoFilial(String codigoFilial)
	{
		this.codigoFilial = codigoFilial;
	}

	public PlanoManutencao getPlanoManutencao()
	{
		return planoManutencao;
	}

	public void setPlanoManutencao(PlanoManutencao planoManutencao)
	{
		this.planoManutencao = planoManutencao;
	}

	/**
	 * planoManutencao appears through its own toString.
	 */
	@Override
	public String toString()
	{
		return "GravarDadosInspecaoChamada [codigoFilial=" + codigoFilial + ", planoManutencao=" + planoManutencao + "]";
	}
	
	private static class GravarDadosInspecaoChamadaKeys
	{
		private static final String PLANO_MANUTENCAO = "planoManutencao";
		private static final String CODIGO_FILIAL = "codigoFilial";
	}
}
