/*
 * Reads the reply to a customer save: the nested "Resposta" object goes to RespostaServico, and
 * the top-level "CodigoCliente" is required and kept as an int.
 */
package linx.lib.model.cliente;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

public class ManterDadosClienteResposta extends RespostaServico {

    /**
     * The field codigocliente of class
     */
    private int codigoCliente;

    /**
     * Constructor
     */
    public ManterDadosClienteResposta(JSONObject response) throws JSONException {
        super(response.getJSONObject("Resposta"));

        if (response.has(ManterDadosClienteRespostaKeys.CODIGO_CLIENTE)) {
            // The value is turned into text and then parsed, so 42 or "42" both give 42. A value
            // such as 42.5 or "abc" throws a NumberFormatException, which is unchecked and is not
            // a JSONException.
            setCodigoCliente(Integer.parseInt(response.get(ManterDadosClienteRespostaKeys.CODIGO_CLIENTE).toString()));
        } else {
            throw new JSONException("Missing key: " + "\"" + ManterDadosClienteRespostaKeys.CODIGO_CLIENTE + "\"" + ".");
        }
    }

    public int getCodigoCliente() {
        return this.codigoCliente;
    }

    public void setCodigoCliente(int codigoCliente) {
        this.codigoCliente = codigoCliente;
    }

    @Override
    public String toString() {
        return "ManterDadosClienteResposta [codigoCliente=" + codigoCliente + "]";
    }

    /**
     * Class that implements the controllers to manage constants
     */
    private static class ManterDadosClienteRespostaKeys {
        public static final String CODIGO_CLIENTE = "CodigoCliente";
    }

}
