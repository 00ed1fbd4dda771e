/*
 * Collects the data of a customer service form through validating setters and serializes it in one
 * step with toJsonObject. There is no JSON constructor, so callers fill every field. Several
 * setters normalize as they store: phone setters strip formatting and split the two-digit area
 * code into a companion DDD field, and empty or null text becomes "" or a default. Bad phone or
 * email input raises IllegalArgumentException and leaves the old values untouched. Because the
 * phone setters write the DDD fields themselves, a later phone setter call overwrites a DDD set
 * directly.
 */
package linx.lib.model.oficina.fichaAtendimento;

import android.util.Patterns;

import org.json.JSONException;
import org.json.JSONObject;

public class FichaAtendimento {

    private static class FichaAtendimentoKeys {
        private static final String NOME_CLIENTE = "NomeCliente";
        private static final String SEXO = "Sexo";
        private static final String DDD_TELEFONE = "DDDTelefone";
        private static final String TELEFONE = "Telefone";
        private static final String DDD_CELULAR = "DDDCelular";
        private static final String CELULAR = "Celular";
        private static final String DDD_TELEFONE_COMERCIAL = "DDDTelefoneComercial";
        private static final String TELEFONE_COMERCIAL = "TelefoneComercial";
        private static final String RAMAL = "Ramal";
        private static final String EMAIL = "Email";
        private static final String CPF_CNPJ = "cpfCnpj";
        private static final String INTERESSE_NOVO = "InteresseNovo";
        private static final String CODIGO_FAMILIA_VEICULO = "CodigoFamiliaVeiculo";
        private static final String CODIGO_ORIGEM_TRAFEGO = "CodigoOrigemTrafego";
        private static final String CODIGO_FORMA_CONTATO = "CodigoFormaContato";
        private static final String CODIGO_SUBTIPO_CONTATO = "CodigoSubTipoContato";
        private static final String CODIGO_CONSULTOR_VENDA = "CodigoConsultorVenda";
        private static final String CLIENTE_INDICOU_VENDEDOR = "ClienteIndicouVendedor";
        private static final String CODIGO_USUARIO = "CodigoUsuario";
        private static final String CODIGO_CLIENTE = "CodigoCliente";
        private static final String OBSERVACAO = "Observacao";
        private static final String CLIENTE_MARCA = "ClienteMarca";
        private static final String MARCA_VEICULO_ATUAL = "MarcaVeiculoAtual";
        private static final String MODELO_VEICULO_ATUAL = "ModeloVeiculoAtual";
    }

    // Variables ===============================================================

    private Integer codigoCliente;
    private String nomeCliente;
    private String sexo;
    private String dddTelefone;
    private String telefone;
    private String dddCelular;
    private String celular;
    private String dddTelefoneComercial;
    private String telefoneComercial;
    private String ramal;
    private String email;
    private long cpfCnpj;
    private boolean interesseNovo;
    private String codigoFamiliaVeiculo;
    private String codigoOrigemTrafego;
    private String codigoFormaContato;
    private String codigoSubTipoContato;
    private String codigoConsultorVenda;
    private boolean clienteIndicouVendedor;
    private String codigoUsuario;
    private String observacao;
    private String clienteMarca;
    private String marcaVeiculoAtual;
    private String modeloVeiculoAtual;

    /**
     * Character class matching parentheses, hyphens and whitespace; every match is removed before
     * the length check. Any other character, such as a dot or plus sign, is kept and counts toward
     * the length.
     */
    private static final String REGEXP_PHONE = "[\\(\\)\\-\\s]";

    public static final String SEXO_FEMININO = "F";
    public static final String SEXO_MASCULINO = "M";
    /**
     * Value that setSexo stores when it receives null.
     */
    public static final String SEXO_NAO_INFORMADO = "I";

    // Methods =================================================================

