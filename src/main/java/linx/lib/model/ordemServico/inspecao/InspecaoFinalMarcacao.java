/*
 * Holds one marking of a final inspection: a description, a marked flag and a numeric ID. The
 * class is read from a JSON object with optional keys and written back with toJson.
 * InspecaoFinalJson uses it for both the static and the dynamic marking lists.
 */
package linx.lib.model.ordemServico.inspecao;

import org.json.JSONException;
import org.json.JSONObject;

public class InspecaoFinalMarcacao {

    private static class InspecaoFinalMarcacaoKeys {

        private static final String DESCRICAO = "Descricao";
        private static final String MARCACAO = "Marcacao";
        private static final String ID = "ID";
    }

    private String descricao;
    private boolean marcacao;
    private int id;

    public InspecaoFinalMarcacao(){}

    /**
     * Keys that are absent keep the defaults: null description, false flag and ID 0. For example,
     * {"ID":5} gives an unmarked item with ID 5. A "Marcacao" value that is not a boolean makes
     * getBoolean throw.
     */
    public InspecaoFinalMarcacao(JSONObject jojb) throws JSONException {
        if (jojb.has(InspecaoFinalMarcacaoKeys.DESCRICAO)) {
            this.setDescricao(jojb.getString(InspecaoFinalMarcacaoKeys.DESCRICAO));
        }
        if (jojb.has(InspecaoFinalMarcacaoKeys.MARCACAO)) {
            this.setMarcacao(jojb.getBoolean(InspecaoFinalMarcacaoKeys.MARCACAO));
        }
        if (jojb.has(InspecaoFinalMarcacaoKeys.ID)) {
            this.setId(jojb.getInt(InspecaoFinalMarcacaoKeys.ID));
        }
    }

    /**
     * The flag and ID are always written. The description key is removed when descricao is null,
     * so a round trip through JSON keeps the same values.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jojb = new JSONObject();
        jojb.put(InspecaoFinalMarcacaoKeys.DESCRICAO, this.descricao);
        jojb.put(InspecaoFinalMarcacaoKeys.MARCACAO, this.marcacao);
        jojb.put(InspecaoFinalMarcacaoKeys.ID, this.id);
        return jojb;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public boolean isMarcacao() {
        return marcacao;
    }

    public void setMarcacao(boolean marcacao) {
        this.marcacao = marcacao;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
