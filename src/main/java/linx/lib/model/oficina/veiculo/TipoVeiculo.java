/*
 * Vehicle type with a numeric code, a description and a list of Visao views, parsed from
 * "CodigoTipoVeiculo", "DescricaoTipoVeiculo" and "VisoesVeiculo". Each array element becomes one
 * Visao, in order, and missing or mistyped keys throw a JSONException. The static
 * getCodigoParteVeiculo searches a list of types and reaches through a type's views to their
 * parts. toString returns only the description.
 */
package linx.lib.model.oficina.veiculo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TipoVeiculo {

    private int codigoTipoVeiculo;
    private String descricaoTipoVeiculo;
    private List<Visao> visoesVeiculo;

    public TipoVeiculo(JSONObject response) throws JSONException {

        setCodigoTipoVeiculo(response.getInt("CodigoTipoVeiculo"));
        setDescricaoTipoVeiculo(response.getString("DescricaoTipoVeiculo"));

        JSONArray respJson = response.getJSONArray("VisoesVeiculo");
        this.visoesVeiculo = new ArrayList<Visao>();
        int length = respJson.length();
        for(int i=0; i<length; i++){
            JSONObject jsonObject = respJson.getJSONObject(i);
            visoesVeiculo.add(new Visao(jsonObject));
        }

    }

    public TipoVeiculo(){

    }

    public int getCodigoTipoVeiculo() {
        return codigoTipoVeiculo;
    }

    public void setCodigoTipoVeiculo(int codigoTipoVeiculo) {
        this.codigoTipoVeiculo = codigoTipoVeiculo;
    }

    public String getDescricaoTipoVeiculo() {
        return descricaoTipoVeiculo;
    }

    public void setDescricaoTipoVeiculo(String descricaoTipoVeiculo) {
        this.descricaoTipoVeiculo = descricaoTipoVeiculo;
    }

    public List<Visao> getVisoesVeiculo() {
        return visoesVeiculo;
    }

    public void setVisoesVeiculo(List<Visao> visoesVeiculo) {
        this.visoesVeiculo = visoesVeiculo;
    }

    /**
     * Linear search that returns the code of the first ParteVeiculo of the first Visao of the
     * first type whose code matches. Example: with types coded 1 and 2, asking for 2 reads part 0
     * of view 0 of type 2, and asking for 3 returns -1. A matched type with no views or no parts
     * makes get(0) throw IndexOutOfBoundsException. A type built with the no-argument constructor
     * has null views.
     */
    public static int getCodigoParteVeiculo(List<TipoVeiculo> listaTipoVeiculos, int codigoTipoVeiculo){

        int codigoParteVeiculo = -1;

        for(TipoVeiculo tipoVeiculo : listaTipoVeiculos){

            if(tipoVeiculo.getCodigoTipoVeiculo()==codigoTipoVeiculo){

                codigoParteVeiculo = tipoVeiculo.getVisoesVeiculo().get(0).getPartesVeiculo().get(0).getCodigoParteVeiculo();
                // Stops at the first match, so later entries with a duplicate type code are
                // ignored.
                break;
            }

        }

        return codigoParteVeiculo;
    }

    @Override
    public String toString() {
        return descricaoTipoVeiculo;
    }

}