    public JSONObject toJsonObject() throws JSONException {
        // Writes every field under its key. JSONObject.put removes the mapping when the value is
        // null, so fields never set, such as codigoCliente or the phone fields of a fresh
        // instance, are left out instead of appearing as JSON null. cpfCnpj and the two boolean
        // fields are primitives, so they are always written, defaulting to 0 and false.
        JSONObject json = new JSONObject();

        json.put(FichaAtendimentoKeys.CODIGO_CLIENTE, getCodigoCliente());
        json.put(FichaAtendimentoKeys.CELULAR, getCelular());
        json.put(FichaAtendimentoKeys.CODIGO_CONSULTOR_VENDA, getCodigoConsultorVenda());
        json.put(FichaAtendimentoKeys.CLIENTE_INDICOU_VENDEDOR, isClienteIndicouVendedor());
        json.put(FichaAtendimentoKeys.CODIGO_FAMILIA_VEICULO, getCodigoFamiliaVeiculo());
        json.put(FichaAtendimentoKeys.CODIGO_FORMA_CONTATO, getCodigoFormaContato());
        json.put(FichaAtendimentoKeys.CODIGO_ORIGEM_TRAFEGO, getCodigoOrigemTrafego());
        json.put(FichaAtendimentoKeys.CODIGO_SUBTIPO_CONTATO, getCodigoSubTipoContato());
        json.put(FichaAtendimentoKeys.CODIGO_USUARIO, getCodigoUsuario());
        json.put(FichaAtendimentoKeys.DDD_CELULAR, getDddCelular());
        json.put(FichaAtendimentoKeys.DDD_TELEFONE, getDddTelefone());
        json.put(FichaAtendimentoKeys.DDD_TELEFONE_COMERCIAL, getDddTelefoneComercial());
        json.put(FichaAtendimentoKeys.EMAIL, getEmail());
        json.put(FichaAtendimentoKeys.CPF_CNPJ, getCpfCnpj());
        json.put(FichaAtendimentoKeys.INTERESSE_NOVO, getInteresseNovo());
        json.put(FichaAtendimentoKeys.NOME_CLIENTE, getNomeCliente());
        json.put(FichaAtendimentoKeys.OBSERVACAO, getObservacao());
        json.put(FichaAtendimentoKeys.RAMAL, getRamal());
        json.put(FichaAtendimentoKeys.SEXO, getSexo());
        json.put(FichaAtendimentoKeys.TELEFONE, getTelefone());
        json.put(FichaAtendimentoKeys.TELEFONE_COMERCIAL, getTelefoneComercial());
        json.put(FichaAtendimentoKeys.CLIENTE_MARCA, getClienteMarca());
        json.put(FichaAtendimentoKeys.MARCA_VEICULO_ATUAL, getMarcaVeiculoAtual());
        json.put(FichaAtendimentoKeys.MODELO_VEICULO_ATUAL, getModeloVeiculoAtual());

        return json;
    }

    public String getMarcaVeiculoAtual() {
        return marcaVeiculoAtual;
    }

    /**
     * An empty string is stored as ""; any other value, whitespace included, is stored unchanged.
     * Null throws NullPointerException from length().
     */
    public void setMarcaVeiculoAtual(String marcaVeiculoAtual) {
        if (marcaVeiculoAtual.length() == 0) {
            this.marcaVeiculoAtual = "";
        } else {
            this.marcaVeiculoAtual = marcaVeiculoAtual;
        }
    }

    public String getModeloVeiculoAtual() {
        return modeloVeiculoAtual;
    }

    /**
     * Same rule as setMarcaVeiculoAtual: empty becomes "" and null throws NullPointerException.
     */
    public void setModeloVeiculoAtual(String modeloVeiculoAtual) {
        if (modeloVeiculoAtual.length() == 0) {
            this.modeloVeiculoAtual = "";
        } else {
            this.modeloVeiculoAtual = modeloVeiculoAtual;
        }
    }

    public String getNomeCliente() {
        return nomeCliente;
    }

    /**
     * Rejects only the empty string, so a name made of spaces passes. Null throws
     * NullPointerException from length() rather than IllegalArgumentException.
     */
    public void setNomeCliente(String nomeCliente) throws IllegalArgumentException {
        if (nomeCliente.length() == 0)
            throw new IllegalArgumentException("Nome do Cliente em branco.");

        this.nomeCliente = nomeCliente;
    }

    public String getSexo() {
        return sexo;
    }

    /**
     * Null falls back to SEXO_NAO_INFORMADO. Any other string, including one that is not F, M or
     * I, is stored as given.
     */
    public void setSexo(String sexo) {
        if (sexo == null) {
            this.sexo = SEXO_NAO_INFORMADO;
        } else {
            this.sexo = sexo;
        }
    }

    public String getDddTelefone() {
        return dddTelefone;
    }

    /**
     * Accepts "" because setTelefone passes it when clearing the number; only null is refused.
     */
    public void setDddTelefone(String dddTelefone) throws IllegalArgumentException {
        if (dddTelefone == null)
            throw new IllegalArgumentException("Nenhum DDD do Telefone encontrado.");

        this.dddTelefone = dddTelefone;
    }

    public String getTelefone() {
        return telefone;
    }

