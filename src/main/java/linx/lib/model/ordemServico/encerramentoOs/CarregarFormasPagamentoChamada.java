/*
 * Collects a Filial, an order code, a user, a service type and one flag through setters, and turns
 * them into a JSONObject with toJson. There is no constructor from JSON, so this request only
 * travels outward.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class CarregarFormasPagamentoChamada
{
	private static class CarregarFormasPagamentoChamadaKeys
	{
		public static final String FILIAL = "Filial";
		public static final String CODIGO_OS = "CodigoOs";
		public static final String USUARIO = "Usuario";
		public static final String TIPO_SERVICO = "TipoServico";
		public static final String FRANQUIA_CHECKED = "FranquiaChecked";
	}

	private Filial filial;
	private String codigoOs;
	/**
	 * Unlike the discount request, usuario here is a String, and it is written exactly as given.
	 */
	private String usuario;
	private String tipoServico;
	private boolean franquiaChecked;
	
	public Filial getFilial()
	{
		return filial;
	}

	public void setFilial(Filial filial)
	{
		this.filial = filial;
	}

	public String getCodigoOs()
	{
		return codigoOs;
	}

	public void setCodigoOs(String codigoOs)
	{
		this.codigoOs = codigoOs;
	}

	public String getTipoServico()
	{
		return tipoServico;
	}

	public void setTipoServico(String tipoServico)
	{
		this.tipoServico = tipoServico;
	}

	public String getUsuario()
	{
		return usuario;
	}

	public void setUsuario(String usuario)
	{
		this.usuario = usuario;
	}
	
	public boolean isFranquiaChecked() 
	{
		return franquiaChecked;
	}

	public void setFranquiaChecked(boolean franquiaChecked) 
	{
		this.franquiaChecked = franquiaChecked;
	}

	/**
	 * setFilial must be called first, because filial.toJsonObject() throws NullPointerException
	 * when filial is null. The String fields are not defaulted to empty strings, so with org.json
	 * a null codigoOs, usuario or tipoServico drops its key. franquiaChecked is always written,
	 * and it is false when never set.
	 */
	public JSONObject toJson() throws JSONException
	{
		JSONObject carregarFormasPagamento = new JSONObject();
		carregarFormasPagamento.put(CarregarFormasPagamentoChamadaKeys.FILIAL, filial.toJsonObject());
		carregarFormasPagamento.put(CarregarFormasPagamentoChamadaKeys.CODIGO_OS, codigoOs);
		carregarFormasPagamento.put(CarregarFormasPagamentoChamadaKeys.USUARIO, usuario);
		carregarFormasPagamento.put(CarregarFormasPagamentoChamadaKeys.TIPO_SERVICO, tipoServico);
		carregarFormasPagamento.put(CarregarFormasPagamentoChamadaKeys.FRANQUIA_CHECKED, franquiaChecked);
		return carregarFormasPagamento;
	}

	@Override
	public String toString() 
	{
		return "CarregarFormasPagamentoChamada [filial=" + filial + ", codigoOs=" + codigoOs + ", usuario=" + usuario
				+ ", tipoServico=" + tipoServico + ", franquiaChecked=" + franquiaChecked + "]";
	}
}
