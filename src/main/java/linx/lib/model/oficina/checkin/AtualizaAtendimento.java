/*
 * Collects a forecast date string, a customer-waits value, a contact number and a branch, and
 * serializes them into one JSON object whose Filial entry is the branch's own JSON. There is no
 * parser here, only setters and toJson.
 */
package linx.lib.model.oficina.checkin;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class AtualizaAtendimento
{
	private String dtaPrevisao;
	private String clienteAguarda;
	private int contato;
	private Filial filial;
	
	public AtualizaAtendimento()
	{
	}
	
	public String getDtaPrevisao()
	{
		return dtaPrevisao;
	}
	
	public void setDtaPrevisao(String dtaPrevisao)
	{
		this.dtaPrevisao = dtaPrevisao;
	}
	
	public String getClienteAguarda()
	{
		return clienteAguarda;
	}
	
	public void setClienteAguarda(String clienteAguarda)
	{
		this.clienteAguarda = clienteAguarda;
	}
	
	public int getContato()
	{
		return contato;
	}
	
	public void setContato(int contato)
	{
		this.contato = contato;
	}
	
	public Filial getFilial()
	{
		return this.filial;
	}
	
	public void setFilial(Filial filial)
	{
		this.filial = filial;
	}
	
	/**
	 * filial must be set first, since its toJsonObject is called directly and a null filial throws
	 * NullPointerException; a null date or waits string is dropped by put, and contato is written
	 * as 0 if never set.
	 */
	public JSONObject toJson() throws JSONException
	{
		JSONObject object = new JSONObject();
		object.put(AtualizaAtendimentoKeys.DTA_PREVISAO, dtaPrevisao);
		object.put(AtualizaAtendimentoKeys.CLIENTE_AGUARDA, clienteAguarda);
		object.put(AtualizaAtendimentoKeys.CONTATO, contato);
		object.put(AtualizaAtendimentoKeys.FILIAL, filial.toJsonObject());
		
		return object;
	}
	
	private static class AtualizaAtendimentoKeys
	{
		private static final String DTA_PREVISAO = "DtaPrevisao";
		private static final String CLIENTE_AGUARDA = "ClienteAguarda";
		private static final String CONTATO = "Contato";
		private static final String FILIAL = "Filial";
	}
}
