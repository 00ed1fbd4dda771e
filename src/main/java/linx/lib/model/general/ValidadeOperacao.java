/*
 * Pairs an operation code, a user code and a branch code with a JSON payload and an expiry date.
 * isValido checks that date against the current time rounded down to the hour.
 */
package linx.lib.model.general;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidadeOperacao extends ModelBase
{
	/* PROPRIEDADES DA CLASSE */
	private String operacao       ;
	private String codigoUsuario  ;
	private JSONObject dados 	  ;
	private Date validade         ;
	private String codigoFilial	  ;
	
	public ValidadeOperacao()
	{	
	}
	
	public ValidadeOperacao(String To, String Login, JSONObject Dados, Date validade, String CodigoFilial)
	{
			this.operacao = To;
			this.codigoUsuario = Login;
			this.dados = Dados;
			this.validade = validade;
			this.codigoFilial = CodigoFilial;
	}

	/* GETTERS e SETTERS DAS PROPRIEDADES DA CLASSE */
	
	public String getOperacao() {
		return operacao;
	}

	public void setOperacao(String operacao) {
		this.operacao = operacao;
	}

	public String getCodigoUsuario() 
	{
		return this.codigoUsuario;		
	}

	public void setCodigoUsuario(String login) 
	{
		this.codigoUsuario = login;
	}
	
	public Date getValidade() {
		return validade;
	}

	public void setValidade(Date validade) {
		this.validade = validade;
	}
	
	/**
	 * Clears minutes and seconds of the current local time, but not milliseconds, then requires
	 * that value to be strictly before validade. With validade at 14:10, a call at 14:59 sees
	 * 14:00 and returns true, while a call at 15:05 sees 15:00 and returns false.
	 */
	public Boolean isValido()
	{
		Date now = new Date(); //Agora 
		now.setSeconds(0);
		now.setMinutes(0);
		
		if(now.compareTo(this.validade) < 0)
			return true;
		return false;
	}

	public JSONObject getDados() {
		return dados;
	}

	public void setDados(JSONObject dados) {
		this.dados = dados;
	}
	
	/**
	 * Text that is not a valid JSON object leaves an empty JSONObject instead of throwing.
	 */
	public void setDados(String dados)
	{
		try 
		{
			this.dados = new JSONObject(dados);
		} 
		catch (JSONException e)
		{
			this.dados = new JSONObject();
		}		
	}
	
	public void setValidade(long validade) {
		this.validade = new Date(validade);
	}

	public String getCodigoFilial() {
		return codigoFilial;
	}

	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
	}
}
