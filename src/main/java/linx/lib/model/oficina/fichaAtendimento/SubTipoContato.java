/*
 * Models a contact subtype with a default flag, a code and a description, built from JSON, from
 * values, or empty. The setters reject null with a checked Exception, so the value constructors
 * never leave a field null on success. toString returns the description.
 */
package linx.lib.model.oficina.fichaAtendimento;

import org.json.JSONException;
import org.json.JSONObject;

public class SubTipoContato
{
    public SubTipoContato(){}

    public SubTipoContato(JSONObject jsonObject) throws Exception {
        // Keys read here start lowercase, while toJsonObject writes them capitalized; org.json
        // keys are case-sensitive, so the two forms do not match each other.
        this.setPadrao(jsonObject.getBoolean("padrao"));
        this.setCodigoSubTipoContato(jsonObject.getString("codigoSubTipoContato"));
        this.setDescricaoSubTipoContato(jsonObject.getString("descricaoSubTipoContato"));
    }

    public SubTipoContato(
            Boolean padrao,
            String codigoSubTipoContato,
            String descricaoSubTipoContato
    ) throws Exception {
        // Padrao is a boxed Boolean, so a null argument reaches setPadrao and is rejected there
        // with its message rather than failing on unboxing.
        this.setPadrao(padrao);
        this.setCodigoSubTipoContato(codigoSubTipoContato);
        this.setDescricaoSubTipoContato(descricaoSubTipoContato);
    }

    public JSONObject toJsonObject() throws JSONException
    {
        JSONObject jo = new JSONObject();
        // The boxed Boolean is written as a JSON boolean.
        jo.put("Padrao", this.getPadrao());
        jo.put("CodigoSubTipoContato", this.getCodigoSubTipoContato());
        jo.put("DescricaoSubTipoContato", this.getDescricaoSubTipoContato());

        return jo;
    }

    private Boolean padrao;

    public Boolean getPadrao() {
        return padrao;
    }

    public void setPadrao(Boolean padrao) throws Exception {
        if(padrao == null)
            throw new Exception("Padrao não encontrado.");
        this.padrao = padrao;
    }

    private String codigoSubTipoContato;

    public String getCodigoSubTipoContato() {
        return codigoSubTipoContato;
    }

    public void setCodigoSubTipoContato(String codigoSubTipoContato) throws Exception {
        if(codigoSubTipoContato == null)
            throw new Exception("Nenhum Código do Sub Tipo de Contato encontrado.");
        this.codigoSubTipoContato = codigoSubTipoContato;
    }

    private String descricaoSubTipoContato;

    public String getDescricaoSubTipoContato() {
        return descricaoSubTipoContato;
    }

    public void setDescricaoSubTipoContato(String descricaoSubTipoContato) throws Exception {
        if(descricaoSubTipoContato == null)
            throw new Exception("Nenhuma Descrição de Sub Tipo de Contato encontrada.");
        this.descricaoSubTipoContato = descricaoSubTipoContato;
    }

    @Override
    public String toString() {
        return this.descricaoSubTipoContato;
    }
}
