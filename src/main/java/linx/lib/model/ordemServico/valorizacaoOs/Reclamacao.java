/*
 * Parses one complaint of a service order from JSON: its descriptive fields, optional discount
 * amounts and percentages for parts and services, and two lists of items built by
 * ItemOrdemServico. The constructor requires the NroReclamacao, DescricaoReclamacao,
 * ResponsavelServico, Pecas and Servicos keys and throws a JSONException naming the first of them
 * it does not find. The other keys are optional, and when they are absent their fields stay null.
 */
package linx.lib.model.ordemServico.valorizacaoOs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Reclamacao
{
	/**
	 * All scalar fields are kept as the strings received, including percentages and amounts, so no
	 * arithmetic or format check happens here.
	 */
	private String nroReclamacao;
	private String descricaoReclamacao;
	private String tipoServico;
	private String responsavelServico;
	private String porcentagemDescPecas;
	private String valorDescPecas;
	private String porcentagemDescServ;
	private String valorDescServ;
	private ArrayList<ItemOrdemServico> pecas;
	private ArrayList<ItemOrdemServico> servicos;
	

	public String getNroReclamacao()
	{
		return nroReclamacao;
	}

	public void setNroReclamacao(String nroReclamacao)
	{
		this.nroReclamacao = nroReclamacao;
	}

	public String getDescricaoReclamacao()
	{
		return descricaoReclamacao;
	}

	public void setDescricaoReclamacao(String descricaoReclamacao)
	{
		this.descricaoReclamacao = descricaoReclamacao;
	}

	public String getTipoServico()
	{
		return tipoServico;
	}

	public void setTipoServico(String tipoServico)
	{
		this.tipoServico = tipoServico;
	}

	public String getResponsavelServico()
	{
		return responsavelServico;
	}

	public void setResponsavelServico(String responsavelServico)
	{
		this.responsavelServico = responsavelServico;
	}

	public ArrayList<ItemOrdemServico> getPecas()
	{
		return pecas;
	}

	public void setPecas(ArrayList<ItemOrdemServico> pecas)
	{
		this.pecas = pecas;
	}
	
	/**
	 * Builds and returns a new list instead of assigning a field, and the constructor stores the
	 * result into pecas or servicos. Elements are converted in array order, and a non-object
	 * element makes getJSONObject throw, so one bad item fails the whole complaint. An empty array
	 * gives an empty list.
	 */
	private ArrayList<ItemOrdemServico> setItemOrdemServico(JSONArray jsonArray) throws JSONException
	{
		ArrayList<ItemOrdemServico>itemOrdemServicoList = new ArrayList<ItemOrdemServico>();
		for (int i = 0 ; i < jsonArray.length() ; i++)
			itemOrdemServicoList.add(new ItemOrdemServico(jsonArray.getJSONObject(i)));
		
		return itemOrdemServicoList;
	}

	public ArrayList<ItemOrdemServico> getServicos()
	{
		return servicos;
	}

	public void setServicos(ArrayList<ItemOrdemServico> servicos)
	{
		this.servicos = servicos;
	}

	public String getPorcentagemDescPecas()
	{
		return porcentagemDescPecas;
	}
	
	public void setPorcentagemDescPecas(String porcentagemDescPecas)
	{
		this.porcentagemDescPecas = porcentagemDescPecas;
	}

	public String getValorDescPecas()
	{
		return valorDescPecas;
	}
	
	public void setValorDescPecas(String valorDescPecas)
	{
		this.valorDescPecas = valorDescPecas;
	}

	public String getPorcentagemDescServ()
	{
		return porcentagemDescServ;
	}
	
	public void setPorcentagemDescServ(String porcentagemDescServ)
	{
		this.porcentagemDescServ = porcentagemDescServ;
	}

	public String getValorDescServ()
	{
		return valorDescServ;
	}
	
	public void setValorDescServ(String valorDescServ)
	{
		this.valorDescServ = valorDescServ;
	}
	/**
	 * Key checks run in field order, so the exception names the first absent required key. For
	 * example, with {"NroReclamacao":"1"} alone the error cites DescricaoReclamacao.
	 */
	public Reclamacao(JSONObject json) throws JSONException
	{
		if(json.has(ReclamacaoKeys.NRO_RECLAMACAO))
			setNroReclamacao(json.getString(ReclamacaoKeys.NRO_RECLAMACAO));
		else
			throw new JSONException("Missing key: \"" + ReclamacaoKeys.NRO_RECLAMACAO + "\".");
		if(json.has(ReclamacaoKeys.DESCRICAO_RECLAMACAO))
			setDescricaoReclamacao(json.getString(ReclamacaoKeys.DESCRICAO_RECLAMACAO));
		else
			throw new JSONException("Missing key: \"" + ReclamacaoKeys.DESCRICAO_RECLAMACAO + "\".");
		// TipoServico is optional: unlike its neighbours it has no else branch, so when it is
		// absent tipoServico stays null.
		if(json.has(ReclamacaoKeys.TIPO_SERVICO))
			setTipoServico(json.getString(ReclamacaoKeys.TIPO_SERVICO));
		if(json.has(ReclamacaoKeys.RESPONSAVEL_SERVICO))
			setResponsavelServico(json.getString(ReclamacaoKeys.RESPONSAVEL_SERVICO));
		else
			throw new JSONException("Missing key: \"" + ReclamacaoKeys.RESPONSAVEL_SERVICO + "\".");

		
		// The four discount values are optional and are copied as strings. Unlike in ItemTotal
		// there is no empty-to-zero conversion, so an empty string stays empty.
		if(json.has(ReclamacaoKeys.PORCENTAGEM_DESC_PECAS))
			setPorcentagemDescPecas(json.getString(ReclamacaoKeys.PORCENTAGEM_DESC_PECAS));
		if(json.has(ReclamacaoKeys.VALOR_DESC_PECAS))
			setValorDescPecas(json.getString(ReclamacaoKeys.VALOR_DESC_PECAS));
		if(json.has(ReclamacaoKeys.PORCENTAGEM_DESC_SERV))
			setPorcentagemDescServ(json.getString(ReclamacaoKeys.PORCENTAGEM_DESC_SERV));
		if(json.has(ReclamacaoKeys.VALOR_DESC_SERV))
			setValorDescServ(json.getString(ReclamacaoKeys.VALOR_DESC_SERV));
		
		
		// Pecas must be present, but a value that is not an array, such as JSON null, passes the
		// key check and leaves pecas null rather than empty.
		if(json.has(ReclamacaoKeys.PECAS)){
			JSONArray listPecasArray = json.optJSONArray(ReclamacaoKeys.PECAS);
			
			if(listPecasArray != null )
				pecas = setItemOrdemServico(listPecasArray);	
		}
		else
			throw new JSONException("Missing key: \"" + ReclamacaoKeys.PECAS + "\".");
		// The same rule as Pecas applies: the key is required, while a non-array value leaves
		// servicos null. Servicos is checked only after Pecas succeeds.
		if(json.has(ReclamacaoKeys.SERVICOS)){
			JSONArray listServicosArray = json.optJSONArray(ReclamacaoKeys.SERVICOS);
			
			if(listServicosArray != null )
				servicos = setItemOrdemServico(listServicosArray);	
		}
		else
			throw new JSONException("Missing key: \"" + ReclamacaoKeys.SERVICOS + "\".");
			
	}


	@Override
	public String toString()
	{
		return "Reclamacao [nroReclamacao=" + nroReclamacao + ", descricaoReclamacao=" + descricaoReclamacao + ", tipoServico=" + tipoServico + ", responsavelServico=" + responsavelServico
				+ ", porcentagemDescPecas=" + porcentagemDescPecas + ", valorDescPecas=" + valorDescPecas + ", porcentagemDescServ=" + porcentagemDescServ + ", valorDescServ=" + valorDescServ
				+ ", pecas=" + pecas + ", servicos=" + servicos + "]";
	}

	/**
	 * These are the JSON key names, and each is looked up with exact case.
	 */
	private class ReclamacaoKeys
	{
		public static final String NRO_RECLAMACAO = "NroReclamacao";
		public static final String DESCRICAO_RECLAMACAO = "DescricaoReclamacao";
		public static final String TIPO_SERVICO = "TipoServico";
		public static final String RESPONSAVEL_SERVICO = "ResponsavelServico";
		public static final String PORCENTAGEM_DESC_PECAS = "PorcentagemDescPecas";
		public static final String VALOR_DESC_PECAS = "ValorDescPecas";
		public static final String PORCENTAGEM_DESC_SERV = "PorcentagemDescServ";
		public static final String VALOR_DESC_SERV = "ValorDescServ";
		public static final String PECAS = "Pecas";
		public static final String SERVICOS = "Servicos";
	}
}
