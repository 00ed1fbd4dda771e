/*
 * Reads a reply holding one OrdemServicoDetalhada and an EnviadoCaixa flag. Both keys are
 * required, and a missing one stops construction with a JSONException that names it. The base
 * RespostaServico is built from the nested Resposta object first.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

public class CarregarOsResposta extends RespostaServico
{
	private static class CarregarOsRespostaKeys
	{
		private static final String ORDENS_SERVICO_DETALHADAS = "OrdemServicoDetalhada";
		private static final String ENVIADO_CAIXA = "EnviadoCaixa";
	}
	public static final int VALIDADE_OPERACAO = 10;
	public static final String NOME_OPERACAO = "carregarOsResposta";

	private OrdemServicoDetalhada ordemServicoDetalhada;
	private boolean enviadoCaixa;
	
	public OrdemServicoDetalhada getOrdemServicoDetalhada()
	{
		return ordemServicoDetalhada;
	}
	
	public void setOrdemServicoDetalhada(OrdemServicoDetalhada ordemServicoDetalhada) 
	{
		this.ordemServicoDetalhada = ordemServicoDetalhada;
	}
	
	public boolean isEnviadoCaixa() 
	{
		return enviadoCaixa;
	}

	public void setEnviadoCaixa(boolean enviadoCaixa) 
	{
		this.enviadoCaixa = enviadoCaixa;
	}

	public CarregarOsResposta(JSONObject json) throws JSONException
	{
		super(json.getJSONObject("Resposta"));
		
		// The value is read with getString and then parsed by new JSONObject, so it must yield
		// JSON object text. Text that does not parse throws JSONException.
		if(json.has(CarregarOsRespostaKeys.ORDENS_SERVICO_DETALHADAS))
			setOrdemServicoDetalhada(new OrdemServicoDetalhada(new JSONObject(json.getString(CarregarOsRespostaKeys.ORDENS_SERVICO_DETALHADAS))));
		else
			throw new JSONException("Missing key: " + "\"" + CarregarOsRespostaKeys.ORDENS_SERVICO_DETALHADAS + "\".");
		// Checked after the order, so when both keys are missing the message names
		// OrdemServicoDetalhada.
		if(json.has(CarregarOsRespostaKeys.ENVIADO_CAIXA))
			setEnviadoCaixa(json.getBoolean(CarregarOsRespostaKeys.ENVIADO_CAIXA));
		else
			throw new JSONException("Missing key: " + "\"" + CarregarOsRespostaKeys.ENVIADO_CAIXA + "\".");		
	}

	@Override
	public String toString() 
	{
		return "CarregarOsResposta [ordemServicoDetalhada=" + ordemServicoDetalhada + ", enviadoCaixa=" + enviadoCaixa + "]";
	}
}
