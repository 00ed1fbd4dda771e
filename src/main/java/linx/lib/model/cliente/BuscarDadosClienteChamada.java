/*
 * Request holding the cgcCpf, tpPessoa and codigoCliente values of a customer lookup, written as
 * one JSON object with keys from the private key class.
 */
package linx.lib.model.cliente;

import org.json.JSONException;
import org.json.JSONObject;

public class BuscarDadosClienteChamada {

    /**
     * The field cgcCpf of class
     */
    private String cgcCpf;

    /**
     * The field tppessoa of class
     */
    private String tpPessoa;
    /**
     * The field codigocliente of class
     */
    private int codigoCliente;

    /**
     * Constructor
     */
    public BuscarDadosClienteChamada() {
    }

    public String getCgcCpf() {
        return this.cgcCpf;
    }

    public void setCgcCpf(String cgcCpf) {
        this.cgcCpf = cgcCpf;
    }

    public String getTpPessoa() {
        return this.tpPessoa;
    }

    public void setTpPessoa(String tpPessoa) {
        this.tpPessoa = tpPessoa;
    }

    public int getCodigoCliente() {
        return this.codigoCliente;
    }

    public void setCodigoCliente(int codigoCliente) {
        this.codigoCliente = codigoCliente;
    }

    /**
     * codigoCliente is an int, so it is always written, as 0 when never set. The two strings are
     * left out when null, because put removes a key given a null value. The keys are spelled
     * "Cgccpf" and "Tppessoa", with lower-case inner letters, unlike the field names.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jObj = new JSONObject();
        jObj.put(BuscarDadosClienteChamadaKeys.CGC_CPF, this.cgcCpf);
        jObj.put(BuscarDadosClienteChamadaKeys.TIPO_PESSOA, this.tpPessoa);
        jObj.put(BuscarDadosClienteChamadaKeys.CODIGO_CLIENTE, this.codigoCliente);
        return jObj;
    }

    @Override
    public String toString() {
        return "BuscarDadosClienteChamada [cgcCpf=" + cgcCpf + ", tppessoa=" + tpPessoa + ", codigoCliente=" + codigoCliente
                + "]";
    }

    /**
     * Class that implements the controllers to manage constants
     */
    private static class BuscarDadosClienteChamadaKeys {
        /**
         * Changing any spelling here changes the JSON that toJson produces.
         */
        private static final String CGC_CPF = "Cgccpf";
        private static final String TIPO_PESSOA = "Tppessoa";
        private static final String CODIGO_CLIENTE = "CodigoCliente";
    }

}
