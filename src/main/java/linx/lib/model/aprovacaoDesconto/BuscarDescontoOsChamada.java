/*
 * Collects search filters for discounts on service orders (client name, order code, plate, branch,
 * requester) and serializes them with toJson into one JSON object. The branch travels as a nested
 * object built by Filial.toJsonObject.
 */
package linx.lib.model.aprovacaoDesconto;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class BuscarDescontoOsChamada {
    private static class BuscarDescontoOsChamadaKeys {
        private static final String NOME_CLIENTE = "NomeCliente";
        private static final String CODIGO_OS = "CodigoOs";
        private static final String PLACA = "Placa";
        private static final String FILIAL = "Filial";
        private static final String SOLICITANTE = "Solicitante";
    }


    private String nomeCliente;
    private String codigoOs;
    private String placa;
    private Filial filial;
    /**
     * Write-only here: it has a setter but no getter and reaches the server only through toJson.
     */
    private String solicitante;

    public void setNomeCliente(String nomeCliente) {
        this.nomeCliente = nomeCliente;
    }

    public String getNomeCliente() {
        return nomeCliente;
    }

    public void setCodigoOs(String codigoOs) {
        this.codigoOs = codigoOs;
    }

    public String getCodigoOs() {
        return codigoOs;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getPlaca() {
        return placa;
    }

    public void setFilial(Filial filial) {
        this.filial = filial;
    }

    public Filial getFilial() {
        return filial;
    }

    public void setSolicitante(String solicitante) {
        this.solicitante = solicitante;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();

        obj.put(BuscarDescontoOsChamadaKeys.NOME_CLIENTE, nomeCliente);
        obj.put(BuscarDescontoOsChamadaKeys.CODIGO_OS, codigoOs);
        obj.put(BuscarDescontoOsChamadaKeys.PLACA, placa);
        // A null filial is passed as null, which org.json treats as removing the key, so no
        // "Filial" entry appears. Any filter left null is omitted in the same way.
        obj.put(BuscarDescontoOsChamadaKeys.FILIAL, filial != null ? filial.toJsonObject() : null);
        obj.put(BuscarDescontoOsChamadaKeys.SOLICITANTE, solicitante);

        return obj;
    }
}
