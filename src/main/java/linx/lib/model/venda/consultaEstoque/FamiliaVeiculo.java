/*
 * A vehicle family option that records the code of the bandeira it belongs to. Both codes must not
 * be null, but they may be empty. getValue exposes the code, and toString gives only the
 * description.
 */
package linx.lib.model.venda.consultaEstoque;

import org.json.JSONObject;

/*
 * Classe utilizada como filtro pela classe CarregarFiltrosConsultaEstoque
 * */

public class FamiliaVeiculo {

    private String codigoFamiliaVeiculo;
    private String descricaoFamiliaVeiculo;
    private String codigoBandeira;

    public FamiliaVeiculo() {
    }

    /**
     * The bandeira code is set first, then the family code, then the description. getString throws
     * for any missing key before that field is assigned.
     */
    public FamiliaVeiculo(JSONObject jsonObject) throws Exception {

        this.setCodigoBandeira(jsonObject.getString(FamiliaVeiculoKeys.CODIGO_BANDEIRA));
        this.setCodigoFamiliaVeiculo(jsonObject.getString(FamiliaVeiculoKeys.CODIGO_FAMILIA_VEICULO));
        this.setDescricaoFamiliaVeiculo(jsonObject.getString(FamiliaVeiculoKeys.DESCRICAO_FAMILIA_VEICULO));
    }

    public String getCodigoFamiliaVeiculo() {
        return codigoFamiliaVeiculo;
    }

    public String getDescricaoFamiliaVeiculo() {
        return descricaoFamiliaVeiculo;
    }

    public void setDescricaoFamiliaVeiculo(String descricaoFamiliaVeiculo) {
        this.descricaoFamiliaVeiculo = descricaoFamiliaVeiculo;
    }

    public String getCodigoBandeira() {
        return codigoBandeira;
    }

    public void setCodigoFamiliaVeiculo(String codigoFamiliaVeiculo) throws Exception {
        if (codigoFamiliaVeiculo == null) {
            throw new Exception("O campo 'CodigoFamiliaVeiculo' é nulo");
        }

        this.codigoFamiliaVeiculo = codigoFamiliaVeiculo;
    }

    /**
     * Only null is rejected. The blank placeholder family is built with an empty bandeira code.
     */
    public void setCodigoBandeira(String codigoBandeira) throws Exception {

        if (codigoBandeira == null) {
            throw new Exception("O campo 'CodigoBandeira' é nulo ou vazio");
        }

        this.codigoBandeira = codigoBandeira;
    }

    /**
     * Returns the family code, while toString returns the description. Together they give a code
     * and a display-text pair for the same entry.
     */
    public String getValue() {
        return codigoFamiliaVeiculo;
    }

    @Override
    public String toString() {
        // Returns descricaoFamiliaVeiculo alone, so the blank placeholder prints as " ".
        return descricaoFamiliaVeiculo;
    }

    private static class FamiliaVeiculoKeys {
        private static final String CODIGO_BANDEIRA = "CodigoBandeira";
        private static final String CODIGO_FAMILIA_VEICULO = "CodigoFamiliaVeiculo";
        private static final String DESCRICAO_FAMILIA_VEICULO = "DescricaoFamiliaVeiculo";
    }
}
