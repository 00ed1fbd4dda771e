/*
 * Holds one solution of a final inspection as text plus an ID. The text is kept in the field
 * solucao but is read from, and written to, the JSON key "Descricao".
 */
package linx.lib.model.ordemServico.inspecao;

import org.json.JSONException;
import org.json.JSONObject;

public class InspecaoFinalSolucao {

    private static class InspecaoFinalSolucaoKeys{

        private static final String DESCRICAO = "Descricao";
        private static final String ID = "ID";

    }

    /**
     * Mapped to the key "Descricao" in both directions, not to a key named after the field.
     */
    private String solucao;
    private int id;

    public InspecaoFinalSolucao(){}

    /**
     * Missing keys leave solucao null and id 0. For example, {"Descricao":"X"} gives solucao "X"
     * and ID 0.
     */
    public InspecaoFinalSolucao(JSONObject jojb) throws JSONException {
        if (jojb.has(InspecaoFinalSolucaoKeys.DESCRICAO)) {
            this.setSolucao(jojb.getString(InspecaoFinalSolucaoKeys.DESCRICAO));
        }
        if (jojb.has(InspecaoFinalSolucaoKeys.ID)) {
            this.setId(jojb.getInt(InspecaoFinalSolucaoKeys.ID));
        }
    }

    /**
     * ID is always written, so a solution with no ID is sent as 0.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jojb = new JSONObject();
        jojb.put(InspecaoFinalSolucaoKeys.DESCRICAO, this.solucao);
        jojb.put(InspecaoFinalSolucaoKeys.ID, this.id);
        return jojb;
    }

    public String getSolucao() {
        return solucao;
    }

    public void setSolucao(String solucao) {
        this.solucao = solucao;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
