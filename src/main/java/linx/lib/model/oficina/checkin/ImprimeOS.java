/*
 * Request for printing a service order and optionally e-mailing it, filled through setters and
 * serialized by toJson with the branch nested as an object.
 */
package linx.lib.model.oficina.checkin;

import linx.lib.model.empresaRevenda.Filial;

import lombok.Getter;
import lombok.Setter;

import org.json.JSONException;
import org.json.JSONObject;

@Getter
@Setter
public class ImprimeOS {

	private int codigoUsuario;
	private boolean email;
	private String listaEmail;
	private Filial filial;
	private int nroOS;
	private int nroAgenda;


	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		// filial must be set first or this throws NullPointerException; a null listaEmail drops
		// its key, while the int and boolean fields are always written.
		json.put(ImprimeOSKeys.FILIAL, filial.toJsonObject());
		json.put(ImprimeOSKeys.COD_USUARIO, codigoUsuario);
		json.put(ImprimeOSKeys.NRO_OS, nroOS);
		json.put(ImprimeOSKeys.NRO_AGENDA, nroAgenda);
		json.put(ImprimeOSKeys.EMAIL, email);
		json.put(ImprimeOSKeys.LISTA_EMAIL, listaEmail);

		return json;
	}

	/**
	 * Aliases of the Lombok-generated getCodigoUsuario and setCodigoUsuario, reading and writing
	 * the same field.
	 */
	public int getCodUsuario() {
		return codigoUsuario;
	}

	public void setCodUsuario(int codigoUsuario) {
		this.codigoUsuario = codigoUsuario;
	}

	/**
	 * Classe privada que armazena as constantes de nome de colunas.
	 */
	private static final class ImprimeOSKeys {
		private static final String EMAIL = "Email";
		private static final String LISTA_EMAIL = "ListaEmails";
		private static final String FILIAL = "Filial";
		private static final String NRO_OS = "NroOS";
		private static final String COD_USUARIO = "CodigoUsuario";
		/**
		 * nroAgenda is written under this key.
		 */
		private static final String NRO_AGENDA = "Contato";

	}
}
