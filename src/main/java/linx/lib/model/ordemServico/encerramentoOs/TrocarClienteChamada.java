/*
 * Holds the request for changing the client on a service order and turns it into a JSON object. A
 * caller fills the fields through the setters and then calls toJson, which writes each field under
 * the key held in TrocarClienteChamadaKeys. The branch is nested as the object returned by
 * Filial.toJsonObject, and the other values are plain strings. toJson needs filial to be set
 * first. The other fields may be left unset.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class TrocarClienteChamada
{
	/**
	 * Names the JSON keys that toJson writes. These names must match the keys the receiving side
	 * reads, so renaming a value here changes the request.
	 */
	public static class TrocarClienteChamadaKeys
	{
		public static final String FILIAL = "Filial";
		public static final String CODIGO_OS = "CodigoOs";
		public static final String USUARIO = "Usuario";
		public static final String TIPO_SERVICO = "TipoServico";
		public static final String CODIGO_CLIENTE = "CodigoCliente";
		public static final String TIPO_CLIENTE = "TipoCliente";
	}

	private Filial filial;
	private String codigoOs;
	private String usuario;
	private String tipoServico;
	private String codigoCliente;
	private String tipoCliente;

	/**
	 * Builds a new object on every call, so later setter calls do not change objects already
	 * returned. If filial is null, the first put fails with a NullPointerException before any key
	 * is written. With org.json, a null string field makes put remove that key, so the key is left
	 * out instead of being written as null.
	 */
	public JSONObject toJson() throws JSONException
	{
		JSONObject jojb = new JSONObject();

		jojb.put(TrocarClienteChamadaKeys.FILIAL, this.filial.toJsonObject());
		jojb.put(TrocarClienteChamadaKeys.CODIGO_OS, this.codigoOs);
		jojb.put(TrocarClienteChamadaKeys.USUARIO, this.usuario);
		jojb.put(TrocarClienteChamadaKeys.TIPO_SERVICO, this.tipoServico);
		jojb.put(TrocarClienteChamadaKeys.CODIGO_CLIENTE, this.codigoCliente);
		jojb.put(TrocarClienteChamadaKeys.TIPO_CLIENTE, this.tipoCliente);

		return jojb;
	}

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

	public String getTipoServico() {
		return tipoServico;
	}

	public void setTipoServico(String tipoServico) {
		this.tipoServico = tipoServico;
	}

	public String getCodigoCliente() {
		return codigoCliente;
	}

	public void setCodigoCliente(String codigoCliente) {
		this.codigoCliente = codigoCliente;
	}

	public String getTipoCliente() {
		return tipoCliente;
	}

	public void setTipoCliente(String tipoCliente) {
		this.tipoCliente = tipoCliente;
	}

	/**
	 * filial is printed through its own toString, not through toJsonObject.
	 */
	@Override
	public String toString()
	{
		return "TrocarClienteChamada [filial=" + this.filial + ", codigoOs=" + this.codigoOs + ", usuario="
				+ this.usuario + ", tipoServico=" + this.tipoServico + ", codigoCliente=" + this.codigoCliente
				+ ", tipoCliente=" + this.tipoCliente + "]";
	}
}
