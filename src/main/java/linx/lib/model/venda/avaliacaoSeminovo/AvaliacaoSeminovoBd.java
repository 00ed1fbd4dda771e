/*
 * Maps a seminovo evaluation between JSON and typed fields. The parsing constructor reads three
 * arrays into lists: conservation states become ComponenteVeiculoEscolhido, checklist items become
 * String codes and quotations become Cotacao. It then reads seven top-level string fields. The
 * no-arg constructor instead sets every string field to "" and leaves the lists null. toJsonObject
 * writes the data in a different layout: components go under ComponentesVeiculo, checklist items
 * become bare strings and empty string fields are left out.
 */
package linx.lib.model.venda.avaliacaoSeminovo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AvaliacaoSeminovoBd
{
	/**
	 * Every key read here is required, because org.json's getJSONArray, getString and getInt throw
	 * JSONException when a key is absent or has the wrong type, and that aborts construction.
	 */
	public AvaliacaoSeminovoBd(JSONObject jsonObject) throws Exception 
    {
		
		JSONArray componentes = new JSONArray();
		JSONArray itensChecklist = new JSONArray();
		JSONArray cotacoes = new JSONArray();		
	
		componentes = jsonObject.getJSONArray(AvaliacaoSeminovoBdKeys.ESTADOS_CONSERVACAO);
		itensChecklist = jsonObject.getJSONArray(AvaliacaoSeminovoBdKeys.ITENS_CHECKLIST);
		cotacoes = jsonObject.getJSONArray(AvaliacaoSeminovoBdKeys.COTACOES);		
		
		if(componentes != null)
		{
			JSONObject componente = new JSONObject();
			List<ComponenteVeiculoEscolhido> componentesEscolhidos = new ArrayList<ComponenteVeiculoEscolhido>();
			
			// Each element must be a JSON object; for example
			// [{"CodigoEstadoConservacao":"3","CodigoNotaEstadoConservacao":"1"}] yields one
			// ComponenteVeiculoEscolhido with code "3" and grade code "1", kept in array order.
			for (int i = 0; i < componentes.length(); i++)
			{
				componente = componentes.getJSONObject(i);
				ComponenteVeiculoEscolhido componenteVeiculo = new ComponenteVeiculoEscolhido();
				
				componenteVeiculo.setCodigoComponenteVeiculo(componente.getString(AvaliacaoSeminovoBdKeys.CODIGO_ESTADO_CONSERVACAO));
				componenteVeiculo.setCodigoNotaComponenteVeiculo(componente.getString(AvaliacaoSeminovoBdKeys.CODIGO_NOTA_ESTADO_CONSERVACAO));
			
				componentesEscolhidos.add(componenteVeiculo);
			}		
			
			setComponentesVeiculoEscolhidos(componentesEscolhidos);
		}
		
		if(itensChecklist != null)
		{
			JSONObject item = new JSONObject();
			List<String> itens = new ArrayList<String>();
			
			String itemChecklist = new String();
			
			// Only the CodigoItemChecklist string of each object is kept, so
			// [{"CodigoItemChecklist":"7"}] becomes the list ["7"] and any other keys in the item
			// are dropped.
			for (int i = 0; i < itensChecklist.length(); i++)
			{
				item = itensChecklist.getJSONObject(i);
				itemChecklist = item.getString(AvaliacaoSeminovoBdKeys.CODIGO_ITEM_CHECKLIST);
				itens.add(itemChecklist);
			}	
			
			setItensCheckList(itens);
		}

		if(cotacoes != null)
		{
			JSONObject cotacao = new JSONObject();
			List<Cotacao> cotacoesEscolhidas = new ArrayList<Cotacao>();						
			
			// Quotation keys are literals rather than AvaliacaoSeminovoBdKeys constants.
			// CodigoCotacao is read with getInt, so it must be a number or a numeric string, while
			// description and value stay strings.
			for (int i = 0; i < cotacoes.length(); i++)
			{
				cotacao = cotacoes.getJSONObject(i);
				Cotacao cotacaoNova = new Cotacao();
				
				cotacaoNova.setCodigoCotacao(cotacao.getInt("CodigoCotacao"));
				cotacaoNova.setDescricaoCotacao(cotacao.getString("DescricaoCotacao"));
				cotacaoNova.setValorCotacao(cotacao.getString("ValorCotacao"));
					
				cotacoesEscolhidas.add(cotacaoNova);
			}
			
			setCotacoes(cotacoesEscolhidas);
		}
		
		// Scalar fields are read only after the three arrays, so a missing or malformed array
		// fails before any of these fields is set.
		setCodigoAvaliacaoSeminovo(jsonObject.getString(AvaliacaoSeminovoBdKeys.CODIGO_AVALIACAO_SEMINOVO));
		setObservacao(jsonObject.getString(AvaliacaoSeminovoBdKeys.OBSERVACAO));
		setQuilometragem(jsonObject.getString(AvaliacaoSeminovoBdKeys.QUILOMETRAGEM));
		setNotaVeiculo(jsonObject.getString(AvaliacaoSeminovoBdKeys.NOTA_VEICULO));
		setValorAvaliacao(jsonObject.getString(AvaliacaoSeminovoBdKeys.VALOR_AVALIACAO));
		setValorGastos(jsonObject.getString(AvaliacaoSeminovoBdKeys.VALOR_GASTOS));
		setValorMercado(jsonObject.getString(AvaliacaoSeminovoBdKeys.VALOR_MERCADO));
    }
	
	public List<String> getItensCheckList() {
		return itensCheckList;
	}

	public void setItensCheckList(List<String> itensCheckList) {
		this.itensCheckList = itensCheckList;
	}


	public List<ComponenteVeiculoEscolhido> getComponentesVeiculoEscolhidos() {
		return componentesVeiculoEscolhidos;
	}

	public void setComponentesVeiculoEscolhidos(List<ComponenteVeiculoEscolhido> componentesVeiculoEscolhidos) {
		this.componentesVeiculoEscolhidos = componentesVeiculoEscolhidos;
	}

	public List<Cotacao> getCotacoes() {
		return cotacoes;
	}

	public void setCotacoes(List<Cotacao> cotacoes) {
		this.cotacoes = cotacoes;
	}

	/**
	 * Empty strings rather than null keep the length checks in toJsonObject from failing. The
	 * three lists stay null, so their keys are left out of toJsonObject's output.
	 */
	public AvaliacaoSeminovoBd()
	{
		setCodigoAvaliacaoSeminovo("");
		setQuilometragem("");
		setNotaVeiculo("");
		setObservacao("");
		setValorAvaliacao("");
		setValorGastos("");
		setValorMercado("");		
	}
	
	public String getCodigoAvaliacaoSeminovo() {
		return codigoAvaliacaoSeminovo;
	}

	public void setCodigoAvaliacaoSeminovo(String codigoAvaliacaoSeminovo) {
		this.codigoAvaliacaoSeminovo = codigoAvaliacaoSeminovo;
	}

	public String getQuilometragem() {
		return quilometragem;
	}

	public void setQuilometragem(String quilometragem) {
		this.quilometragem = quilometragem;
	}

	public String getNotaVeiculo() {
		return notaVeiculo;
	}

	public void setNotaVeiculo(String notaVeiculo) {
		this.notaVeiculo = notaVeiculo;
	}
	

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public String getValorGastos() {
		return valorGastos;
	}

	public void setValorGastos(String valorGastos) {
		this.valorGastos = valorGastos;
	}

	public String getValorAvaliacao() {
		return valorAvaliacao;
	}

	public void setValorAvaliacao(String valorAvaliacao) {
		this.valorAvaliacao = valorAvaliacao;
	}

	public String getValorMercado() {
		return valorMercado;
	}

	public void setValorMercado(String valorMercado) {
		this.valorMercado = valorMercado;
	}

	private List<String> itensCheckList;
	private List<ComponenteVeiculoEscolhido> componentesVeiculoEscolhidos;
	private List<Cotacao> cotacoes;
	private String codigoAvaliacaoSeminovo;
	private String quilometragem;
    private String notaVeiculo;
    private String observacao;
    private String valorGastos;
    private String valorAvaliacao;
    private String valorMercado;
 

    /**
     * JSON key names used by the parsing constructor and toJsonObject; ComponentesVeiculo is only
     * written, and the conservation-state keys are only read.
     */
    private static class AvaliacaoSeminovoBdKeys
    {
        private static final String ESTADOS_CONSERVACAO = "EstadosConservacao";
        private static final String ITENS_CHECKLIST = "ItensChecklist";
        private static final String COTACOES = "Cotacoes";
        
        private static final String CODIGO_ESTADO_CONSERVACAO = "CodigoEstadoConservacao";
        private static final String CODIGO_NOTA_ESTADO_CONSERVACAO = "CodigoNotaEstadoConservacao";
        private static final String CODIGO_ITEM_CHECKLIST = "CodigoItemChecklist";
        
        private static final String CODIGO_AVALIACAO_SEMINOVO = "CodigoAvaliacaoSeminovo";
        private static final String QUILOMETRAGEM = "Quilometragem";
        private static final String NOTA_VEICULO = "NotaVeiculo";
        private static final String OBSERVACAO = "Observacao";
        private static final String VALOR_GASTOS = "ValorGastos";
        private static final String VALOR_AVALIACAO = "ValorAvaliacao";
        private static final String VALOR_MERCADO = "ValorMecado";
        private static final String COMPONENTES_VEICULO = "ComponentesVeiculo";
    }
    
    /**
     * All seven string fields must be non-null, since their lengths are checked.
     * CodigoAvaliacaoSeminovo is always written, even when empty, while the other six are written
     * only when non-empty; for example, quilometragem "" leaves the Quilometragem key out.
     */
    public JSONObject toJsonObject() throws JSONException
    {
    	JSONObject jsonObject = new JSONObject();

    	jsonObject.put(AvaliacaoSeminovoBdKeys.CODIGO_AVALIACAO_SEMINOVO, getCodigoAvaliacaoSeminovo());
    	
    	if (getQuilometragem().length() > 0)
    		jsonObject.put(AvaliacaoSeminovoBdKeys.QUILOMETRAGEM, getQuilometragem());
    	
    	if (getNotaVeiculo().length() > 0)
    		jsonObject.put(AvaliacaoSeminovoBdKeys.NOTA_VEICULO, getNotaVeiculo());
    	
    	if (getObservacao().length() > 0)
    		jsonObject.put(AvaliacaoSeminovoBdKeys.OBSERVACAO, getObservacao());
    	
    	if (getValorGastos().length() > 0)
    		jsonObject.put(AvaliacaoSeminovoBdKeys.VALOR_GASTOS, getValorGastos());
    	
    	if (getValorAvaliacao().length() > 0)
    		jsonObject.put(AvaliacaoSeminovoBdKeys.VALOR_AVALIACAO, getValorAvaliacao());
    	
       	if (getValorMercado().length() > 0)
       		jsonObject.put(AvaliacaoSeminovoBdKeys.VALOR_MERCADO, getValorMercado());
    	
    	// Each component becomes {"CodigoComponenteVeiculo":...,
    	// "CodigoNotaComponenteVeiculo":...}, which is a different shape from the
    	// EstadosConservacao input the constructor reads.
    	List<ComponenteVeiculoEscolhido> componentesVeiculo = getComponentesVeiculoEscolhidos();
    	JSONArray jsonComponentesVeiculo = null;
    	
    	if(componentesVeiculo != null)
    	{
    		jsonComponentesVeiculo = new JSONArray();
    		
    		for (int i = 0; i < componentesVeiculo.size(); i++) 
    		{
    			JSONObject componenteVeiculo = new JSONObject();
    			
    			componenteVeiculo.put("CodigoComponenteVeiculo", componentesVeiculo.get(i).getCodigoComponenteVeiculo());
    			componenteVeiculo.put("CodigoNotaComponenteVeiculo", componentesVeiculo.get(i).getCodigoNotaComponenteVeiculo());
				jsonComponentesVeiculo.put(componenteVeiculo);
			}
    	}
    	
    	// A null list leaves the array null, and org.json's put with a null value removes the key,
    	// so the key is absent rather than an empty array; an empty list instead yields [].
    	jsonObject.put(AvaliacaoSeminovoBdKeys.COMPONENTES_VEICULO, jsonComponentesVeiculo);
    	
    	List<String> itensCheckList = getItensCheckList();
    	JSONArray jsonItensCheckList = null;
    	
    	if(itensCheckList != null)
    	{
    		jsonItensCheckList = new JSONArray();
    		
    		for (int i = 0; i < itensCheckList.size(); i++) 
    		{
				// Checklist codes are written as bare strings, not wrapped in objects as in the
				// constructor's input, so parsing [{"CodigoItemChecklist":"7"}] and writing back
				// gives ["7"].
				jsonItensCheckList.put(itensCheckList.get(i));
			}
    	}
    	
    	jsonObject.put(AvaliacaoSeminovoBdKeys.ITENS_CHECKLIST, jsonItensCheckList);
    	
 		List<Cotacao> cotacoes = getCotacoes();
 		JSONArray jsonCotacoes = null;
 				
 		if(cotacoes != null)
 		{
         		jsonCotacoes = new JSONArray();
         		
         		for (int i = 0; i < cotacoes.size(); i++) 
         		{
         			JSONObject cotacao = new JSONObject();
         			
         			// These keys match the ones the constructor reads, so quotations come back out
         			// in the same shape they were read in.
         			cotacao.put("CodigoCotacao", cotacoes.get(i).getCodigoCotacao());
         			cotacao.put("DescricaoCotacao", cotacoes.get(i).getDescricaoCotacao());
         			cotacao.put("ValorCotacao", cotacoes.get(i).getValorCotacao());
         			
    				jsonCotacoes.put(cotacao);
    			}
 		}
 		
 		// The same null rule applies here: with no quotation list, the Cotacoes key is omitted.
 		jsonObject.put(AvaliacaoSeminovoBdKeys.COTACOES, jsonCotacoes);
		return jsonObject;
 
	}

	@Override
	public String toString() {
		return "AvaliacaoSeminovoBd [itensCheckList=" + itensCheckList
				+ ", componentesVeiculoEscolhidos="
				+ componentesVeiculoEscolhidos + ", cotacoes=" + cotacoes
				+ ", codigoAvaliacaoSeminovo=" + codigoAvaliacaoSeminovo
				+ ", quilometragem=" + quilometragem + ", notaVeiculo="
				+ notaVeiculo + ", observacao=" + observacao + ", valorGastos="
				+ valorGastos + ", valorAvaliacao=" + valorAvaliacao
				+ ", valorMercado=" + valorMercado + "]";
	}
}
