/*
 * Builds the request body for a seminovo evaluation search: the user code, the branch serialized
 * by Filial.toJsonObject, and a paging window nested as {"Inicio":..., "Quantidade":...} under
 * IntervaloResultado.
 */
package linx.lib.model.venda.avaliacaoSeminovo;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class BuscarAvaliacaoSeminovoChamada
{
	private Filial filial;
	private IntervaloResultado intervaloResultado;
	private String codigoUsuario;
		
	/**
	 * Both filial and intervaloResultado must be set before this call, because their getters are
	 * dereferenced directly. A null codigoUsuario makes org.json's put drop the CodigoUsuario key.
	 */
	public JSONObject toJsonObject() throws JSONException
	{
		JSONObject jsonIntervalo = new JSONObject();
		JSONObject jsonObject = new JSONObject();

		jsonIntervalo.put("Inicio", getIntervaloResultado().getInicio());
		jsonIntervalo.put("Quantidade", getIntervaloResultado().getQuantidade());		

		jsonObject.put(BuscarAvaliacaoSeminovoChamadaKeys.CODIGO_USUARIO, getCodigoUsuario());		
		jsonObject.put(BuscarAvaliacaoSeminovoChamadaKeys.FILIAL, getFilial().toJsonObject());
		jsonObject.put(BuscarAvaliacaoSeminovoChamadaKeys.INTERVALO_RESULTADO, jsonIntervalo);
		
		return jsonObject;
	}
	
	public Filial getFilial() {
		return filial;
	}

	public void setFilial(Filial filial) {
		this.filial = filial;
	}

	public IntervaloResultado getIntervaloResultado() {
		return intervaloResultado;
	}

	public void setIntervaloResultado(IntervaloResultado intervaloResultado) {
		this.intervaloResultado = intervaloResultado;
	}
	
	public String getCodigoUsuario()
	{
	    return codigoUsuario;
	}

	public void setCodigoUsuario(String codigoUsuario)
	{
	    this.codigoUsuario = codigoUsuario;
	}
	
    private static class BuscarAvaliacaoSeminovoChamadaKeys
    {
        private static final String FILIAL = "Filial";
        private static final String INTERVALO_RESULTADO = "IntervaloResultado";
        private static final String CODIGO_USUARIO = "CodigoUsuario";
    }
}
