/*
 * Carries the identity and phone contacts of a customer with an open service record. They are read
 * from and written to JSON under the same seven keys. Every key is mandatory in the JSON
 * constructor, and toJsonObject writes the fields in the same order.
 */
package linx.lib.model.oficina.fichaAtendimento;

import org.json.JSONException;
import org.json.JSONObject;

public class ClienteAtendimentoAberto {
    private Integer codigoCliente;
    private String nomeCliente;
    private String cPFCNPJ;
    private String dDDTelefone;
    private String telefone;
    private String dDDCelular;
    private String celular;

    /**
     * Construtor vazio
     */

    public ClienteAtendimentoAberto() {}

    /**
     * Each getInt or getString throws JSONException when its key is absent, so one missing field
     * stops the whole object. getInt also takes a numeric string such as "42" and boxes it to
     * Integer.
     */
    public ClienteAtendimentoAberto(JSONObject jsonObject) throws JSONException, Exception {
        setCodigoCliente(jsonObject.getInt("CodigoCliente"));
        setNomeCliente(jsonObject.getString("NomeCliente"));
        setcPFCNPJ(jsonObject.getString("CPFCNPJ"));
        setdDDTelefone(jsonObject.getString("DDDTelefone"));
        setTelefone(jsonObject.getString("Telefone"));
        setdDDCelular(jsonObject.getString("DDDCelular"));
        // This key is lowercase "celular" while the others are capitalized. toJsonObject uses the
        // same spelling, so both sides must change together.
        setCelular(jsonObject.getString("celular"));
    }

    public JSONObject toJsonObject() throws JSONException {
        JSONObject jObj = new JSONObject();

        // org.json's put removes the key when the value is null. A field left null, as after the
        // empty constructor, is therefore absent from the output, and that output would then fail
        // the JSON constructor.
        jObj.put("CodigoCliente", getCodigoCliente());
        jObj.put("NomeCliente", getNomeCliente());
        jObj.put("CPFCNPJ", getcPFCNPJ());
        jObj.put("DDDTelefone", getdDDTelefone());
        jObj.put("Telefone", getTelefone());
        jObj.put("DDDCelular", getdDDCelular());
        jObj.put("celular", getCelular());

        return jObj;
    }

    public Integer getCodigoCliente() {
        return codigoCliente;
    }

    public void setCodigoCliente(Integer codigoCliente) {
        this.codigoCliente = codigoCliente;
    }

    public String getNomeCliente() {
        return nomeCliente;
    }

    public void setNomeCliente(String nomeCliente) {
        this.nomeCliente = nomeCliente;
    }

    public String getcPFCNPJ() {
        return cPFCNPJ;
    }

    public void setcPFCNPJ(String cPFCNPJ) {
        this.cPFCNPJ = cPFCNPJ;
    }

    public String getdDDTelefone() {
        return dDDTelefone;
    }

    public void setdDDTelefone(String dDDTelefone) {
        this.dDDTelefone = dDDTelefone;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getdDDCelular() {
        return dDDCelular;
    }

    public void setdDDCelular(String dDDCelular) {
        this.dDDCelular = dDDCelular;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    @Override
    public String toString() {
        return "ClienteAtendimentoAberto [codigoCliente=" + codigoCliente + ", nomeCliente=" + nomeCliente + ", cPFCNPJ="
                + cPFCNPJ + ", dDDTelefone=" + dDDTelefone + ", telefone=" + telefone + ", dDDCelular=" + dDDCelular
                + ", celular=" + celular + "]";
    }

}
