/*
 * Holds a paying source as a code and a description, read from and written to JSON. The JSON
 * constructor requires both keys and stops at the first missing one. For example, {"Codigo":"1"}
 * fails with Missing key: "Descricao", while an empty object fails on Codigo, because Codigo is
 * checked first.
 */
package linx.lib.model.ordemServico.encerramentoOs;

import org.json.JSONException;
import org.json.JSONObject;

public class FontePagadora {
    private String codigo;
    private String descricao;

    /**
     * Leaves both fields null. toJson then yields an empty object, since org.json drops null
     * values.
     */
    public FontePagadora(){}

    public FontePagadora(JSONObject fonteJSON) throws JSONException {
        if(fonteJSON.has(FontePagadoraKeys.CODIGO)){
            this.setCodigo(fonteJSON.getString(FontePagadoraKeys.CODIGO));
        }else{
            throw new JSONException("Missing key: \""+FontePagadoraKeys.CODIGO+"\".");
        }
        if(fonteJSON.has(FontePagadoraKeys.DESCRICAO)){
            this.setDescricao(fonteJSON.getString(FontePagadoraKeys.DESCRICAO));
        }else{
            throw new JSONException("Missing key: \""+FontePagadoraKeys.DESCRICAO+"\".");
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put(FontePagadoraKeys.CODIGO,this.codigo);
        json.put(FontePagadoraKeys.DESCRICAO,descricao);

        return json;
    }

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

    public static class FontePagadoraKeys {
        public static String CODIGO="Codigo";
        public static String DESCRICAO="Descricao";
    }
}
