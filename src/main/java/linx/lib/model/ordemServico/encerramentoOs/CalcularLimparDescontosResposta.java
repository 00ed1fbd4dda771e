/*
 * Reads the reply to the discount request from JSON. The base RespostaServico is built from the
 * nested Resposta object, and then three required top-level keys are read. A missing key stops
 * construction with a JSONException that names that key, so a built object always has all three
 * fields set from the input.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

public class CalcularLimparDescontosResposta extends RespostaServico
{
	private static class CalcularLimparDescontosRespostaKeys
	{
		private static final String FUNCAO_APROVACAO = "FuncaoAprovacao";
		private static final String PRE_OBSERVACAO = "PreObservacao";
		private static final String CODIGO_REQUISICAO_APROVACAO = "CodigoRequisicaoAprovacao";
	}
	
	private int funcaoAprovacao;
	private String preObservacao;
	private String codigoRequisicaoAprovacao;
	
	/**
	 * super runs first, so a missing Resposta object throws before any of the three keys is
	 * checked.
	 */
	public CalcularLimparDescontosResposta(JSONObject json) throws JSONException
	{
		super(json.getJSONObject("Resposta"));
		
		// Keys are checked in the order FuncaoAprovacao, PreObservacao, CodigoRequisicaoAprovacao,
		// and only the first missing one is reported. For example, when only PreObservacao is
		// absent, the message is Missing key: "PreObservacao".
		if(json.has(CalcularLimparDescontosRespostaKeys.FUNCAO_APROVACAO))
			setFuncaoAprovacao(json.getInt(CalcularLimparDescontosRespostaKeys.FUNCAO_APROVACAO));
		else throw new JSONException("Missing key: " + "\"" + CalcularLimparDescontosRespostaKeys.FUNCAO_APROVACAO + "\".");
		if(json.has(CalcularLimparDescontosRespostaKeys.PRE_OBSERVACAO))
			setPreObservacao(json.getString(CalcularLimparDescontosRespostaKeys.PRE_OBSERVACAO));
		else throw new JSONException("Missing key: " + "\"" + CalcularLimparDescontosRespostaKeys.PRE_OBSERVACAO + "\".");
		if(json.has(CalcularLimparDescontosRespostaKeys.CODIGO_REQUISICAO_APROVACAO))
			setCodigoRequisicaoAprovacao(json.getString(CalcularLimparDescontosRespostaKeys.CODIGO_REQUISICAO_APROVACAO));
		else throw new JSONException("Missing key: " + "\"" + CalcularLimparDescontosRespostaKeys.CODIGO_REQUISICAO_APROVACAO + "\".");
	}

	public int getFuncaoAprovacao()
	{
		return funcaoAprovacao;
	}

	public void setFuncaoAprovacao(int funcaoAprovacao) 
	{
		this.funcaoAprovacao = funcaoAprovacao;
	}

	public String getPreObservacao() 
	{
		return preObservacao;
	}

	public void setPreObservacao(String preObservacao) 
	{
		this.preObservacao = preObservacao;
	}

	public String getCodigoRequisicaoAprovacao()
	{
		return codigoRequisicaoAprovacao;
	}

	public void setCodigoRequisicaoAprovacao(String codigoRequisicaoAprovacao)
	{
		this.codigoRequisicaoAprovacao = codigoRequisicaoAprovacao;
	}
}
