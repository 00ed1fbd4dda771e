/*
 * Pairs a Filial with a user code and serializes both together as one flat JSON object.
 */
package linx.lib.model.aprovacaoDesconto;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class UsuarioNotificacao {

	private Filial filial;
	private String codigoUsuario;

	public UsuarioNotificacao(Filial filial, String codigoUsuario) {
		super();
		this.filial = filial;
		this.codigoUsuario = codigoUsuario;
	}

	public Filial getFilial() {
		return filial;
	}

	public void setFilial(Filial filial) {
		this.filial = filial;
	}

	public String getCodigoUsuario() {
		return codigoUsuario;
	}

	public void setCodigoUsuario(String codigoUsuario) {
		this.codigoUsuario = codigoUsuario;
	}

	@Override
	public String toString() {
		return "UsuarioNotificacao [filial=" + filial + ", codigoUsuario=" + codigoUsuario + "]";
	}

	/**
	 * Adds CodigoUsuario to the object returned by filial.toJsonObject(), replacing any key of
	 * that name. A null filial throws NullPointerException.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject item = filial.toJsonObject();
		item.put("CodigoUsuario", codigoUsuario);
		return item;
	}

}
