/*
 * Holds one seminovo evaluation as a code plus a free-form JSON payload, on top of ModelBase. The
 * payload can be set directly as a JSONObject or parsed from text, and text that cannot be parsed
 * is replaced by an empty object instead of raising an error.
 */
package linx.lib.model.venda.avaliacaoSeminovo;

import linx.lib.model.general.ModelBase;

import org.json.JSONException;
import org.json.JSONObject;

public class AvaliacaoSeminovoBancoLocal extends ModelBase {

    public AvaliacaoSeminovoBancoLocal(){

    }

    public AvaliacaoSeminovoBancoLocal(String codigoAvaliacaoSemiNovo, JSONObject dados){

        setCodigoAvaliacaoSemiNovo(codigoAvaliacaoSemiNovo);
        setDados(dados);
    }

    public String getCodigoAvaliacaoSemiNovo() {
        return codigoAvaliacaoSemiNovo;
    }

    public void setCodigoAvaliacaoSemiNovo(String codigoAvaliacaoSemiNovo) {
        this.codigoAvaliacaoSemiNovo = codigoAvaliacaoSemiNovo;
    }


    public JSONObject getDados() {
        return dados;
    }

    public void setDados(JSONObject dados) {
        this.dados = dados;
    }

    /**
     * A parse failure stores an empty JSONObject, so getDados no longer shows the bad text and the
     * caller gets no exception.
     */
    public void setDados(String dados) {
        try {
            this.dados = new JSONObject(dados);
        } catch (JSONException e) {
            this.dados = new JSONObject();
        }
    }

    private String codigoAvaliacaoSemiNovo;
    private JSONObject dados;

}
