/*
 * Models a traffic origin with a code, a description and a NovoUsado value, built from JSON, from
 * three strings, or empty. Both value constructors route through the setters, which reject null
 * with a checked Exception. toJsonObject writes the same capitalized keys the JSON constructor
 * reads, so its output can be parsed back. toString returns the description.
 */
package linx.lib.model.oficina.fichaAtendimento;

import org.json.JSONException;
import org.json.JSONObject;

public class OrigemTrafego
{
    public OrigemTrafego(){}

    public OrigemTrafego(JSONObject jsonObject) throws Exception {
        // getString throws JSONException when a key is absent; fields are read in this order, so
        // the first missing key stops construction with the earlier fields already set on an
        // object that is never returned.
        this.setCodigoOrigemTrafego(jsonObject.getString("CodigoOrigemTrafego"));
        this.setDescricaoOrigemTrafego(jsonObject.getString("DescricaoOrigemTrafego"));
        this.setNovoUsado(jsonObject.getString("NovoUsado"));
    }

    public OrigemTrafego(
            String codigoOrigemTrafego,
            String descricaoOrigemTrafego,
            String novoUsado
    ) throws Exception {
        this.setCodigoOrigemTrafego(codigoOrigemTrafego);
        this.setDescricaoOrigemTrafego(descricaoOrigemTrafego);
        this.setNovoUsado(novoUsado);
    }

    public JSONObject toJsonObject() throws JSONException
    {
        JSONObject jo = new JSONObject();
        jo.put("CodigoOrigemTrafego", this.getCodigoOrigemTrafego());
        jo.put("DescricaoOrigemTrafego", this.getDescricaoOrigemTrafego());
        jo.put("NovoUsado", this.getNovoUsado());

        return jo;
    }

    private String codigoOrigemTrafego;

    public String getCodigoOrigemTrafego() {
        return codigoOrigemTrafego;
    }

    public void setCodigoOrigemTrafego(String codigoOrigemTrafego) throws Exception {
        if(codigoOrigemTrafego == null)
            throw new Exception("Nenhum Código Origem Tráfego encontrado.");
        this.codigoOrigemTrafego = codigoOrigemTrafego;
    }

    private String descricaoOrigemTrafego;

    public String getDescricaoOrigemTrafego() {
        return descricaoOrigemTrafego;
    }

    public void setDescricaoOrigemTrafego(String descricaoOrigemTrafego) throws Exception {
        if(descricaoOrigemTrafego == null)
            throw new Exception("Nenhuma Descrição Origem Tráfego encontrado.");
        this.descricaoOrigemTrafego = descricaoOrigemTrafego;
    }

    private String novoUsado;

    public String getNovoUsado() {
        return novoUsado;
    }

    public void setNovoUsado(String novoUsado) throws Exception {
        if(novoUsado == null)
            throw new Exception("Nenhum novoUsado encontrado.");
        this.novoUsado = novoUsado;
    }

    @Override
    public String toString() {
        return this.descricaoOrigemTrafego;
    }
}
