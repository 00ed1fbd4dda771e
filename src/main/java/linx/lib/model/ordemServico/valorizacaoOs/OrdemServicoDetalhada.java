/*
 * Parses a detailed service order from JSON: three required text fields, an optional list of
 * complaints, two optional amount blocks parsed through ItemTotal, and an optional list of service
 * items parsed by ItemServicoOs. Nested objects are built during construction, so a JSONException
 * thrown inside any of them propagates out of this constructor.
 */
package linx.lib.model.ordemServico.valorizacaoOs;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.ordemServico.encerramentoOs.ItemServicoOs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrdemServicoDetalhada
{
	private String dataEmissao;
	private String telefoneCliente;
	private String enderecoCliente;
	private ArrayList<Reclamacao> Reclamacoes;
	private ItemTotal franquia, icmsRetido;
	private List<ItemServicoOs> listaServicoOs;
	
	
	/**
	 * An optional part that is absent, or whose value is not a JSON array, leaves its field null
	 * rather than empty. Callers must therefore check getReclamacoes, getFranquia, getIcmsRetido
	 * and getListaServicoOs for null.
	 */
	public OrdemServicoDetalhada(JSONObject json) throws JSONException
	{
		if(json.has(OrdemServicoDetalhadaKeys.DATA_EMISSAO))
			setDataEmissao(json.getString(OrdemServicoDetalhadaKeys.DATA_EMISSAO));
		else
			throw new JSONException("Missing key: \"" + OrdemServicoDetalhadaKeys.DATA_EMISSAO + "\".");
		if(json.has(OrdemServicoDetalhadaKeys.TELEFONE_CLIENTE))
			setTelefoneCliente(json.getString(OrdemServicoDetalhadaKeys.TELEFONE_CLIENTE));
		else
			throw new JSONException("Missing key: \"" + OrdemServicoDetalhadaKeys.TELEFONE_CLIENTE + "\".");
		if(json.has(OrdemServicoDetalhadaKeys.ENDERECO_CLIENTE))
			setEnderecoCliente(json.getString(OrdemServicoDetalhadaKeys.ENDERECO_CLIENTE));
		else
			throw new JSONException("Missing key: \"" + OrdemServicoDetalhadaKeys.ENDERECO_CLIENTE + "\".");
		if (json.has(OrdemServicoDetalhadaKeys.RECLAMACOES)) {
			// optJSONArray returns null instead of throwing when the value is not an array, for
			// example a JSON null or a string, and the null check then skips it.
			JSONArray listArray = json.optJSONArray(OrdemServicoDetalhadaKeys.RECLAMACOES);
			
			if(listArray != null )
				setReclamacoes(listArray);	
		}
		// The value is fetched as a string and parsed again into a JSONObject. Malformed text, or
		// a block missing any of ItemTotal's three keys, makes the whole constructor throw.
		if (json.has(OrdemServicoDetalhadaKeys.FRANQUIA)) 
			setFranquia(new ItemTotal(new JSONObject(json.getString(OrdemServicoDetalhadaKeys.FRANQUIA))));
		
		
		if (json.has(OrdemServicoDetalhadaKeys.ICMS_RETIDO)) 
			setIcmsRetido(new ItemTotal(new JSONObject(json.getString(OrdemServicoDetalhadaKeys.ICMS_RETIDO))));
	
		if (json.has(OrdemServicoDetalhadaKeys.LISTA_SERVICO_OS)) {
			JSONArray listArray = json.optJSONArray(OrdemServicoDetalhadaKeys.LISTA_SERVICO_OS);
			
			if(listArray != null )
				setListaServicoOs(listArray);	
		}	
	}

	public String getDataEmissao()
	{
		return dataEmissao;
	}
	public void setDataEmissao(String dataEmissao)
	{
		this.dataEmissao = dataEmissao;
	}
	public String getTelefoneCliente()
	{
		return telefoneCliente;
	}
	public void setTelefoneCliente(String telefoneCliente)
	{
		this.telefoneCliente = telefoneCliente;
	}
	public String getEnderecoCliente()
	{
		return enderecoCliente;
	}
	public void setEnderecoCliente(String enderecoCliente)
	{
		this.enderecoCliente = enderecoCliente;
	}

	public ArrayList<Reclamacao> getReclamacoes()
	{
		return Reclamacoes;
	}
	public void setReclamacoes(ArrayList<Reclamacao> reclamacoes)
	{
		Reclamacoes = reclamacoes;
	}
	
	/**
	 * Replaces the list with a fresh one and converts each element in array order. An element that
	 * is not a JSON object makes getJSONObject throw and aborts the parse.
	 */
	private void setReclamacoes(JSONArray jsonArray) throws JSONException
	{
		Reclamacoes = new ArrayList<Reclamacao>();
		for (int i = 0 ; i < jsonArray.length() ; i++)
			Reclamacoes.add(new Reclamacao(jsonArray.getJSONObject(i)));
	}

	public ItemTotal getFranquia()
	{
		return franquia;
	}
	public void setFranquia(ItemTotal franquia)
	{
		this.franquia = franquia;
	}

	public ItemTotal getIcmsRetido()
	{
		return icmsRetido;
	}
	public void setIcmsRetido(ItemTotal icmsRetido)
	{
		this.icmsRetido = icmsRetido;
	}

	public List<ItemServicoOs> getListaServicoOs()
	{
		return listaServicoOs;
	}
	public void setListaServicoOs(List<ItemServicoOs> listaServicoOs)
	{
		this.listaServicoOs = listaServicoOs;
	}
	
	/**
	 * Unlike the JSON complaints setter, this overload is public, so callers can also rebuild the
	 * service list from a raw array. It discards any previous list.
	 */
	public void setListaServicoOs(JSONArray jsonArray) throws JSONException
	{
		listaServicoOs = new ArrayList<ItemServicoOs>();
		for (int i = 0 ; i < jsonArray.length() ; i++)
			listaServicoOs.add(new ItemServicoOs(jsonArray.getJSONObject(i)));
	}

	@Override
	public String toString()
	{
		return "OrdemServicoDetalhada [dataEmissao=" + dataEmissao + ", telefoneCliente=" + telefoneCliente + ", enderecoCliente=" + enderecoCliente + ", reclamacoes="
				+ Reclamacoes + ", franquia=" + franquia + ", icmsRetido=" + icmsRetido + ", listaServicoOs=" + listaServicoOs + "]";
	}
	
	/**
	 * These are the keys read by the constructor, and only the first three are required.
	 */
	private class OrdemServicoDetalhadaKeys
	{
		public static final String DATA_EMISSAO = "DataEmissao";
		public static final String TELEFONE_CLIENTE = "TelefoneCliente";
		public static final String ENDERECO_CLIENTE = "EnderecoCliente";
		public static final String RECLAMACOES = "Reclamacoes";
		public static final String FRANQUIA = "Franquia";
		public static final String ICMS_RETIDO = "IcmsRetido";
		public static final String LISTA_SERVICO_OS = "ListaServicoOs";
	}
}
