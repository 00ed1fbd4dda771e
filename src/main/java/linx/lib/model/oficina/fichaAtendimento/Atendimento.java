/*
 * Holds one Atendimento entry as five strings and writes them to JSON with toJsonObject. These are
 * the same five key names that BuscarAtendimentoAbertoResposta reads for each list item.
 */
package linx.lib.model.oficina.fichaAtendimento;

import org.json.JSONException;
import org.json.JSONObject;

public class Atendimento {

   private String numeroFicha;
    private String novoUsado;
    private String dataAtendimento;
    private String nomeConsultorVenda;
    private String codigoFilial;

    public Atendimento() {
    }

    /**
     * Builds a new JSONObject on each call. JSONObject.put with a null value removes the key, so a
     * field left null is absent from the output rather than written as null. For example, with
     * only numeroFicha set, the result is {"NumeroFicha":"..."}.
     */
    public JSONObject toJsonObject() throws JSONException {

        JSONObject jsonAtendimento = new JSONObject();

        jsonAtendimento.put(AtendimentoAbertoKeys.DATA_ATENDIMENTO, getDataAtendimento());
        jsonAtendimento.put(AtendimentoAbertoKeys.NOME_CONSULTOR_VENDA, getNomeConsultorVenda());
        jsonAtendimento.put(AtendimentoAbertoKeys.CODIGO_FILIAL, getCodigoFilial());
        jsonAtendimento.put(AtendimentoAbertoKeys.NUMERO_FICHA, getNumeroFicha());
        jsonAtendimento.put(AtendimentoAbertoKeys.NOVOUSADO, getNovoUsado());

        return jsonAtendimento;
    }

    public String getDataAtendimento() {
        return dataAtendimento;
    }

    public void setDataAtendimento(String dataAtendimento) {
        this.dataAtendimento = dataAtendimento;
    }

    public String getNomeConsultorVenda() {
        return nomeConsultorVenda;
    }

    public void setNomeConsultorVenda(String nomeConsultorVenda) {
        this.nomeConsultorVenda = nomeConsultorVenda;
    }

    public String getCodigoFilial() {
        return codigoFilial;
    }

    public void setCodigoFilial(String codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    public String getNumeroFicha() {
        return numeroFicha;
    }

    public void setNumeroFicha(String numeroFicha) {
        this.numeroFicha = numeroFicha;
    }

    public String getNovoUsado() {
        return novoUsado;
    }

    public void setNovoUsado(String novoUsado) {
        this.novoUsado = novoUsado;
    }

    /**
     * Key names used by toJsonObject. JSON keys are case sensitive, so a change here changes the
     * output format.
     */
    private class AtendimentoAbertoKeys {

        private static final String DATA_ATENDIMENTO = "DataAtendimento";
        private static final String NOME_CONSULTOR_VENDA = "NomeConsultorVenda";
        private static final String CODIGO_FILIAL = "CodigoFilial";
        private static final String NUMERO_FICHA = "NumeroFicha";
        private static final String NOVOUSADO = "NovoUsado";

    }
}
