/*
 * One named, typed report parameter sent inside a GerarRelatorioChamada; it is only built through
 * setters and only serialized, never parsed.
 */
package linx.lib.model.oficina.relatorio;

import linx.lib.model.general.TipoDado;

import org.json.JSONException;
import org.json.JSONObject;

public class Parametro {
    private String nomeParametro;
    private TipoDado tipoDado;
    /**
     * Kept as text whatever tipoDado is; only the type goes out as an integer code.
     */
    private String valor;

    private static class ParametroKeys {
        private static final String NOME_PARAMETRO = "NomeParametro";
        private static final String VALOR = "Valor";
        private static final String TIPO_DADO = "TipoDado";
    }

    public String getNomeParametro() {
        return nomeParametro;
    }

    public TipoDado getTipoDado() {
        return tipoDado;
    }

    public String getValor() {
        return valor;
    }

    public void setNomeParametro(String nomeParametro) {
        this.nomeParametro = nomeParametro;
    }

    public void setTipoDado(TipoDado tipoDado) {
        this.tipoDado = tipoDado;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    /**
     * Serializa o objeto em JSON para enviar para o servidor
     * @return
     * @throws JSONException
     */

    public JSONObject toJson() throws JSONException {

        JSONObject json = new JSONObject();
        json.put(ParametroKeys.NOME_PARAMETRO, nomeParametro);
        // tipoDado is dereferenced, so it must be set before toJson; an unset name or value drops
        // its key, because JSONObject.put removes a key given a null value.
        json.put(ParametroKeys.TIPO_DADO, tipoDado.value());
        json.put(ParametroKeys.VALOR, valor);

        return json;

    }

}
