/*
 * Parses the response of a seminovo evaluation search. The constructor reads the nested Resposta
 * object and wraps each element of AvaliacoesSeminovos in an AvaliacaoSeminovo. It then reads the
 * record total and three boolean flags. The setters for resposta and totalRegistros check their
 * input and throw, so construction fails on a negative total.
 */
package linx.lib.model.venda.avaliacaoSeminovo;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.Resposta;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuscarAvaliacaoSeminovoResposta
{
	/**
	 * Resposta, AvaliacoesSeminovos, TotalRegistros and the three boolean keys are all required,
	 * since org.json's getters throw JSONException when a key is missing or has the wrong type.
	 */
	public BuscarAvaliacaoSeminovoResposta(JSONObject jsonObject) throws Exception 
	{
		JSONObject respostaKey = jsonObject.getJSONObject(BuscarAvaliacaoSeminovoRespostaKeys.RESPOSTA);
		JSONArray avaliacaoSeminovosKey = jsonObject.getJSONArray(BuscarAvaliacaoSeminovoRespostaKeys.AVALIACOES_SEMINOVOS);
		
		if(respostaKey != null)
		{
			setResposta(new Resposta(respostaKey));
		}

		if(avaliacaoSeminovosKey != null)
		{
			List<AvaliacaoSeminovo> avaliacaoSeminovos = new ArrayList<AvaliacaoSeminovo>();
			
			// Evaluations keep their array order, and each element must be a JSON object.
			for (int i = 0; i < avaliacaoSeminovosKey.length(); i++)
			{
				JSONObject avaliacaoSeminovoKey = avaliacaoSeminovosKey.getJSONObject(i);

				if(avaliacaoSeminovoKey != null)
				{
					AvaliacaoSeminovo avaliacaoSeminovo = new AvaliacaoSeminovo(avaliacaoSeminovoKey);
					avaliacaoSeminovos.add(avaliacaoSeminovo);
				}
			}	
			
			setAvaliacoesSeminovos(avaliacaoSeminovos);
		}

		setTotalRegistros(jsonObject.getInt(BuscarAvaliacaoSeminovoRespostaKeys.TOTAL_REGISTROS));
		// Writes the total back as a string, for example "12", into the input's nested Resposta
		// JSON object, so the caller's JSONObject is changed. This happens after the Resposta
		// instance was already built from that object.
		respostaKey.put(BuscarAvaliacaoSeminovoRespostaKeys.TOTAL_REGISTROS, String.valueOf(getTotalRegistros()));
		// getBoolean accepts JSON booleans or the strings "true" and "false" in any letter case.
		setUsuarioVendedor(jsonObject.getBoolean(BuscarAvaliacaoSeminovoRespostaKeys.USUARIO_VENDEDOR));
		setUsuarioAvaliador(jsonObject.getBoolean(BuscarAvaliacaoSeminovoRespostaKeys.USUARIO_AVALIADOR));
		setIncluirPedidoMobile(jsonObject.getBoolean(BuscarAvaliacaoSeminovoRespostaKeys.INCLUIR_PEDIDO_MOBILE));
    }

	public List<AvaliacaoSeminovo> getAvaliacoesSeminovos() {
		return avaliacoesSeminovos;
	}

	public void setAvaliacoesSeminovos(List<AvaliacaoSeminovo> avaliacoesSeminovos) {
		this.avaliacoesSeminovos = avaliacoesSeminovos;
	}

	public Resposta getResposta() {
		return resposta;
	}

	public int getTotalRegistros() {
		return totalRegistros;
	}
	
	public boolean isUsuarioVendedor()
    {
        return usuarioVendedor;
    }

    public void setUsuarioVendedor(boolean usuarioVendedor)
    {
        this.usuarioVendedor = usuarioVendedor;
    }

    public boolean isUsuarioAvaliador()
    {
        return usuarioAvaliador;
    }

    public void setUsuarioAvaliador(boolean usuarioAvaliador)
    {
        this.usuarioAvaliador = usuarioAvaliador;
    }
  
	public boolean isIncluirPedidoMobile()
    {
        return incluirPedidoMobile;
    }

    public void setIncluirPedidoMobile(boolean incluirPedidoMobile)
    {
        this.incluirPedidoMobile = incluirPedidoMobile;
    }

    /**
     * Leaves resposta and the evaluation list null, the total at 0 and all three flags false.
     */
    public BuscarAvaliacaoSeminovoResposta()
	{
	}
	
    public void setResposta(Resposta resposta) throws Exception 
	{
		if(resposta == null)
		{
			throw new Exception("Objeto Resposta não pode ser nulo.");
		}
		else
		{
			this.resposta = resposta;
		}
	}

	/**
	 * Zero is accepted; any negative total, such as -1, throws instead of being stored.
	 */
	public void setTotalRegistros(int totalRegistros) throws Exception 
	{
		if(totalRegistros < 0)
		{
			throw new Exception("O campo 'TotalRegistros' é menor que zero.");
		}
		else
		{
			this.totalRegistros = totalRegistros;
		}
	}

	private Resposta resposta;
	private List<AvaliacaoSeminovo> avaliacoesSeminovos;
	private int totalRegistros;
    private boolean usuarioVendedor;
    private boolean usuarioAvaliador;
    private boolean incluirPedidoMobile;

    private static class BuscarAvaliacaoSeminovoRespostaKeys
    {
        private static final String RESPOSTA = "Resposta";
        private static final String AVALIACOES_SEMINOVOS = "AvaliacoesSeminovos";
        private static final String TOTAL_REGISTROS = "TotalRegistros";
        private static final String USUARIO_VENDEDOR = "UsuarioVendedor";
        private static final String USUARIO_AVALIADOR = "UsuarioAvaliador";
        private static final String INCLUIR_PEDIDO_MOBILE = "IncluirPedidoMobile";
    }
}