    /**
     * Empty input clears both the number and its DDD. Otherwise formatting is stripped and exactly
     * 10 characters must remain: "(11) 3456-7890" becomes "1134567890", the first two characters
     * "11" go to dddTelefone and the last eight "34567890" to telefone. Any other length throws
     * before either field changes.
     */
    public void setTelefone(String telefone) throws IllegalArgumentException {
        if (telefone.length() == 0) {
            setDddTelefone("");
            this.telefone = "";
        } else {
            String tempPhone = telefone.replaceAll(REGEXP_PHONE, "");
            // Counts the characters left after stripping, not digits, so leftover non-digit
            // characters still pass if the total is 10.
            if (tempPhone.length() == 10) {
                setDddTelefone(tempPhone.substring(0, 2));
                this.telefone = tempPhone.substring(2, 10);
            } else {
                throw new IllegalArgumentException("Número de Telefone inválido.");
            }
        }
    }

    public String getDddCelular() {
        return dddCelular;
    }

    public void setDddCelular(String dddCelular) throws IllegalArgumentException {
        if (dddCelular == null)
            throw new IllegalArgumentException("Nenhum DDD do Celular encontrado.");

        this.dddCelular = dddCelular;
    }

    public String getCelular() {
        return celular;
    }

    /**
     * Works like setTelefone but requires 11 characters after stripping. "(11) 98765-4321" gives
     * "11987654321", so dddCelular is "11" and celular is the nine characters "987654321". A
     * 10-character landline is rejected here.
     */
    public void setCelular(String celular) throws IllegalArgumentException {
        if (celular.length() == 0) {
            setDddCelular("");
            this.celular = "";
        } else {
            String tempPhone = celular.replaceAll(REGEXP_PHONE, "");
            if (tempPhone.length() == 11) {
                setDddCelular(tempPhone.substring(0, 2));
                this.celular = tempPhone.substring(2, 11);
            } else {
                throw new IllegalArgumentException("Número de Celular inválido.");
            }
        }
    }

    public String getDddTelefoneComercial() {
        return dddTelefoneComercial;
    }

    public void setDddTelefoneComercial(String dddTelefoneComercial) throws IllegalArgumentException {
        if (dddTelefoneComercial == null)
            throw new IllegalArgumentException("Nenhum DDD do Telefone Comercial encontrado.");

        this.dddTelefoneComercial = dddTelefoneComercial;
    }

    public String getTelefoneComercial() {
        return telefoneComercial;
    }

    /**
     * Same 10-character rule and split as setTelefone, writing dddTelefoneComercial and
     * telefoneComercial. Empty input clears both.
     */
    public void setTelefoneComercial(String telefoneComercial) throws IllegalArgumentException {
        if (telefoneComercial.length() == 0) {
            setDddTelefoneComercial("");
            this.telefoneComercial = "";
        } else {
            String tempPhone = telefoneComercial.replaceAll(REGEXP_PHONE, "");
            if (tempPhone.length() == 10) {
                setDddTelefoneComercial(tempPhone.substring(0, 2));
                this.telefoneComercial = tempPhone.substring(2, 10);
            } else {
                throw new IllegalArgumentException("Número de Telefone Comercial inválido.");
            }
        }
    }

    public String getRamal() {
        return ramal;
    }

    /**
     * Empty input is stored as ""; null throws NullPointerException from length().
     */
    public void setRamal(String ramal) {
        if (ramal.length() == 0) {
            this.ramal = "";
        } else {
            this.ramal = ramal;
        }
    }

    public String getEmail() {
        return email;
    }

