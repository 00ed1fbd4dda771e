/*
 * Request to change a vehicle's owner. The vehicle is identified by chassis, and the new client is
 * given by code and name. toJson writes the three fields under "Chassi", "CodigoCliente" and
 * "NomeCliente".
 */
package linx.lib.model.oficina.veiculo;

import org.json.JSONException;
import org.json.JSONObject;

public class TrocarProprietarioVeiculoChamada {

    private static class TrocarProprietarioVeiculoChamadaKeys {
        private static final String CHASSI = "Chassi";
        private static final String CODIGO_CLIENTE = "CodigoCliente";
        private static final String NOME_CLIENTE = "NomeCliente";
    }

    public TrocarProprietarioVeiculoChamada() {

    }

    private String chassi;
    /**
     * A primitive, so it defaults to 0 and is always written.
     */
    private int codigoCliente;
    private String nomeCliente;

    /**
     * A null chassi or nomeCliente is left out of the object, because org.json's put removes a key
     * when given null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jObj = new JSONObject();
        jObj.put(TrocarProprietarioVeiculoChamadaKeys.CHASSI, this.chassi);
        jObj.put(TrocarProprietarioVeiculoChamadaKeys.CODIGO_CLIENTE, this.codigoCliente);
        jObj.put(TrocarProprietarioVeiculoChamadaKeys.NOME_CLIENTE, this.nomeCliente);
        return jObj;
    }

    public String getChassi() {
        return chassi;
    }

    public void setChassi(String chassi) {
        this.chassi = chassi;
    }

    public int getCodigoCliente() {
        return codigoCliente;
    }

    public void setCodigoCliente(int codigoCliente) {
        this.codigoCliente = codigoCliente;
    }

    public String getNomeCliente() {
        return nomeCliente;
    }

    public void setNomeCliente(String nomeCliente) {
        this.nomeCliente = nomeCliente;
    }

    @Override
    public String toString() {
        return "TrocarProprietarioVeiculoChamada [chassi=" + chassi
                + ", codigoCliente=" + codigoCliente + ", nomeCliente="
                + nomeCliente + "]";
    }
}
