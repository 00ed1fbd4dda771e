/*
 * Parses a sales-consultant status response: the "ConsultoresVenda" array becomes ConsultorVenda
 * objects, and the "Resposta" block becomes a Resposta holding its error code and messages. Both
 * keys are looked up first, so a missing one stops the load before any consultant is built. Both
 * fields are filled through setters that refuse null with a checked Exception.
 */
package linx.lib.model.oficina.fichaAtendimento;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.Resposta;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarregarStatusConsultorVenda {

    public static final String NOME_OPERACAO = "carregarStatusConsultorVenda";
    public static final int VALIDADE_OPERACAO = 0;
 
    private Resposta resposta;
    private List<ConsultorVenda> consultoresVenda;

    /**
     * Construtor padrao.
     */
    public CarregarStatusConsultorVenda() {}

    /**
     * Construtor para montar objeto com JSON.
     * 
     * @param jsonObject
     */
    public CarregarStatusConsultorVenda(JSONObject jsonObject) throws JSONException {
        this.carregarDadosJson(jsonObject);
    }

    /**
     * Every failure, a missing key or a value a setter rejects, is thrown as a JSONException, so
     * the caller never gets a partly loaded object.
     */
    private void carregarDadosJson(JSONObject jsonObject) throws JSONException {
        try {
            // getJSONArray and getJSONObject throw when the key is absent or holds another type,
            // so both keys are required.
            JSONArray arrayConsultoresVenda = jsonObject.getJSONArray("ConsultoresVenda");
            JSONObject jObjRespError = jsonObject.getJSONObject("Resposta");

            JSONObject objTemp;

            // Carrega Array de ConsultoreVenda.
            if (arrayConsultoresVenda != null) {
                List<ConsultorVenda> consultores = new ArrayList<ConsultorVenda>();
                for (int i = 0; i < arrayConsultoresVenda.length(); i++) {
                    objTemp = new JSONObject();
                    objTemp = arrayConsultoresVenda.getJSONObject(i);

                    ConsultorVenda consultor = new ConsultorVenda();
                    // These capitalized keys match ConsultorVenda's JSON constructor, not the
                    // lowercase names its toJsonObject writes.
                    consultor.setCodigoConsultorVenda(objTemp.getString("CodigoConsultorVenda"));
                    consultor.setNomeConsultorVenda(objTemp.getString("NomeConsultorVenda"));
                    consultor.setStatus(objTemp.getString("Status"));
                    // getInt also accepts a numeric string. A negative total, e.g. -1, is rejected
                    // by setTotalAtendimentos and reaches the caller as a JSONException.
                    consultor.setTotalAtendimentos(objTemp.getInt("TotalAtendimentos"));
                    consultores.add(consultor);
                }
                // The consultants are stored before the "Resposta" block runs. A later failure
                // still throws, so no caller gets them without resposta.
                this.setConsultoresVenda(consultores);
            }

            if (jObjRespError != null) {
                JSONArray arrayMensagens = jObjRespError.getJSONArray("Mensagens");
                int err = jObjRespError.getInt("Erro");

                Resposta resposta = new Resposta();
                resposta.setErro(err);

                // Carrega array de mens.
                if (arrayMensagens != null) {
                    // Messages are copied in array order into a new list.
                    ArrayList<String> mensagens = new ArrayList<String>();
                    for (int i = 0; i < arrayMensagens.length(); i++) {
                        mensagens.add(arrayMensagens.getString(i));
                    }
                    resposta.setMensagens(mensagens);
                }

                // Seta resposta.
                this.setResposta(resposta);
            }

        } catch (Exception e) {
            // Only the message survives the wrap, because the original type and stack trace are
            // dropped. A setter's text, such as "Total de Atendimentos menor do que zero.",
            // becomes the JSONException message.
            throw new JSONException(e.getMessage());
        }
    }

    public Resposta getResposta() {
        return resposta;
    }

    public void setResposta(Resposta resposta) throws Exception {
        if (resposta == null) {
            throw new Exception("Nenhuma Resposta encontrado.");
        }
        this.resposta = resposta;
    }

    public List<ConsultorVenda> getConsultoresVenda() {
        return consultoresVenda;
    }

    /**
     * Refuses null with a checked Exception instead of clearing the field, so once set it can only
     * be replaced by another non-null list.
     */
    public void setConsultoresVenda(List<ConsultorVenda> consultoresVenda) throws Exception {
        if (consultoresVenda == null) {
            throw new Exception("Nenhum consultor de venda encontrado.");
        }
        this.consultoresVenda = consultoresVenda;
    }
}
