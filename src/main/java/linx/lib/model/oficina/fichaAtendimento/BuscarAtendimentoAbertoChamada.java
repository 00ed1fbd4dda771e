/*
 * Carries three parts: a client, a branch and a result interval. It can be loaded from JSON
 * through the constructor or turned into JSON with toJsonObject. Each part delegates to its own
 * class for its nested object.
 */
package linx.lib.model.oficina.fichaAtendimento;

import linx.lib.model.empresaRevenda.Filial;
import linx.lib.model.venda.avaliacaoSeminovo.IntervaloResultado;

import org.json.JSONException;
import org.json.JSONObject;

public class BuscarAtendimentoAbertoChamada {

    private ClienteAtendimentoAberto cliente;
    private Filial filial;
    private IntervaloResultado intervaloResultado;

    public BuscarAtendimentoAbertoChamada() {
    }

    public BuscarAtendimentoAbertoChamada(JSONObject jsonAtendimentoAberto) throws JSONException {
        carregarDadosJson(jsonAtendimentoAberto);
    }

    /**
     * The client is read from "ClienteAtendimentoAberto", or from "Cliente" as written by
     * toJsonObject. Parsing runs top to bottom, and the first failure stops it and is
     * thrown to the caller as a JSONException.
     */
    private void carregarDadosJson(JSONObject jsonAtendimentoAberto) throws JSONException {

        try {
            // When both keys are present, ClienteAtendimentoAberto wins. When neither is present,
            // getJSONObject("Cliente") throws and the catch below turns that into a JSONException.
            String chaveCliente = jsonAtendimentoAberto.has(AtendimentoAbertoKeys.CLIENTE_ATENDIMENTO_ABERTO)
                    ? AtendimentoAbertoKeys.CLIENTE_ATENDIMENTO_ABERTO : AtendimentoAbertoKeys.CLIENTE;
            setCliente(new ClienteAtendimentoAberto(jsonAtendimentoAberto.getJSONObject(chaveCliente)));
            JSONObject jsonFilial = jsonAtendimentoAberto.getJSONObject(AtendimentoAbertoKeys.FILIAL);
            // Only the CodigoFilial and Bandeira strings of the branch object are used here.
            setFilial(new Filial(jsonFilial.getString("CodigoFilial"), jsonFilial.getString("Bandeira")));
            setIntervaloResultado(new IntervaloResultado(jsonAtendimentoAberto.getJSONObject(AtendimentoAbertoKeys.INTERVALO_RESULTADO)));
        } catch (Exception ex) {
            // Every exception type, including runtime ones such as NullPointerException, is
            // rethrown as a JSONException that carries only the original message. The original
            // exception is not attached as the cause.
            throw new JSONException(ex.getMessage());
        }
    }

    /**
     * All three parts must be set before calling, because each getter's result is dereferenced.
     * The client goes under "Cliente", the key the parser falls back to.
     */
    public JSONObject toJsonObject() throws JSONException {

        JSONObject jsonAtendimentoAberto = new JSONObject();

        jsonAtendimentoAberto.put(AtendimentoAbertoKeys.CLIENTE, getCliente().toJsonObject());
        jsonAtendimentoAberto.put(AtendimentoAbertoKeys.FILIAL, getFilial().toJsonObject());
        jsonAtendimentoAberto.put(AtendimentoAbertoKeys.INTERVALO_RESULTADO, getIntervaloResultado().toJsonObject());

        return jsonAtendimentoAberto;
    }

    private class AtendimentoAbertoKeys {

        private static final String CLIENTE_ATENDIMENTO_ABERTO = "ClienteAtendimentoAberto";
        private static final String CLIENTE = "Cliente";
        private static final String INTERVALO_RESULTADO = "IntervaloResultado";
        private static final String FILIAL = "Filial";

    }

    public ClienteAtendimentoAberto getCliente() {
        return cliente;
    }

    public void setCliente(ClienteAtendimentoAberto cliente) {
        this.cliente = cliente;
    }

    public Filial getFilial() {
        return filial;
    }

    public void setFilial(Filial filial) {
        this.filial = filial;
    }

    public IntervaloResultado getIntervaloResultado() {
        return intervaloResultado;
    }

    public void setIntervaloResultado(IntervaloResultado intervaloResultado) {
        this.intervaloResultado = intervaloResultado;
    }

}
