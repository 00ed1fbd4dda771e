/*
 * Holds a conservation-grade code and its description for a vehicle component. It can be built
 * empty or read from a JSON object in which both keys are optional.
 */
package linx.lib.model.venda.avaliacaoSeminovo;

import org.json.JSONObject;

public class NotaComponenteVeiculo {

    private String codigoNotaEstadoConservacao;

    public String getCodigoNotaEstadoConservacao() {return codigoNotaEstadoConservacao;}

    public void setCodigoNotaEstadoConservacao(String codigoNotaEstadoConservacao) { this.codigoNotaEstadoConservacao = codigoNotaEstadoConservacao; }

    private String descricaoNotaEstadoConservacao;

    public String getDescricaoNotaEstadoConservacao() {return descricaoNotaEstadoConservacao;}

    public void setDescricaoNotaEstadoConservacao(String descricaoNotaEstadoConservacao) { this.descricaoNotaEstadoConservacao = descricaoNotaEstadoConservacao ;}

    /**
     * Leaves both fields null until the setters are called.
     */
    public NotaComponenteVeiculo()
    {

    }

    /**
     * Unlike the stricter parsers, a missing key is simply skipped here, so its field stays null,
     * and only a present key is read. An object with neither key yields an instance with both
     * fields null, not an exception.
     */
    public NotaComponenteVeiculo(JSONObject notaComponenteVeiculo) throws Exception
    {
        if (notaComponenteVeiculo.has(NotaComponenteVeiculoKeys.CODIGO_NOTA_ESTADO_CONSERVACAO))
        {
            setCodigoNotaEstadoConservacao(notaComponenteVeiculo.getString(NotaComponenteVeiculoKeys.CODIGO_NOTA_ESTADO_CONSERVACAO));
        }

        if (notaComponenteVeiculo.has(NotaComponenteVeiculoKeys.DESCRICAO_NOTA_ESTADO_CONSERVACAO))
        {
            setDescricaoNotaEstadoConservacao(notaComponenteVeiculo.getString(NotaComponenteVeiculoKeys.DESCRICAO_NOTA_ESTADO_CONSERVACAO));
        }

    }

    /**
     * JSON key names read by the constructor above.
     */
    private static class NotaComponenteVeiculoKeys {
        private static final String CODIGO_NOTA_ESTADO_CONSERVACAO = "CodigoNotaEstadoConservacao";
        private static final String DESCRICAO_NOTA_ESTADO_CONSERVACAO = "DescricaoNotaEstadoConservacao";
    }
}
