/*
 * Vehicle part with a numeric code, a description and a list of Regiao entries. The JSON
 * constructor requires "CodigoParteVeiculo", "DescricaoParteVeiculo" and "Regioes", and throws a
 * JSONException when any of them is missing or has the wrong type. It builds one Regiao per array
 * element, in order. The no-argument constructor leaves regioes null until setRegioes is called.
 */
package linx.lib.model.oficina.veiculo;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.Regiao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParteVeiculo {

    private int codigoParteVeiculo;
    private String descricaoParteVeiculo;
    private List<Regiao> regioes;

    public ParteVeiculo(JSONObject response) throws JSONException {
        setCodigoParteVeiculo(response.getInt("CodigoParteVeiculo"));
        setDescricaoParteVeiculo(response.getString("DescricaoParteVeiculo"));
        // A new list is created on each parse, so an empty "Regioes" array gives an empty list
        // rather than null.
        this.regioes = new ArrayList<Regiao>();
        JSONArray respJson = response.getJSONArray("Regioes");
        int len = respJson.length();
        for(int i=0; i<len; i++){
            JSONObject regiaoJson = respJson.getJSONObject(i);
            regioes.add(new Regiao(regiaoJson));
        }
    }

    public ParteVeiculo(){

    }

    public int getCodigoParteVeiculo() {
        return codigoParteVeiculo;
    }

    public void setCodigoParteVeiculo(int codigoParteVeiculo) {
        this.codigoParteVeiculo = codigoParteVeiculo;
    }

    public String getDescricaoParteVeiculo() {
        return descricaoParteVeiculo;
    }

    public void setDescricaoParteVeiculo(String descricaoParteVeiculo) {
        this.descricaoParteVeiculo = descricaoParteVeiculo;
    }

    public List<Regiao> getRegioes() {
        return regioes;
    }

    public void setRegioes(List<Regiao> regioes) {
        this.regioes = regioes;
    }

    @Override
    public String toString() {
        return "ParteVeiculo [codigoParteVeiculo=" + codigoParteVeiculo
                + ", descricaoParteVeiculo=" + descricaoParteVeiculo + ", regioes="
                + regioes + "]";
    }


}
