/*
 * Parses the server's reply to a repair-maintenance request into a general Resposta, the stored
 * photo path and the repair's sequence number.
 */
package linx.lib.model.venda.avaliacaoSeminovo;

import linx.lib.model.general.Resposta;

import org.json.JSONObject;

public class ManterReparoVeiculoResposta {


    private Resposta resposta;

    public Resposta getResposta() {
        return resposta;
    }

    public void setResposta(Resposta resposta) {
        this.resposta = resposta;
    }

    private String caminhoFoto;

    public String getCaminhoFoto() {
        return caminhoFoto;
    }

    public void setCaminhoFoto(String caminhoFoto) {
        this.caminhoFoto = caminhoFoto;
    }

    private int sequenciaReparo;

    public int getSequenciaReparo() { return sequenciaReparo; }

    public void setSequenciaReparo(int sequenciaReparo) { this.sequenciaReparo = sequenciaReparo; }

    /**
     * All three keys must be present. Otherwise getJSONObject, getString or getInt throws
     * JSONException. getString converts a non-string value, such as a number, to its text, and
     * getInt accepts a numeric string.
     */
    public ManterReparoVeiculoResposta(JSONObject respostaSrv) throws Exception {
        JSONObject jsonResposta=respostaSrv.getJSONObject(ManterReparoVeiculoRespostaKeys.RESPOSTA);
        if(jsonResposta != null)
        {
            setResposta(new Resposta(jsonResposta));
        }
        setCaminhoFoto(respostaSrv.getString(ManterReparoVeiculoRespostaKeys.CAMINHO_FOTO));
        setSequenciaReparo(respostaSrv.getInt(ManterReparoVeiculoRespostaKeys.SEQUENCIA_REPARO));
    }

    private static class ManterReparoVeiculoRespostaKeys {
        private static final String RESPOSTA ="Resposta";
        private static final String CAMINHO_FOTO ="CaminhoFoto";
        private static final String SEQUENCIA_REPARO ="SequenciaReparo";
    }
}