    /**
     * Empty input clears the address. Any other value must fully match Android's
     * Patterns.EMAIL_ADDRESS, otherwise IllegalArgumentException is thrown and the previous email
     * is kept.
     */
    public void setEmail(String email) throws IllegalArgumentException {
        if (email.length() == 0) {
            this.email = "";
        } else {
            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                this.email = email;
            } else {
                throw new IllegalArgumentException("Endereço de E-mail inválido.");
            }
        }
    }

    public long getCpfCnpj() {
        return cpfCnpj;
    }

    /**
     * Makes no range or digit-count check. The value is held and serialized as a long, so a
     * document number's leading zeros are not kept.
     */
    public void setCpfCnpj(long cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean getInteresseNovo() {
        return interesseNovo;
    }

    /**
     * Takes a Boolean so null can be rejected with a message before unboxing into the primitive
     * field, where it would throw NullPointerException. Until this is called the field is false.
     */
    public void setInteresseNovo(Boolean interesseNovo) throws IllegalArgumentException {
        if (interesseNovo == null)
            throw new IllegalArgumentException("Nenhum Interesse encontrado.");

        this.interesseNovo = interesseNovo;
    }

    public String getCodigoFamiliaVeiculo() {
        return codigoFamiliaVeiculo;
    }

    /**
     * Makes no check, unlike most code setters here: null and "" are both stored.
     */
    public void setCodigoFamiliaVeiculo(String codigoFamiliaVeiculo) throws IllegalArgumentException {
        this.codigoFamiliaVeiculo = codigoFamiliaVeiculo;
    }

    public String getCodigoOrigemTrafego() {
        return codigoOrigemTrafego;
    }

    public void setCodigoOrigemTrafego(String codigoOrigemTrafego) throws IllegalArgumentException {
        // Rejects only the empty string, so a blank string passes. Null throws
        // NullPointerException from equals.
        if (codigoOrigemTrafego.equals(""))
            throw new IllegalArgumentException("Nenhuma Origem de Tráfego selecionada.");

        this.codigoOrigemTrafego = codigoOrigemTrafego;
    }

    public String getCodigoFormaContato() {
        return codigoFormaContato;
    }

    public void setCodigoFormaContato(String codigoFormaContato) throws IllegalArgumentException {
        // Same check as setCodigoOrigemTrafego.
        if (codigoFormaContato.equals(""))
            throw new IllegalArgumentException("Nenhum Tipo do Tráfego selecionado.");

        this.codigoFormaContato = codigoFormaContato;
    }

    public String getCodigoSubTipoContato() {
        return codigoSubTipoContato;
    }

    public void setCodigoSubTipoContato(String codigoSubTipoContato) throws IllegalArgumentException {
        // Stores any value, null or "" included.
        this.codigoSubTipoContato = codigoSubTipoContato;
    }

    public String getCodigoConsultorVenda() {
        return codigoConsultorVenda;
    }

    /**
     * Rejects only null; an empty string is accepted.
     */
    public void setCodigoConsultorVenda(String codigoConsultorVenda) throws IllegalArgumentException {
        if (codigoConsultorVenda == null)
            throw new IllegalArgumentException("Nenhum Consultor de Venda selecionado.");

        this.codigoConsultorVenda = codigoConsultorVenda;
    }

    public String getCodigoUsuario() {
        return codigoUsuario;
    }

    public void setCodigoUsuario(String codigoUsuario) throws IllegalArgumentException {
        // Rejects only null; an empty string is accepted.
        if (codigoUsuario == null)
            throw new IllegalArgumentException("Nenhum Código de Usuário encontrado.");

        this.codigoUsuario = codigoUsuario;
    }

    public Integer getCodigoCliente() {
        return codigoCliente;
    }

    /**
     * May be null, in which case toJsonObject omits the key.
     */
    public void setCodigoCliente(Integer codigoCliente) {
        this.codigoCliente = codigoCliente;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        // Null becomes "", so once this setter has run toJsonObject always writes the key.
        if (observacao == null) {
            this.observacao = "";
        } else {
            this.observacao = observacao;
        }
    }

    public boolean isClienteIndicouVendedor() {
        return clienteIndicouVendedor;
    }

    public void setClienteIndicouVendedor(boolean clienteIndicouVendedor) {
        this.clienteIndicouVendedor = clienteIndicouVendedor;
    }

    public String getClienteMarca() {
        return clienteMarca;
    }

    /**
     * Stores the value as given, null included.
     */
    public void setClienteMarca(String clienteExternoMarca) {
        this.clienteMarca = clienteExternoMarca;
    }

    /**
     * Lists every field for debugging output; null fields print as the text null.
     */
    @Override
    public String toString() {
        return "FichaAtendimento [codigoCliente=" + codigoCliente + ", nomeCliente=" + nomeCliente
                + ", sexo=" + sexo + ", dddTelefone=" + dddTelefone + ", telefone=" + telefone
                + ", dddCelular=" + dddCelular + ", celular=" + celular + ", dddTelefoneComercial="
                + dddTelefoneComercial + ", telefoneComercial=" + telefoneComercial + ", ramal="
                + ramal + ", email=" + email + ", cpfCnpj=" + cpfCnpj + ", interesseNovo="
                + interesseNovo + ", codigoFamiliaVeiculo=" + codigoFamiliaVeiculo
                + ", codigoOrigemTrafego=" + codigoOrigemTrafego + ", codigoFormaContato="
                + codigoFormaContato + ", codigoSubTipoContato=" + codigoSubTipoContato
                + ", codigoConsultorVenda=" + codigoConsultorVenda + ", clienteIndicouVendedor="
                + clienteIndicouVendedor + ", codigoUsuario=" + codigoUsuario
                + ", observacao=" + observacao + ", clienteMarca=" + clienteMarca
                + ", marcaVeiculoAtual=" + marcaVeiculoAtual + ", modeloVeiculoAtual="
                + modeloVeiculoAtual + "]";
    }

}
