/*
 * Request for looking up a single vehicle by chassis, plate and branch code. The fields are plain
 * strings set one by one, and toJson copies them into a JSON object.
 */
package linx.lib.model.oficina.veiculo;

import org.json.JSONException;
import org.json.JSONObject;

public class BuscarVeiculoChamada {

    private static class BuscarVeiculoChamadaKeys {
        private static final String CHASSI = "Chassi";
        private static final String PLACA = "Placa";
        private static final String CODIGO_FILIAL="CodigoFilial";
    }

    private String chassi;

    private String placa;

    private String codigoFilial;

    public String getChassi() {
        return chassi;
    }

    public void setChassi(String chassi) {
        this.chassi = chassi;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getCodigoFilial() {
        return codigoFilial;
    }

    public void setCodigoFilial(String codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    /**
     * org.json's put removes a key when the value is null, so unset fields are left out of the
     * object instead of being sent as JSON null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jObj = new JSONObject();
        jObj.put(BuscarVeiculoChamadaKeys.CHASSI, chassi);
        jObj.put(BuscarVeiculoChamadaKeys.PLACA, placa);
        jObj.put(BuscarVeiculoChamadaKeys.CODIGO_FILIAL, codigoFilial);
        return jObj;
    }

    @Override
    public String toString() {
        return "BuscarVeiculoVWChamada [chassi=" + chassi + ", placa=" + placa + ", codigoFilial =" + codigoFilial+ "]";
    }
}
