/*
 * Holds an approval agent's code and name. It is built either directly from both values or from a
 * JSON object in which each key is optional, so a missing key leaves the code 0 or the name null.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import org.json.JSONException;
import org.json.JSONObject;

public class AgenteAprovacao {
    private int codigoAgente;
    private String nomeAgente;

    /**
     * Stores both values exactly as given, with no check on the name.
     */
    public AgenteAprovacao(int codigo, String nome){
        this.codigoAgente = codigo;
        this.nomeAgente = nome;
    }

    public AgenteAprovacao(JSONObject jsonObject) throws JSONException {
        if(jsonObject.has(AgenteApovacaoKeys.CODIGO_AGENTE)){
            setCodigoAgente(jsonObject.getInt(AgenteApovacaoKeys.CODIGO_AGENTE));
        }

        if(jsonObject.has(AgenteApovacaoKeys.NOME_AGENTE)){
            setNomeAgente(jsonObject.getString(AgenteApovacaoKeys.NOME_AGENTE));
        }
    }

    public int getCodigoAgente() {
        return codigoAgente;
    }

    public void setCodigoAgente(int codigoAgente) {
        this.codigoAgente = codigoAgente;
    }

    public String getNomeAgente() {
        return nomeAgente;
    }

    public void setNomeAgente(String nomeAgente) {
        this.nomeAgente = nomeAgente;
    }

    @Override
    public String toString() {
        return "AgenteAprovacao [" +
                "codigoAgente=" + codigoAgente  +
                ", nomeAgente=" + nomeAgente + "]";
    }


    /**
     * Public, and spelled with lower-case first letters, unlike the capitalised keys of the other
     * models in this package.
     */
    public static class AgenteApovacaoKeys{
        public static final String CODIGO_AGENTE = "codigoAgente";
        public static final String NOME_AGENTE = "nomeAgente";
    }
}
