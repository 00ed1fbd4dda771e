/*
 * Parses the reply to a maintain-sheet request: a Resposta block with an error code and a message
 * list, plus a NumeroFichaAtendimento string. The JSON constructor delegates to carregarDadosJson,
 * which builds the Resposta first and then reads the number; the other constructor takes both
 * values directly. setResposta rejects null with a checked Exception, so neither input-taking
 * constructor finishes with a null Resposta.
 */
package linx.lib.model.oficina.fichaAtendimento;

import java.util.ArrayList;

import linx.lib.model.general.Resposta;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManterFichaAtendimentoResposta
{
    public ManterFichaAtendimentoResposta(){}

    /**
     * Parsing failures reach the caller as a JSONException thrown below.
     */
    public ManterFichaAtendimentoResposta(JSONObject json) throws JSONException{
        carregarDadosJson(json);
    }

    /**
     * Any exception ends parsing and is rethrown as a JSONException. Resposta is read
     * first, so a missing "Mensagens" or "Erro" also stops before numeroFichaAtendimento is read.
     */
    private void carregarDadosJson(JSONObject json) throws JSONException {

        try{
            JSONObject resposta = json.getJSONObject("Resposta");
            if(resposta != null){
                // Messages are copied one by one into an ArrayList, so the Resposta holds a list
                // rather than the JSONArray; an empty array gives an empty list.
                JSONArray mensagens = resposta.getJSONArray("Mensagens");
                int erro = resposta.getInt("Erro");
                Resposta respostaObjeto = new Resposta();
                respostaObjeto.setErro(erro);
                if(mensagens != null){
                    ArrayList<String> array_list = new ArrayList<String>();
                    for(int i = 0; i < mensagens.length(); i++) {
                        String mensagem = mensagens.getString(i);
                        array_list.add(mensagem);
                    }
                    respostaObjeto.setMensagens(array_list);
                }
                this.setResposta(respostaObjeto);
            }
            // For example {"Resposta":{"Erro":0,"Mensagens":[]},"NumeroFichaAtendimento":"123"}
            // yields erro 0, no messages and number "123".
            this.setNumeroFichaAtendimento(json.getString("NumeroFichaAtendimento"));
        }catch (Exception e){
            throw new JSONException(e.getMessage());
        }
    }

    public ManterFichaAtendimentoResposta(
            Resposta resposta,
            String numeroFichaAtendimento
    ) throws Exception
    {
        // A null resposta throws only after the number is set, but the constructor then fails and
        // no object is returned.
        this.setNumeroFichaAtendimento(numeroFichaAtendimento);

        this.setResposta(resposta);
    }

    private Resposta resposta;

    public Resposta getResposta() {
        return resposta;
    }

    public void setResposta(Resposta resposta) throws Exception {
        if(resposta == null)
            throw new Exception("Nenhuma Resposta encontrada.");
        this.resposta = resposta;
    }

    private String numeroFichaAtendimento;

    public String getNumeroFichaAtendimento() {
        return numeroFichaAtendimento;
    }

    public void setNumeroFichaAtendimento(String numeroFichaAtendimento) {
        this.numeroFichaAtendimento = numeroFichaAtendimento;
    }
}
