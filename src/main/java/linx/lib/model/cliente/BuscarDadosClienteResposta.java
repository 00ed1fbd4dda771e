package linx.lib.model.cliente;

import br.linx.dmscore.model.checkin.buscarClienteCheckin.Cliente;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.RespostaServico;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuscarDadosClienteResposta extends RespostaServico {

    /**
     * The field cliente of class
     */
    private List<Cliente> cliente;


    public BuscarDadosClienteResposta(JSONObject response) throws JSONException, Exception {

        super(response.getJSONObject("Resposta"));

        // The "Cliente" key must exist. If its value is not an array, such as JSON null, no list
        // is built and getCliente returns null.
        if (response.has(BuscarDadosClienteRespostaKeys.CLIENTE)) {
            JSONArray arrayCliente = response.optJSONArray(BuscarDadosClienteRespostaKeys.CLIENTE);
            if (arrayCliente != null){
                setCliente(arrayCliente);
            }
        } else {
            throw new JSONException("Missing key: " + "\"" + BuscarDadosClienteRespostaKeys.CLIENTE + "\"" + ".");
        }
    }

    public List<Cliente> getCliente() {
        return cliente;
    }

    public void setCliente(List<Cliente> cliente) {
        this.cliente = cliente;
    }

    /**
     * Replaces any existing list. The new list holds exactly one Cliente per array element, read
     * from that element, so an empty array gives an empty list.
     */
    public void setCliente(JSONArray cliente) throws JSONException, Exception {
        this.cliente = new ArrayList<>();
        for(int i = 0; i < cliente.length(); i++){
            this.cliente.add(Cliente.Companion.fromJson(cliente.getJSONObject(i).toString()));
        }
    }

    @Override
    public String toString() {
        return "BuscarDadosClienteResposta [Cliente=" + cliente + "]";
    }

    /**
     * Class that implements the controllers to manage constants
     */
    private static class BuscarDadosClienteRespostaKeys {
        public static final String CLIENTE = "Cliente";
    }
}
