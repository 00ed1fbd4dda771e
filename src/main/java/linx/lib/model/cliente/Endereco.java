/*
 * Models a postal address: the constructor fills it from a server JSON object, the setters edit
 * it, and toJsonString or toJsonObject write it back out. Reading and writing use different key
 * styles. The constructor expects capitalized keys such as "Logradouro", while both writers emit
 * lower-camel keys such as "logradouro", so writer output cannot be fed back into the constructor.
 * The id field is neither read from nor written to JSON, and operacao is only written.
 */
package linx.lib.model.cliente;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class Endereco {

    /**
     * Package-private, unlike the other fields, so classes in this package can reach it without
     * the accessor.
     */
    int id;
    private String logradouro;
    private String bairro;
    private String cidade;
    private String cep;
    private String uf;
    private String complemento;
    private String nroEndereco;
    private String operacao;

    public Endereco() {
    }

    /**
     * Leaves nroEndereco and operacao null; id is set here, although JSON parsing never sets it.
     */
    public Endereco(int id, String logradouro, String bairro, String cidade, String cep, String uf, String complemento) {
        this.id = id;
        this.logradouro = logradouro;
        this.bairro = bairro;
        this.cidade = cidade;
        this.cep = cep;
        this.uf = uf;
        this.complemento = complemento;
    }

    /**
     * Requires all seven keys, checked in the order NroEndereco, Cep, Cidade, Complemento,
     * Logradouro, Uf, Bairro. The first missing one throws a JSONException, and the fields after
     * it stay unset. getString turns a non-string value into its text, e.g. a numeric NroEndereco
     * of 120 becomes "120". id stays 0 and operacao stays null.
     */
    public Endereco(JSONObject response) throws JSONException, ParseException {

        if (response.has(EnderecoKeys.NROENDE)) {
            setNroEndereco(response.getString(EnderecoKeys.NROENDE));
        } else {
            throw new JSONException("Missing key: " + "\"" + EnderecoKeys.NROENDE + "\"" + ".");
        }

        if (response.has(EnderecoKeys.CEP)) {
            setCep(response.getString(EnderecoKeys.CEP));
        } else {
            throw new JSONException("Missing key: " + "\"" + EnderecoKeys.CEP + "\"" + ".");
        }

        if (response.has(EnderecoKeys.CIDADE)) {
            setCidade(response.getString(EnderecoKeys.CIDADE));
        } else {
            throw new JSONException("Missing key: " + "\"" + EnderecoKeys.CIDADE + "\"" + ".");
        }

        if (response.has(EnderecoKeys.COMPLEMENTO)) {
            setComplemento(response.getString(EnderecoKeys.COMPLEMENTO));
        } else {
            throw new JSONException("Missing key: " + "\"" + EnderecoKeys.COMPLEMENTO + "\"" + ".");
        }

        if (response.has(EnderecoKeys.LOGRADOURO)) {
            setLogradouro(response.getString(EnderecoKeys.LOGRADOURO));
        } else {
            throw new JSONException("Missing key: " + "\"" + EnderecoKeys.LOGRADOURO + "\"" + ".");
        }

        if (response.has(EnderecoKeys.UF)) {
            setUf(response.getString(EnderecoKeys.UF));
        } else {
            throw new JSONException("Missing key: " + "\"" + EnderecoKeys.UF + "\"" + ".");
        }

        if (response.has(EnderecoKeys.BAIRRO)) {
            setBairro(response.getString(EnderecoKeys.BAIRRO));
        } else {
            throw new JSONException("Missing key: " + "\"" + EnderecoKeys.BAIRRO + "\"" + ".");
        }
    }

    /**
     * Getters and Setters
     **/

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogradouro() {
        return logradouro;
    }

    public void setLogradouro(String logradouro) {
        this.logradouro = logradouro;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getOperacao() {
        return operacao;
    }

    /**
     * Only this setter fills operacao; no constructor sets it.
     */
    public void setOperacao(String operacao) {
        this.operacao = operacao;
    }

    public String getNroEndereco() {
        return nroEndereco;
    }

    public void setNroEndereco(String nroEndereco) {
        this.nroEndereco = nroEndereco;
    }

    /**
     * Produces the text of the same eight-key object that toJsonObject builds. Any null field is
     * dropped because put removes a key given null, so an address with no operacao has no
     * "operacao" key.
     */
    public String toJsonString() throws JSONException {
        JSONObject enderecoJson = new JSONObject();
        enderecoJson.put("logradouro", getLogradouro());
        enderecoJson.put("bairro", getBairro());
        enderecoJson.put("cidade", getCidade());
        enderecoJson.put("cep", getCep());
        enderecoJson.put("uf", getUf());
        enderecoJson.put("complemento", getComplemento());
        enderecoJson.put("nroEndereco", getNroEndereco());
        enderecoJson.put("operacao", getOperacao());

        return enderecoJson.toString();
    }

    /**
     * Keep these keys in step with toJsonString, which repeats the same puts rather than calling
     * this method.
     */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject enderecoJson = new JSONObject();
        enderecoJson.put("logradouro", getLogradouro());
        enderecoJson.put("bairro", getBairro());
        enderecoJson.put("cidade", getCidade());
        enderecoJson.put("cep", getCep());
        enderecoJson.put("uf", getUf());
        enderecoJson.put("complemento", getComplemento());
        enderecoJson.put("nroEndereco", getNroEndereco());
        enderecoJson.put("operacao", getOperacao());

        return enderecoJson;
    }

    /**
     * Class that implements the controllers to manage constants
     */
    private static class EnderecoKeys {

        /**
         * Used only by the JSON constructor; the two writers use their own lower-case literals.
         */
        private static final String NROENDE = "NroEndereco";
        private static final String CEP = "Cep";
        private static final String CIDADE = "Cidade";
        private static final String UF = "Uf";
        private static final String BAIRRO = "Bairro";
        private static final String LOGRADOURO = "Logradouro";
        private static final String COMPLEMENTO = "Complemento";

    }
}
