/*
 * Parses a search reply into three things: a list of Atendimento entries, a Resposta holding an
 * error code and messages, and the TotalRegistros count. All parsing happens in carregarDadosJson,
 * which the JSON constructor calls. The no-arg constructor leaves the list and Resposta null and
 * the total at 0.
 */
package linx.lib.model.oficina.fichaAtendimento;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.Resposta;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuscarAtendimentoAbertoResposta {

    private Resposta resposta;

    private List<Atendimento> atendimentos;

    private int totalRegistros;

    public BuscarAtendimentoAbertoResposta() {
    }

    public BuscarAtendimentoAbertoResposta(JSONObject jsonObject) throws JSONException {
        carregarDadosJson(jsonObject);
    }

    /**
     * Parsing stops at the first failure, which is thrown as a JSONException, so the caller never
     * gets a partly loaded object. The list, the "Resposta" object and TotalRegistros are all
     * read before anything else is stored.
     */
    private void carregarDadosJson(JSONObject jsonAtendimento) throws JSONException {

        try {
            // Atendimentos, Resposta and TotalRegistros are all required. getJSONArray,
            // getJSONObject and getInt throw when a key is missing, and the catch below rethrows
            // that as a JSONException.
            JSONArray jsonArray = jsonAtendimento.getJSONArray(AtendimentoAbertoRespostaKeys.ATENDIMENTOS);
            JSONObject jsonErro = jsonAtendimento.getJSONObject(AtendimentoAbertoRespostaKeys.RESPOSTA);
            // totalRegistros comes straight from the JSON and is not derived from the list, so it
            // can differ from atendimentos.size(), for example 50 against a list of 10.
            setTotalRegistros(jsonAtendimento.getInt(AtendimentoAbertoRespostaKeys.TOTAL_REGISTROS));
            if (jsonArray != null) {
                List<Atendimento> atendimentos = new ArrayList<Atendimento>();
                Atendimento atendimentoModel = null;
                JSONObject item = null;
                // The list is stored only after every item has parsed. One item missing any of its
                // five string keys throws.
                for (int i = 0; i < jsonArray.length(); i++) {
                    item = new JSONObject();
                    item = jsonArray.getJSONObject(i);
                    atendimentoModel = new Atendimento();
                    // Each value is read as a string. These key names are the same ones
                    // Atendimento.toJsonObject writes.
                    atendimentoModel.setCodigoFilial(item.getString("CodigoFilial"));
                    atendimentoModel.setDataAtendimento(item.getString("DataAtendimento"));
                    atendimentoModel.setNomeConsultorVenda(item.getString("NomeConsultorVenda"));
                    atendimentoModel.setNovoUsado(item.getString("NovoUsado"));
                    atendimentoModel.setNumeroFicha(item.getString("NumeroFicha"));
                    atendimentos.add(atendimentoModel);
                }
                setAtendimentos(atendimentos);
            }

            if (jsonErro != null) {
                // Inside Resposta, both Mensagens and Erro are required. Example:
                // {"Erro":1,"Mensagens":["a","b"]} yields a Resposta with erro 1 and mensagens
                // ["a","b"], kept in array order.
                JSONArray jsonMensagens = jsonErro.getJSONArray("Mensagens");
                int erro = jsonErro.getInt("Erro");
                Resposta resposta = new Resposta();
                resposta.setErro(erro);

                if (jsonMensagens != null) {
                    List<String> mensagens = new ArrayList<String>();
                    for (int i = 0; i < jsonMensagens.length(); i++) {
                        mensagens.add(jsonMensagens.getString(i));
                    }
                    resposta.setMensagens(mensagens);
                }
                setResposta(resposta);
            }

        } catch (Exception ex) {
            // Any failure, whether a missing key or a wrong type, surfaces as a JSONException
            // carrying the original message only.
            throw new JSONException(ex.getMessage());
        }
    }

    private class AtendimentoAbertoRespostaKeys {

        private static final String ATENDIMENTOS = "Atendimentos";
        private static final String RESPOSTA = "Resposta";
        private static final String TOTAL_REGISTROS = "TotalRegistros";

    }

    public Resposta getResposta() {
        return resposta;
    }

    public void setResposta(Resposta resposta) {
        this.resposta = resposta;
    }

    public List<Atendimento> getAtendimentos() {
        return atendimentos;
    }

    public void setAtendimentos(List<Atendimento> atendimentos) {
        this.atendimentos = atendimentos;
    }

    public int getTotalRegistros() {
        return totalRegistros;
    }

    public void setTotalRegistros(int totalRegistros) {
        this.totalRegistros = totalRegistros;
    }

}
