/*
 * Holds a service type's code and description and is built only from a JSONObject that must carry
 * both keys. The constructor throws a JSONException naming the first missing key, checking
 * CodigoTipoServico before DescricaoTipoServico.
 */
package linx.lib.model.solicitacao;

import org.json.JSONException;
import org.json.JSONObject;

public class TipoServico
{
	private String codigoTipoServico;
	private String descricaoTipoServico;
	
	/**
	 * Values are read with getString, so a numeric code or JSON null is stored as its text form;
	 * for example, 12 becomes "12".
	 */
	public TipoServico(JSONObject json) throws JSONException
	{
		if (!json.has(TipoServicoKeys.CODIGO_TIPO_SERVICO))
		{
			throw new JSONException("Missing key: \"" + TipoServicoKeys.CODIGO_TIPO_SERVICO + "\".");
		}

		this.setCodigoTipoServico(json.getString(TipoServicoKeys.CODIGO_TIPO_SERVICO));
		
		if (!json.has(TipoServicoKeys.DESCRICAO_TIPO_SERVICO))
		{
			throw new JSONException("Missing key: \"" + TipoServicoKeys.DESCRICAO_TIPO_SERVICO + "\".");
		}

		this.setDescricaoTipoServico(json.getString(TipoServicoKeys.DESCRICAO_TIPO_SERVICO));
	}

	
	@Override
	public String toString() {
		return "TipoServico [codigoTipoServico=" + codigoTipoServico + ", descricaoTipoServico=" + descricaoTipoServico + "]";
	}

	public String getCodigoTipoServico() {
		return codigoTipoServico;
	}

	public void setCodigoTipoServico(String codigoTipoServico) {
		this.codigoTipoServico = codigoTipoServico;
	}

	public String getDescricaoTipoServico() {
		return descricaoTipoServico;
	}

	public void setDescricaoTipoServico(String descricaoTipoServico) {
		this.descricaoTipoServico = descricaoTipoServico;
	}

	/**
	 * Key names for the JSON constructor, matched case-sensitively against the incoming object.
	 */
	private static class TipoServicoKeys
	{
	    public static final String CODIGO_TIPO_SERVICO = "CodigoTipoServico";
	    public static final String DESCRICAO_TIPO_SERVICO = "DescricaoTipoServico";
	}

}
