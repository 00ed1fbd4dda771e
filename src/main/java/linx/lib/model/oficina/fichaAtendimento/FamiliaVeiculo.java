/*
 * Holds a vehicle family's code and description, and converts them to and from a JSONObject using
 * the two key constants in the nested holder. Both constructors that take data go through the
 * setters, so an instance they build never holds a null code or description. Only the no-argument
 * constructor leaves both fields null. toJsonObject writes the fields under the same keys the JSON
 * constructor reads, so the two round-trip.
 */
package linx.lib.model.oficina.fichaAtendimento;

import org.json.JSONException;
import org.json.JSONObject;

public class FamiliaVeiculo {

    private static class FamiliaVeiculoKeys {
        private static final String CODIGO_FAMILIA_VEICULO = "CodigoFamiliaVeiculo";
        private static final String DESCRICAO_FAMILIA_VEICULO = "DescricaoFamiliaVeiculo";
    }

	// Variables ===============================================================

    String codigoFamiliaVeiculo;
    String descricaoFamiliaVeiculo;

	// Methods =================================================================

    public FamiliaVeiculo() {
    }

    /**
     * Reads both keys with getString, which throws JSONException when a key is absent. The setters
     * then reject null values with a plain Exception.
     */
    public FamiliaVeiculo(JSONObject json) throws Exception {
        setCodigoFamiliaVeiculo(json.getString(FamiliaVeiculoKeys.CODIGO_FAMILIA_VEICULO));
        setDescricaoFamiliaVeiculo(json.getString(FamiliaVeiculoKeys.DESCRICAO_FAMILIA_VEICULO));
    }

    public FamiliaVeiculo(String codigoFamiliaVeiculo, String descricaoFamiliaVeiculo) throws Exception {
        setCodigoFamiliaVeiculo(codigoFamiliaVeiculo);
        setDescricaoFamiliaVeiculo(descricaoFamiliaVeiculo);
    }

    public JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject();

        json.put(FamiliaVeiculoKeys.CODIGO_FAMILIA_VEICULO, getCodigoFamiliaVeiculo());
        json.put(FamiliaVeiculoKeys.DESCRICAO_FAMILIA_VEICULO, getDescricaoFamiliaVeiculo());

        return json;
    }


    public String getCodigoFamiliaVeiculo() {
        return codigoFamiliaVeiculo;
    }

    public void setCodigoFamiliaVeiculo(String codigoFamiliaVeiculo) throws Exception {
        if (codigoFamiliaVeiculo == null)
            throw new Exception("Código Família Veículo nulo.");

        this.codigoFamiliaVeiculo = codigoFamiliaVeiculo;
    }

    public String getDescricaoFamiliaVeiculo() {
        return descricaoFamiliaVeiculo;
    }

    public void setDescricaoFamiliaVeiculo(String descricaoFamiliaVeiculo) throws Exception {
        if (descricaoFamiliaVeiculo == null)
            throw new Exception("Descrição Família Veículo nula.");

        this.descricaoFamiliaVeiculo = descricaoFamiliaVeiculo;
    }

    /**
     * Returns only the description, so the object appears as that text wherever its string form is
     * used. For an instance from the no-argument constructor this is null.
     */
    @Override
    public String toString() {
        return descricaoFamiliaVeiculo;
    }
}
