/*
 * Carries a user code and a branch for a request that loads service orders, and serializes them as
 * a JSON string with the keys Filial and CodigoUsuario. The branch is nested using the Filial's
 * own toJson output, so filial must be set before toJsonString is called.
 */
package linx.lib.model.ordemServico.atendimentoOs;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class CarregarOrdensServicoChamada {

	private String codigoUsuario;
	private Filial filial;
	
	// Sets e Gets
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

    /**
     * Returns the serialized text rather than the JSONObject. With org.json, putting a null
     * codigoUsuario leaves the CodigoUsuario key out of the result.
     */
    public String toJsonString() throws JSONException {
        JSONObject obj = new JSONObject();

        obj.put(CarregarOrdensServicoChamadaKeys.FILIAL, this.filial.toJson());
        obj.put(CarregarOrdensServicoChamadaKeys.CODIGO_USUARIO, this.codigoUsuario);

        return obj.toString();
    }
	
	@Override
	public String toString() {
		return "CarregarOrdensServicoChamada [filial=" + filial + ", " +
                "codigoUsuario=" + codigoUsuario + "]";
	}

    // Chaves de persistencia
    private static class CarregarOrdensServicoChamadaKeys {
        private static final String FILIAL = "Filial",
                                    CODIGO_USUARIO = "CodigoUsuario";
    }
}
