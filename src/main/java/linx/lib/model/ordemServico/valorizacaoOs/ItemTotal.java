/*
 * Builds a holder of three amount strings (discount, tax and item total) from a JSON object. It
 * fails with a JSONException when any of the three keys is absent and turns an empty value into
 * "0". Values stay as strings, and nothing here parses or sums them.
 */
package linx.lib.model.ordemServico.valorizacaoOs;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemTotal
{
	private String valorDesconto;
	private String valorImposto;
	private String TotalItem;
	
	public String getValorDesconto()
	{
		return valorDesconto;
	}

	public void setValorDesconto(String valorDesconto)
	{
		this.valorDesconto = valorDesconto;
	}

	public String getValorImposto()
	{
		return valorImposto;
	}

	public void setValorImposto(String valorImposto)
	{
		this.valorImposto = valorImposto;
	}

	public String getTotalItem()
	{
		return TotalItem;
	}

	public void setTotalItem(String totalItem)
	{
		TotalItem = totalItem;
	}
	
	
	/**
	 * Each key is checked in order, so the first missing one is named in the exception and later
	 * keys are not read. An empty string becomes BigDecimal.ZERO.toString(), which is "0", so
	 * {"ValorDesconto":"","ValorImposto":"1.5","TotalItem":"10"} yields valorDesconto "0" and
	 * keeps the other two as given.
	 */
	public ItemTotal(JSONObject json) throws JSONException
	{
		if(json.has(ItemTotalKeys.VALOR_DESCONTO))
			setValorDesconto(json.getString(ItemTotalKeys.VALOR_DESCONTO).isEmpty()? BigDecimal.ZERO.toString() :  json.getString(ItemTotalKeys.VALOR_DESCONTO) );
		else
			throw new JSONException("Missing key: \"" + ItemTotalKeys.VALOR_DESCONTO + "\".");
		if(json.has(ItemTotalKeys.VALOR_IMPOSTO))
			setValorImposto(json.getString(ItemTotalKeys.VALOR_IMPOSTO).isEmpty()? BigDecimal.ZERO.toString() : json.getString(ItemTotalKeys.VALOR_IMPOSTO));
		else
			throw new JSONException("Missing key: \"" + ItemTotalKeys.VALOR_IMPOSTO + "\".");
		if(json.has(ItemTotalKeys.TOTAL_ITEM))
			setTotalItem(json.getString(ItemTotalKeys.TOTAL_ITEM).isEmpty() ? BigDecimal.ZERO.toString() : json.getString(ItemTotalKeys.TOTAL_ITEM));
		else
			throw new JSONException("Missing key: \"" + ItemTotalKeys.TOTAL_ITEM + "\".");
		
	}

	@Override
	public String toString()
	{
		return "ItemTotal [valorDesconto=" + valorDesconto + ", valorImposto=" + valorImposto + ", TotalItem=" + TotalItem + "]";
	}
	
	/**
	 * These are the key names expected in the JSON, so changing one changes what the constructor
	 * accepts.
	 */
	private class ItemTotalKeys
	{
		public static final String VALOR_DESCONTO = "ValorDesconto";
		public static final String VALOR_IMPOSTO = "ValorImposto";
		public static final String TOTAL_ITEM = "TotalItem";
	}
}
