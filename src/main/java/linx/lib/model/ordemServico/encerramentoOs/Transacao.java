/*
 * Pairs a transaction code with its description and converts both to and from JSON under Codigo
 * and Descricao. The JSONObject constructor requires both keys, throwing JSONException for the
 * first one absent, and toJson writes them back under the same names.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import org.json.JSONException;
import org.json.JSONObject;

public class Transacao {

    public  Transacao(){

    }

    /**
     * Codigo is checked and read before Descricao, so when both are absent the exception names
     * Codigo.
     */
    public Transacao(JSONObject jsonObject) throws JSONException {
        if (!jsonObject.has(TransacaoKeys.CODIGO))
            throw new JSONException("Missing key: \"" + TransacaoKeys.CODIGO + "\".");
        setCodigo(jsonObject.getString(TransacaoKeys.CODIGO));

        if (!jsonObject.has(TransacaoKeys.DESCRICAO))
            throw new JSONException("Missing key: \"" + TransacaoKeys.DESCRICAO + "\".");
        setDescricao(jsonObject.getString(TransacaoKeys.DESCRICAO));

    }

    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();

        // A null code or description is left out of the result, because org.json's put removes
        // keys with null values.
        obj.put(TransacaoKeys.CODIGO, codigo);
        obj.put(TransacaoKeys.DESCRICAO, descricao);

        return obj;
    }

    private String codigo;
    private String descricao;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Public, static and not final, so other code can read and reassign these names; a
     * reassignment changes both parsing and toJson.
     */
    public static class TransacaoKeys {
        public static String CODIGO = "Codigo";
        public static String DESCRICAO = "Descricao";
    }
}
