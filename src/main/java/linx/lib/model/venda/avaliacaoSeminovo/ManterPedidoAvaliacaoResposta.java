/*
 * Turns the server's JSON reply to a save of an appraisal request into a general Resposta plus the
 * code of the saved request.
 */
package linx.lib.model.venda.avaliacaoSeminovo;

import linx.lib.model.general.Resposta;

import org.json.JSONObject;

public class ManterPedidoAvaliacaoResposta {


    private Resposta resposta;

    public Resposta getResposta() {
        return resposta;
    }

    public void setResposta(Resposta resposta) {
        this.resposta = resposta;
    }

    private int codigoPedidoAvaliacao;

    public int getCodigoPedidoAvaliacao() {
        return codigoPedidoAvaliacao;
    }

    public void setCodigoPedidoAvaliacao(int codigoPedidoAvaliacao) {
        this.codigoPedidoAvaliacao = codigoPedidoAvaliacao;
    }

    /**
     * Both keys are required. getJSONObject throws JSONException when "Resposta" is missing or not
     * an object. getInt throws when "CodigoPedidoAvaliacao" is missing or not numeric, and it also
     * accepts a numeric string.
     */
    public ManterPedidoAvaliacaoResposta(JSONObject respostaSrv) throws Exception {
        JSONObject jsonResposta=respostaSrv.getJSONObject(ManterPedidoAvaliacaoRespostaKeys.RESPOSTA);
        if(jsonResposta != null)
        {
            setResposta(new Resposta(jsonResposta));
        }
        setCodigoPedidoAvaliacao(respostaSrv.getInt(ManterPedidoAvaliacaoRespostaKeys.CODIGO_PEDIDO_AVALIACAO));


    }

    private static class ManterPedidoAvaliacaoRespostaKeys {
        private static final String RESPOSTA ="Resposta";
        private static final String CODIGO_PEDIDO_AVALIACAO ="CodigoPedidoAvaliacao";
    }

}
