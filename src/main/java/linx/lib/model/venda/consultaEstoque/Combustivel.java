/*
 * A fuel option with a code, a description and a new/used category. The code and the category must
 * not be null. It can be built field by field or read from a JSON object.
 */
package linx.lib.model.venda.consultaEstoque;

import org.json.JSONObject;

/*
 * Classe utilizada como filtro pela classe CarregarFiltrosConsultaEstoque
 * */
public class Combustivel {
    private String codigoCombustivel;
    private String descricaoCombustivel;
    private String novoUsado;

    public Combustivel() {
    }

    /**
     * Reads the three fields with getString, which throws if a key is missing. The setters then
     * reject null values.
     */
    public Combustivel(JSONObject jsonObject) throws Exception {

        this.setCodigoCombustivel(jsonObject.getString(CombustivelKeys.CODIGO_COMBUSTIVEL));
        this.setDescricaoCombustivel(jsonObject.getString(CombustivelKeys.DESCRICAO_COMBUSTIVEL));
        this.setNovoUsado(jsonObject.getString(CombustivelKeys.NOVO_USADO));
    }

    public String getCodigoCombustivel() {
        return codigoCombustivel;
    }

    public String getDescricaoCombustivel() { return descricaoCombustivel; }

    public void setDescricaoCombustivel(String descricaoCombustivel) { this.descricaoCombustivel = descricaoCombustivel; }

    public String getNovoUsado() {
        return novoUsado;
    }

    /**
     * Only null is rejected. An empty string is allowed, which is what the blank placeholder built
     * in CarregarFiltrosConsultaEstoque relies on.
     */
    public void setCodigoCombustivel(String codigoCombustivel) throws Exception {

        if (codigoCombustivel == null) {
            throw new Exception("Código do combustível é nulo ou vazio.");
        }

        this.codigoCombustivel = codigoCombustivel;
    }

    public void setNovoUsado(String novoUsado) throws Exception {
        if (novoUsado == null) {
            throw new Exception("Categoria novo/usado é nula ou vazia.");
        }

        else {
            this.novoUsado = novoUsado;
        }
    }

    /**
     * Public copies of the same field names that CarregarFiltrosConsultaEstoque uses privately
     * when it parses fuels itself.
     */
    public static class CombustivelKeys {
        public static final String CODIGO_COMBUSTIVEL = "CodigoCombustivel";
        public static final String DESCRICAO_COMBUSTIVEL = "DescricaoCombustivel";
        public static final String NOVO_USADO = "NovoUsado";
    }
}
