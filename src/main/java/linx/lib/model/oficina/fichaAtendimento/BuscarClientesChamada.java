/*
 * Carries a client search request: five optional client filters, a result interval and a branch.
 * The JSON constructor reads them from the same layout that toJsonObject writes, with the filters
 * nested under "Cliente" and the interval and branch as sibling objects. The two methods must
 * therefore keep their key names in step.
 */
package linx.lib.model.oficina.fichaAtendimento;

import linx.lib.model.empresaRevenda.Filial;
import linx.lib.model.venda.avaliacaoSeminovo.IntervaloResultado;

import org.json.JSONException;
import org.json.JSONObject;

public class BuscarClientesChamada {

    private String codigoCliente;

    private String nomeCliente;

    private String cpfCNPJ;

    private String telefone;

    private String dddTelefone;

    private IntervaloResultado intervaloResultado;

    private Filial filial;

    public String getCodigoCliente() {
        return codigoCliente;
    }

    public void setCodigoCliente(String codigoCliente) {
        this.codigoCliente = codigoCliente;
    }

    public IntervaloResultado getIntervaloResultado() {
        return intervaloResultado;
    }

    public void setIntervaloResultado(IntervaloResultado intervaloResultado) {
        this.intervaloResultado = intervaloResultado;
    }

    public Filial getFilial() {
        return filial;
    }

    public void setFilial(Filial filial) {
        this.filial = filial;
    }

    public BuscarClientesChamada() {
    }

    /**
     * Exceptions here are not wrapped. A JSONException from a missing key, or any exception from
     * the IntervaloResultado or Filial constructors, reaches the caller unchanged.
     */
    public BuscarClientesChamada(JSONObject jsonBuscarCliente) throws JSONException, Exception {
        carregarDadosJson(jsonBuscarCliente);
    }

    private void carregarDadosJson(JSONObject jsonBuscarCliente) throws JSONException, Exception {

        // "Cliente" is required, and getJSONObject throws without it. Each of the five filters
        // inside it is optional, and an absent key leaves that field null.
        JSONObject jsonCliente = jsonBuscarCliente.getJSONObject(BuscarClientesChamadaKeys.CLIENTE);
        if (jsonCliente.has(BuscarClientesChamadaKeys.CODIGO_CLIENTE))
            setCodigoCliente(jsonCliente.getString(BuscarClientesChamadaKeys.CODIGO_CLIENTE));

        if (jsonCliente.has(BuscarClientesChamadaKeys.CPFCNPJ))
            setCpfCNPJ(jsonCliente.getString(BuscarClientesChamadaKeys.CPFCNPJ));

        if (jsonCliente.has(BuscarClientesChamadaKeys.DDD_TELEFONE))
            setDddTelefone(jsonCliente.getString(BuscarClientesChamadaKeys.DDD_TELEFONE));

        if (jsonCliente.has(BuscarClientesChamadaKeys.NOME_CLIENTE))
            setNomeCliente(jsonCliente.getString(BuscarClientesChamadaKeys.NOME_CLIENTE));

        if (jsonCliente.has(BuscarClientesChamadaKeys.TELEFONE))
            setTelefone(jsonCliente.getString(BuscarClientesChamadaKeys.TELEFONE));

        // IntervaloResultado and Filial are required as well, because getJSONObject throws when
        // the key is missing or does not hold an object.
        JSONObject jsonIntervaloResultado = jsonBuscarCliente.getJSONObject(BuscarClientesChamadaKeys.INTERVALO_RESULTADO);
        if (jsonIntervaloResultado != null)
            setIntervaloResultado(new IntervaloResultado(jsonIntervaloResultado));

        JSONObject jsonFilial = jsonBuscarCliente.getJSONObject(BuscarClientesChamadaKeys.FILIAL);
        if (jsonFilial != null) {
            // Only the CodigoFilial and Bandeira strings of the branch object are used.
            setFilial(new Filial(jsonFilial.getString("CodigoFilial"), jsonFilial.getString("Bandeira")));
        }

    }

    /**
     * filial and intervaloResultado must be set first, because both getters are dereferenced.
     * Client filters that are null are dropped, since JSONObject.put removes a key given a null
     * value. With only nomeCliente set, "Cliente" becomes {"NomeCliente":"..."}, and the parser
     * reads that back with the other four fields null.
     */
    public JSONObject toJsonObject() throws JSONException {

        JSONObject jsonBuscarCliente = new JSONObject();

        JSONObject jsonCliente = new JSONObject();
        jsonCliente.put(BuscarClientesChamadaKeys.CODIGO_CLIENTE, this.getCodigoCliente());
        jsonCliente.put(BuscarClientesChamadaKeys.NOME_CLIENTE, this.getNomeCliente());
        jsonCliente.put(BuscarClientesChamadaKeys.CPFCNPJ, this.getCpfCNPJ());
        jsonCliente.put(BuscarClientesChamadaKeys.TELEFONE, this.getTelefone());
        jsonCliente.put(BuscarClientesChamadaKeys.DDD_TELEFONE, this.getDddTelefone());
        jsonBuscarCliente.put(BuscarClientesChamadaKeys.CLIENTE, jsonCliente);

        jsonBuscarCliente.put(BuscarClientesChamadaKeys.FILIAL, this.getFilial().toJsonObject());
        jsonBuscarCliente.put(BuscarClientesChamadaKeys.INTERVALO_RESULTADO, this.getIntervaloResultado()
                .toJsonObject());

        return jsonBuscarCliente;
    }

    /**
     * JSON keys are case sensitive. CPFCNPJ and DDDTelefone use all-caps prefixes that must match
     * the input exactly.
     */
    private class BuscarClientesChamadaKeys {

        private static final String NOME_CLIENTE = "NomeCliente";
        private static final String CODIGO_CLIENTE = "CodigoCliente";
        private static final String CLIENTE = "Cliente";
        private static final String CPFCNPJ = "CPFCNPJ";
        private static final String INTERVALO_RESULTADO = "IntervaloResultado";
        private static final String FILIAL = "Filial";
        private static final String TELEFONE = "Telefone";
        private static final String DDD_TELEFONE = "DDDTelefone";

    }

    public String getNomeCliente() {
        return nomeCliente;
    }

    public void setNomeCliente(String nomeCliente) {
        this.nomeCliente = nomeCliente;
    }

    public String getCpfCNPJ() {
        return cpfCNPJ;
    }

    public void setCpfCNPJ(String cpfCNPJ) {
        this.cpfCNPJ = cpfCNPJ;
    }

    public String getDddTelefone() {
        return dddTelefone;
    }

    public void setDddTelefone(String dddTelefone) {
        this.dddTelefone = dddTelefone;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

}
