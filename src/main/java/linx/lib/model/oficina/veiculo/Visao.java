/*
 * Builds a vehicle view from JSON: a photo path, a description and a list of ParteVeiculo objects,
 * one per element of the PartesVeiculo array, kept in array order.
 */
package linx.lib.model.oficina.veiculo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Visao {
    private String caminhoFoto;
    private String descricaoVisaoVeiculo;
    private List<ParteVeiculo> partesVeiculo;

    /**
     * getString and getJSONArray throw JSONException when a key is missing, so no partial list is
     * built; an empty PartesVeiculo array gives an empty list.
     */
    public Visao(JSONObject json) throws JSONException {
        this.setCaminhoFoto(json.getString("CaminhoFoto"));
        this.setDescricaoVisaoVeiculo(json.getString("DescricaoVisaoVeiculo"));
        JSONArray jsonPartesVeiculo = json.getJSONArray("PartesVeiculo");
        int partesTotal = jsonPartesVeiculo.length();
        partesVeiculo = new ArrayList<ParteVeiculo>();
        for (int i = 0; i < partesTotal; i++) {
            partesVeiculo.add(new ParteVeiculo(jsonPartesVeiculo.getJSONObject(i)));
        }
    }

    /**
     * Leaves every field null, including partesVeiculo, until the setters are called.
     */
    public Visao() {

    }

    public String getCaminhoFoto() {
        return caminhoFoto;
    }

    public void setCaminhoFoto(String caminhoFoto) {
        this.caminhoFoto = caminhoFoto;
    }

    public String getDescricaoVisaoVeiculo() {
        return descricaoVisaoVeiculo;
    }

    public void setDescricaoVisaoVeiculo(String descricaoVisaoVeiculo) {
        this.descricaoVisaoVeiculo = descricaoVisaoVeiculo;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show in this object.
     */
    public List<ParteVeiculo> getPartesVeiculo() {
        return partesVeiculo;
    }

    public void setPartesVeiculo(List<ParteVeiculo> partesVeiculo) {
        this.partesVeiculo = partesVeiculo;
    }

    @Override
    public String toString() {
        return "Visao [caminhoFoto=" + caminhoFoto
                + ", descricaoVisaoVeiculo=" + descricaoVisaoVeiculo
                + ", partesVeiculo=" + partesVeiculo + "]";
    }

}
