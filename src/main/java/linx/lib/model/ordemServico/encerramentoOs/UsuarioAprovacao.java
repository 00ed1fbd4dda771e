/*
 * Holds the code and name of a user. The class can be built from the two values directly or read
 * from a JSON object with the keys in UsuarioAprovacaoKeys. Both keys are optional when reading.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import org.json.JSONException;
import org.json.JSONObject;

public class UsuarioAprovacao {

	public static class UsuarioAprovacaoKeys {
		public static final String CODIGO_USUARIO = "CodigoUsuario";
		public static final String NOME_USUARIO = "NomeUsuario";
	}

	private int codigoUsuario;
	private String nomeUsuario;
	
	/**
	 * Stores both values exactly as given, with no checks.
	 */
	public UsuarioAprovacao(int codigoUsuario, String nomeUsuario) {
		this.codigoUsuario = codigoUsuario;
		this.nomeUsuario = nomeUsuario;
	}
	
	/**
	 * A missing key leaves the field at its default: 0 for codigoUsuario and null for nomeUsuario.
	 * A key that is present but cannot be read as a number throws JSONException. For example,
	 * {"NomeUsuario":"X"} yields code 0 and name "X".
	 */
	public UsuarioAprovacao(JSONObject jojb) throws JSONException {
		if (jojb.has(UsuarioAprovacaoKeys.CODIGO_USUARIO)) {
			this.setCodigoUsuario(jojb.getInt(UsuarioAprovacaoKeys.CODIGO_USUARIO));
		}
		if (jojb.has(UsuarioAprovacaoKeys.NOME_USUARIO)) {
			this.setNomeUsuario(jojb.getString(UsuarioAprovacaoKeys.NOME_USUARIO));
		}
	}
	
	public int getCodigoUsuario() {
		return codigoUsuario;
	}
	public void setCodigoUsuario(int codigoUsuario) {
		this.codigoUsuario = codigoUsuario;
	}
	public String getNomeUsuario() {
		return nomeUsuario;
	}
	public void setNomeUsuario(String nomeUsuario) {
		this.nomeUsuario = nomeUsuario;
	}
	
	@Override
	public String toString() {
		return "UsuarioAprovacao [codigoUsuario=" + this.codigoUsuario + ", nomeUsuario=" + this.nomeUsuario + "]";
	}
}
