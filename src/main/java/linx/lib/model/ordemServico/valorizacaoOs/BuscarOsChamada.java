/*
 * Request payload for searching service orders by customer name, order code, plate, chassis and
 * status, within a branch and a result range. toJson flattens these into one JSON object and nests
 * the branch and the range through their own toJsonObject methods.
 */
package linx.lib.model.ordemServico.valorizacaoOs;

import linx.lib.model.empresaRevenda.Filial;
import linx.lib.model.general.IntervaloResultado;

import org.json.JSONException;
import org.json.JSONObject;

public class BuscarOsChamada {
    private IntervaloResultado intervaloResultado;
    private String nomeCliente;
    private String codigoOs;
    private String placa;
    private String chassi;
    private String status;
    private Filial filial;

    public IntervaloResultado getIntervaloResultado() {
        return intervaloResultado;
    }

    public void setIntervaloResultado(IntervaloResultado intervaloResultado) {
        this.intervaloResultado = intervaloResultado;
    }

    public String getNomeCliente() {
        return nomeCliente;
    }

    public void setNomeCliente(String nomeCliente) {
        this.nomeCliente = nomeCliente;
    }

    public String getCodigoOs() {
        return codigoOs;
    }

    public void setCodigoOs(String codigoOs) {
        this.codigoOs = codigoOs;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public Filial getFilial() {
        return filial;
    }

    public void setFilial(Filial filial) {
        this.filial = filial;
    }

    public void setChassi(String chassi) {
        this.chassi = chassi;
    }

    public String getChassi() {
        return chassi;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * filial and intervaloResultado must be set, because their toJsonObject is called. A null
     * String field is not written at all, since org.json's put with a null value removes the key.
     * For example, with only placa and the two objects set, the output holds only Placa, Filial
     * and IntervaloResultado.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put(BuscarOsChamadaKeys.NOME_CLIENTE, this.nomeCliente);
        jsonObject.put(BuscarOsChamadaKeys.CODIGO_OS, this.codigoOs);
        jsonObject.put(BuscarOsChamadaKeys.PLACA, this.placa);
        jsonObject.put(BuscarOsChamadaKeys.FILIAL, this.filial.toJsonObject());
        jsonObject.put(BuscarOsChamadaKeys.CHASSI, this.chassi);
        jsonObject.put(BuscarOsChamadaKeys.STATUS, this.status);
        jsonObject.put(BuscarOsChamadaKeys.INTERVALO_RESULTADO, this.intervaloResultado.toJsonObject());

        return jsonObject;
    }

    /**
     * Key names of the search request as written to the JSON.
     */
    private static class BuscarOsChamadaKeys {
        private static final String NOME_CLIENTE = "NomeCliente";
        private static final String CODIGO_OS = "CodigoOs";
        private static final String PLACA = "Placa";
        private static final String CHASSI = "Chassi";
        private static final String FILIAL = "Filial";
        private static final String STATUS = "Status";
        private static final String INTERVALO_RESULTADO = "IntervaloResultado";
    }
}
