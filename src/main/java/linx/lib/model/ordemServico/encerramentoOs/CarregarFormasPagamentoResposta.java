/*
 * Reads a reply carrying an item total, payments, a difference, two lists of FormaPagamento and an
 * advance flag from JSON. The base RespostaServico takes the nested Resposta object. Every other
 * key is optional and is read from the top level, so a missing key leaves 0.0, false or a null
 * list. The JSONArray overloads of the list setters turn each array element into a FormaPagamento,
 * while the List overloads store the given list as it is.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.RespostaServico;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarregarFormasPagamentoResposta extends RespostaServico
{
	private static class CarregarFormasPagamentoRespostaKeys
	{
		private static final String VALOR_ITENS = "ValorItens";
		private static final String PAGAMENTOS = "Pagamentos";
		private static final String DIFERENCA = "Diferenca";
		private static final String FORMAS_DISPONIVEIS = "FormasDisponiveis";
		private static final String FORMAS_SELECIONADAS = "FormasSelecionadas";
		private static final String POSSUI_ADIANTAMENTO = "PossuiAdiantamento";
	}
	
	private double valorItens;
	private double pagamentos;
	private double diferenca;
	/**
	 * Both lists stay null, not empty, when their key is absent or is not an array, so callers
	 * must check for null before iterating.
	 */
	private List<FormaPagamento> formasDisponiveis;
	private List<FormaPagamento> formasSelecionadas;
	private boolean possuiAdiantamento;
	
	public CarregarFormasPagamentoResposta(JSONObject json) throws JSONException
	{
		// A missing Resposta object throws JSONException here, before any other key is read.
		super(json.getJSONObject("Resposta"));
		
		if(json.has(CarregarFormasPagamentoRespostaKeys.VALOR_ITENS))
			setValorItens(json.getDouble(CarregarFormasPagamentoRespostaKeys.VALOR_ITENS));
		if(json.has(CarregarFormasPagamentoRespostaKeys.PAGAMENTOS))
			setPagamentos(json.getDouble(CarregarFormasPagamentoRespostaKeys.PAGAMENTOS));
		if(json.has(CarregarFormasPagamentoRespostaKeys.DIFERENCA))
			setDiferenca(json.getDouble(CarregarFormasPagamentoRespostaKeys.DIFERENCA));
		// has alone is true for a JSON null value, so optJSONArray is checked as well. A null or
		// non-array value then leaves the list null instead of making getJSONArray throw.
		if(json.has(CarregarFormasPagamentoRespostaKeys.FORMAS_DISPONIVEIS) &&
		   json.optJSONArray(CarregarFormasPagamentoRespostaKeys.FORMAS_DISPONIVEIS
		   ) != null)
			setFormasDisponiveis(json.getJSONArray(CarregarFormasPagamentoRespostaKeys.FORMAS_DISPONIVEIS));
		if(json.has(CarregarFormasPagamentoRespostaKeys.FORMAS_SELECIONADAS) &&
		   json.optJSONArray(CarregarFormasPagamentoRespostaKeys.FORMAS_SELECIONADAS
		   ) != null)
			setFormasSelecionadas(json.getJSONArray(CarregarFormasPagamentoRespostaKeys.FORMAS_SELECIONADAS));
		if(json.has(CarregarFormasPagamentoRespostaKeys.POSSUI_ADIANTAMENTO))
			setPossuiAdiantamento(json.getBoolean(CarregarFormasPagamentoRespostaKeys.POSSUI_ADIANTAMENTO));
	}

	public double getValorItens()
	{
		return valorItens;
	}

	public void setValorItens(double valorItens)
	{
		this.valorItens = valorItens;
	}

	public double getPagamentos() 
	{
		return pagamentos;
	}

	public void setPagamentos(double pagamentos)
	{
		this.pagamentos = pagamentos;
	}

	public double getDiferenca() {
		return diferenca;
	}

	public void setDiferenca(double diferenca)
	{
		this.diferenca = diferenca;
	}

	public List<FormaPagamento> getFormasDisponiveis()
	{
		return formasDisponiveis;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list show through the getter.
	 */
	public void setFormasDisponiveis(List<FormaPagamento> formasDisponiveis)
	{
		this.formasDisponiveis = formasDisponiveis;
	}
	
	/**
	 * Replaces any previous list with a new ArrayList in array order. An array of two objects
	 * gives a list of size 2, and an empty array gives an empty list. Each element must be a JSON
	 * object, or getJSONObject throws JSONException.
	 */
	public void setFormasDisponiveis(JSONArray formasDisponiveis) throws JSONException
	{
		this.formasDisponiveis = new ArrayList<FormaPagamento>();
		
		for(int i = 0; i < formasDisponiveis.length(); i ++)
			this.formasDisponiveis.add(new FormaPagamento(formasDisponiveis.getJSONObject(i)));
	}

	public List<FormaPagamento> getFormasSelecionadas()
	{
		return formasSelecionadas;
	}

	public void setFormasSelecionadas(List<FormaPagamento> formasSelecionadas)
	{
		this.formasSelecionadas = formasSelecionadas;
	}
	
	/**
	 * Same conversion as setFormasDisponiveis(JSONArray), applied to the selected list.
	 */
	public void setFormasSelecionadas(JSONArray formasSelecionadas) throws JSONException
	{
		this.formasSelecionadas = new ArrayList<FormaPagamento>();
		
		for(int i = 0; i < formasSelecionadas.length(); i ++)
			this.formasSelecionadas.add(new FormaPagamento(formasSelecionadas.getJSONObject(i)));
	}

	public boolean isPossuiAdiantamento()
	{
		return possuiAdiantamento;
	}

	public void setPossuiAdiantamento(boolean possuiAdiantamento)
	{
		this.possuiAdiantamento = possuiAdiantamento;
	}

	@Override
	public String toString() 
	{
		return "CarregarFormasPagamentoResposta [valorItens=" + valorItens + ", pagamentos=" + pagamentos
				+ ", diferenca=" + diferenca + ", formasDisponiveis=" + formasDisponiveis + ", formasSelecionadas="
				+ formasSelecionadas + ", possuiAdiantamento=" + possuiAdiantamento + "]";
	}
}
