package linx.lib.model.oficina.fichaAtendimento;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response carrying the last lead update date, kept as the raw string without parsing.
 */
public class CarregarUltimaAtualizacaoResposta extends RespostaServico {

    private String dataUltimaAtualizacaoLead;

    /**
     * Construtor para montar o objeto atraves de um JSONObject.
     * 
     * @param jsonObject
     * @throws JSONException
     */
    public CarregarUltimaAtualizacaoResposta(JSONObject jsonObject) throws JSONException {
        // "Resposta" is required and is read before the date key.
        super(jsonObject.getJSONObject("Resposta"));

        // A missing "DataUltimaAtualizacaoLead" key is an error, unlike the optional keys in some
        // sibling responses.
        if (!jsonObject.has(CarregarUltimaAtualizacaoRespostaKeys.DATA_ULTIMA_ATUALIZACAO_LEAD)) {
            throw new JSONException("Missing key: \"" + CarregarUltimaAtualizacaoRespostaKeys.DATA_ULTIMA_ATUALIZACAO_LEAD + "\".");
        }
        this.setDataUltimaAtualizacaoLead(jsonObject.getString(CarregarUltimaAtualizacaoRespostaKeys.DATA_ULTIMA_ATUALIZACAO_LEAD));
    }

    /**
     * Getter para a data da ultima atualizacao do lead.
     * 
     * @return
     */
    public String getDataUltimaAtualizacaoLead() {
        return this.dataUltimaAtualizacaoLead;
    }

    /**
     * Seter para a data da ultima atualizacao do lead.
     * 
     * @param dataUltimaAtualizacaoLead
     */
    public void setDataUltimaAtualizacaoLead(String dataUltimaAtualizacaoLead) {
        this.dataUltimaAtualizacaoLead = dataUltimaAtualizacaoLead;
    }

    @Override
    public String toString() {
        return "CarregarUltimaAtualizacaoResposta [dataUltimaAtualizacaoLead=" + this.getDataUltimaAtualizacaoLead() + "]";
    }

    /**
     * 
     * Possiveis chaves usadas no JSON da resposta do serviço CarregarUltimaAtualizacao
     * 
     */
    private static class CarregarUltimaAtualizacaoRespostaKeys {

        private final static String DATA_ULTIMA_ATUALIZACAO_LEAD = "DataUltimaAtualizacaoLead";
    }
}
