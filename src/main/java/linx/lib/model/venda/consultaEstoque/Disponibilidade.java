/*
 * An availability option made of an integer code, a description and a color string. The code must
 * be a positive number. It can be built from a JSON object or through its setters.
 */
package linx.lib.model.venda.consultaEstoque;

import org.json.JSONObject;

public class Disponibilidade {

    private Integer codigoDisponibilidade;
    private String descricaoDisponibilidade;
    private String corDisponibilidade;

    private static class DisponibilidadeKeys {
        private static final String CODIGO_DISPONIBILIDADE = "CodigoDisponibilidade";
        private static final String DESCRICAO_DISPONIBILIDADE = "DescricaoDisponibilidade";
        private static final String COR_DISPONIBILIDADE = "CorDisponibilidade";
    }


    public Disponibilidade() {
    }

    /**
     * The code is checked first, so an invalid code throws before the description or color is
     * read. getInt throws if CodigoDisponibilidade is missing or not numeric.
     */
    public Disponibilidade(JSONObject jsonObject) throws Exception {

        this.setCodigoDisponibilidade(jsonObject.getInt(DisponibilidadeKeys.CODIGO_DISPONIBILIDADE));
        this.setDescricaoDisponibilidade(jsonObject.getString(DisponibilidadeKeys.DESCRICAO_DISPONIBILIDADE));
        this.setCorDisponibilidade(jsonObject.getString(DisponibilidadeKeys.COR_DISPONIBILIDADE));
    }

    /**
     * Rejects null, zero and negative values with the same message. For example, 0 and -2 throw,
     * while 1 is accepted.
     */
    public void setCodigoDisponibilidade(Integer codigoDisponibilidade) throws Exception {

        if (codigoDisponibilidade == null || codigoDisponibilidade <= 0) {
            throw new Exception("O campo 'CodigoDiponibilidade' é nulo.");
        }

        this.codigoDisponibilidade = codigoDisponibilidade;
    }

    public Integer getCodigoDisponibilidade() {
        return codigoDisponibilidade;
    }

    public String getDescricaoDisponibilidade() {
        return descricaoDisponibilidade;
    }

    /**
     * Neither the description nor the color is checked, so both may be null or empty.
     */
    public void setDescricaoDisponibilidade(String descricaoDisponibilidade) {
        this.descricaoDisponibilidade = descricaoDisponibilidade;
    }

    public String getCorDisponibilidade() {
        return corDisponibilidade;
    }

    public void setCorDisponibilidade(String corDisponibilidade) {
        this.corDisponibilidade = corDisponibilidade;
    }

    @Override
    public String toString() {
        return "Disponibilidade [codigoDisponibilidade=" + codigoDisponibilidade + ", descricaoDisponibilidade="
                + descricaoDisponibilidade + ", corDisponibilidade=" + corDisponibilidade + "]";
    }
}
