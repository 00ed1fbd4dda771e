/*
 * Carries the inputs for a profitability calculation on a service order (branch, order code, user
 * and approval code) and turns them into the JSON request body.
 */
package linx.lib.model.aprovacaoDesconto;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class CalcularRentabilidadeChamada {
	private Filial filial;
	private String codigoOs;
	private String usuario;
	private String codigoAprovacao;

	public Filial getFilial() {
		return filial;
	}

	public void setFilial(Filial filial) {
		this.filial = filial;
	}

	public String getCodigoOs() {
		return codigoOs;
	}

	public void setCodigoOs(String codigoOs) {
		this.codigoOs = codigoOs;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getCodigoAprovacao() {
		return codigoAprovacao;
	}

	public void setCodigoAprovacao(String codigoAprovacao) {
		this.codigoAprovacao = codigoAprovacao;
	}

	/**
	 * filial must be non-null, since its toJsonObject result is nested under "Filial". Each string
	 * field goes under its own key, and org.json drops a key whose value is null, so unset codes
	 * are left out of the body.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject data = new JSONObject();
		data.put(CalcularRentabilidadeChamadaKeys.FILIAL, filial.toJsonObject());
		data.put(CalcularRentabilidadeChamadaKeys.CODIGO_OS, codigoOs);
		data.put(CalcularRentabilidadeChamadaKeys.USUARIO, usuario);
		data.put(CalcularRentabilidadeChamadaKeys.CODIGO_APROVACAO, codigoAprovacao);
		return data;
	}

	private static class CalcularRentabilidadeChamadaKeys {
		private static final String FILIAL = "Filial";
		private static final String CODIGO_OS = "CodigoOs";
		private static final String USUARIO = "Usuario";
		private static final String CODIGO_APROVACAO = "CodigoAprovacao";
	}
}
