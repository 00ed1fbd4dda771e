/*
 * Vehicle model made of a code and a description. It can be built empty, from two strings, or from
 * a JSON object that must contain both "CodigoModelo" and "Descricao". Both values are kept as
 * strings.
 */
package linx.lib.model.oficina.veiculo;

import org.json.JSONException;
import org.json.JSONObject;

public class ModeloVeiculo {

    private static class ModeloVeiculoKeys {
        public static final String CODIGO_MODELO_VEICULO = "CodigoModelo";
        public static final String DESCRICAO = "Descricao";
    }

    private String codigoModelo;
    private String descricao;

    public ModeloVeiculo(){

    }

    /**
     * Declares JSONException even though it parses nothing, so callers must still catch or declare
     * it.
     */
    public ModeloVeiculo(String codigoModelo, String descricao) throws JSONException {
        setCodigoModelo(codigoModelo);
        setDescricao(descricao);
    }

    // Construtor
    public ModeloVeiculo(JSONObject modeloVeiculo) throws JSONException {

        // The keys are checked in order, so an object lacking both reports only "CodigoModelo". A
        // lookup that cannot produce a string also makes getString throw, and no model is created.
        if (!modeloVeiculo.has(ModeloVeiculoKeys.CODIGO_MODELO_VEICULO)) {
            throw new JSONException("Missing key: \"" + ModeloVeiculoKeys.CODIGO_MODELO_VEICULO + "\".");
        } else {
            setCodigoModelo(modeloVeiculo.getString(ModeloVeiculoKeys.CODIGO_MODELO_VEICULO));
        }
        if (!modeloVeiculo.has(ModeloVeiculoKeys.DESCRICAO)) {
            throw new JSONException("Missing key: \"" + ModeloVeiculoKeys.DESCRICAO + "\".");
        } else {
            setDescricao(modeloVeiculo.getString(ModeloVeiculoKeys.DESCRICAO));
        }

    }

    public String getCodigoModelo() {
        return codigoModelo;
    }

    public void setCodigoModelo(String codigoModelo) {
        this.codigoModelo = codigoModelo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Returns only the description, so text displays of the object show that alone, or null when
     * no description was set.
     */
    @Override
    public String toString() {
        return descricao;
    }
}
