/*
 * Builds the request for loading seminovo evaluation fields. METHOD holds the service path taken
 * from Service.Operation, and toJsonObject writes the branch code and bandeira as CodigoFilial and
 * Bandeira.
 */
package linx.lib.model.venda.avaliacaoSeminovo;

import linx.lib.util.Service;

import org.json.JSONException;
import org.json.JSONObject;

public class CarregarCamposAvaliacaoSeminovoChamada
{
    public static final String METHOD = Service.Operation.CARREGAR_CAMPOS_AVALIACAO_SEMINOVO.path();

    private String codigoFilial;
    private String bandeira;

    /**
     * Null fields are omitted, because org.json's put with a null value removes the key; with
     * bandeira unset, the result is only {"CodigoFilial":"01"}.
     */
    public JSONObject toJsonObject() throws JSONException
    {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put(CarregarCamposAvaliacaoSeminovoChamadaKeys.CODIGO_FILIAL, getCodigoFilial());
        jsonObject.put(CarregarCamposAvaliacaoSeminovoChamadaKeys.BANDEIRA, getBandeira());

        return jsonObject;
    }

    public String getCodigoFilial()
    {
        return codigoFilial;
    }

    public void setCodigoFilial(String codigoFilial)
    {
        this.codigoFilial = codigoFilial;
    }

    public String getBandeira()
    {
        return bandeira;
    }

    public void setBandeira(String bandeira)
    {
        this.bandeira = bandeira;
    }

    private static class CarregarCamposAvaliacaoSeminovoChamadaKeys
    {
        private static final String CODIGO_FILIAL = "CodigoFilial";
        private static final String BANDEIRA = "Bandeira";
    }
}
