/*
 * Holds one answer: the resposta text given for one idCampoPreparacao within one idAgenda, plus
 * its own id and an operacao string. It is built from server JSON or by hand and is written out
 * only through toJsonObject. It does not implement Parcelable, so it cannot be put in a Parcel the
 * way the other agenda models can.
 */
package linx.lib.model.agenda;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class RespostaPreparacaoVisita {
    private int id;
    private int idCampoPreparacao;
    private int idAgenda;
    private String resposta;

    private String operacao;

    public RespostaPreparacaoVisita() {}

    public RespostaPreparacaoVisita(int id, int idCampoPreparacao, int idAgenda, String resposta) {
        this.id = id;
        this.idCampoPreparacao = idCampoPreparacao;
        this.idAgenda = idAgenda;
        this.resposta = resposta;
    }

    /**
     * Requires IdCampoPreparacao, IdAgenda and Resposta, read in that order, and throws a
     * JSONException naming the first one missing. The two ids go through getInt, which also throws
     * JSONException for a value that cannot become an int. id and operacao stay 0 and null.
     */
    public RespostaPreparacaoVisita(JSONObject jsonObject) throws JSONException, ParseException {
        if (!jsonObject.has(RespostaPreparacaoVisitaKeys.ID_CAMPO_PREPARACAO)) {
            throw new JSONException("Missing key: \"" + RespostaPreparacaoVisitaKeys.ID_CAMPO_PREPARACAO + "\".");
        }

        this.setIdCampoPreparacao(jsonObject.getInt(RespostaPreparacaoVisitaKeys.ID_CAMPO_PREPARACAO));

        if (!jsonObject.has(RespostaPreparacaoVisitaKeys.ID_AGENDA)) {
            throw new JSONException("Missing key: \"" + RespostaPreparacaoVisitaKeys.ID_AGENDA + "\".");
        }

        this.setIdAgenda(jsonObject.getInt(RespostaPreparacaoVisitaKeys.ID_AGENDA));

        if (!jsonObject.has(RespostaPreparacaoVisitaKeys.RESPOSTA)) {
            throw new JSONException("Missing key: \"" + RespostaPreparacaoVisitaKeys.RESPOSTA + "\".");
        }

        this.setResposta(jsonObject.getString(RespostaPreparacaoVisitaKeys.RESPOSTA));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdCampoPreparacao() {
        return idCampoPreparacao;
    }

    public void setIdCampoPreparacao(int idCampoPreparacao) {
        this.idCampoPreparacao = idCampoPreparacao;
    }

    public int getIdAgenda() {
        return idAgenda;
    }

    public void setIdAgenda(int idAgenda) {
        this.idAgenda = idAgenda;
    }

    public String getResposta() {
        return resposta;
    }

    public void setResposta(String resposta) {
        this.resposta = resposta;
    }

    public String getOperacao() {
        return operacao;
    }

    public void setOperacao(String operacao) {
        this.operacao = operacao;
    }

    /**
     * Writes id as well, so an object built from JSON with no setId call is written with "id":0.
     * Keys are lower-camel while the constructor reads capitalized ones, and a null resposta or
     * operacao leaves that key out.
     */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", this.getId());
        jsonObject.put("idCampoPreparacao", this.getIdCampoPreparacao());
        jsonObject.put("idAgenda", this.getIdAgenda());
        jsonObject.put("resposta", this.getResposta());
        jsonObject.put("operacao", this.getOperacao());
        return jsonObject;
    }

    /**
     * The class is public but its constants are private, so only RespostaPreparacaoVisita can use
     * them.
     */
    public static class RespostaPreparacaoVisitaKeys {
        private static final String ID_CAMPO_PREPARACAO = "IdCampoPreparacao";
        private static final String ID_AGENDA = "IdAgenda";
        private static final String RESPOSTA = "Resposta";
    }
}
