/*
 * Request that sends one customer record together with a user code, a mode and a branch; callers
 * set all four fields and then call toJson to get the request body.
 */
package linx.lib.model.cliente;

import br.linx.dmscore.model.checkin.buscarClienteCheckin.Cliente;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class ManterDadosClienteChamada {

    /**
     * The field codigousuario of class
     */
    private String codigoUsuario;

    /**
     * The field modo of class
     */
    private String modo;

    /**
     * The field cliente of class
     */
    private Cliente cliente;

    /**
     * The field filial of class
     */
    private Filial filial;

    /**
     * Constructor
     */
    public ManterDadosClienteChamada() {
    }

    public String getCodigoUsuario() {
        return this.codigoUsuario;
    }

    public void setCodigoUsuario(String codigoUsuario) {
        this.codigoUsuario = codigoUsuario;
    }

    public String getModo() {
        return this.modo;
    }

    public void setModo(String modo) {
        this.modo = modo;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public Filial getFilial() {
        return filial;
    }

    public void setFilial(Filial filial) {
        this.filial = filial;
    }

    /**
     * Set both cliente and filial before calling this, since toJson calls methods on them and a
     * null one throws a NullPointerException. The customer is sent as the string returned by
     * Cliente.toString, not as a nested object. The branch is nested as the object returned by
     * Filial.toJsonObject. A null codigoUsuario or modo just drops that key.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jObj = new JSONObject();
        jObj.put(ChamadaManterDadosClienteKeys.CODIGO_USUARIO, this.codigoUsuario);
        jObj.put(ChamadaManterDadosClienteKeys.MODO, this.modo);
        jObj.put(ChamadaManterDadosClienteKeys.CLIENTE, this.cliente.toString());
        jObj.put(ChamadaManterDadosClienteKeys.FILIAL, this.filial.toJsonObject());
        return jObj;
    }

    /**
     * Includes cliente and filial through their own toString, so its content depends on those
     * classes.
     */
    @Override
    public String toString() {
        return "ManterDadosClienteChamada [codigoUsuario=" + codigoUsuario + ", modo=" + modo + ", cliente=" + cliente + ", filial=" + filial
                + "]";
    }

    /**
     * Class that implements the controllers to manage constants
     */
    private static class ChamadaManterDadosClienteKeys {
        /**
         * Keys of the outgoing JSON; their spelling and case are exact.
         */
        private static final String CODIGO_USUARIO = "CodigoUsuario";
        private static final String MODO = "Modo";
        private static final String CLIENTE = "Cliente";
        private static final String FILIAL = "Filial";
    }

}
