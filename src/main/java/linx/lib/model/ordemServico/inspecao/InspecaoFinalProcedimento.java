/*
 * Holds one procedure line of a final inspection: the procedure text, an observation, a check
 * value and an ID. The class is read from optional JSON keys and written back under the same keys
 * by toJson, so the two directions mirror each other. InspecaoFinalJson builds one instance for
 * each element of its procedure array.
 */
package linx.lib.model.ordemServico.inspecao;

import org.json.JSONException;
import org.json.JSONObject;

public class InspecaoFinalProcedimento {

    /**
     * The class is public, but its constants are private, so only InspecaoFinalProcedimento can
     * use the key names.
     */
    public static class InspecaoFinalProcedimentoKeys {

        private static final String PROCEDIMENTO = "Procedimento";
        private static final String OBSERVACAO = "Observacao";
        private static final String CHECK = "Check";
        private static final String ID = "ID";
    }

    private String procedimento;
    private String observacao;
    /**
     * check is stored as a string, not a boolean. The constructor reads it with getString, so the
     * JSON value must be a string, not a JSON boolean.
     */
    private String check;
    private int id;

    public InspecaoFinalProcedimento(){}

    /**
     * Each key is optional. Missing strings stay null and a missing ID stays 0. For example,
     * {"Procedimento":"A","ID":2} leaves observacao and check null.
     */
    public InspecaoFinalProcedimento(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(InspecaoFinalProcedimentoKeys.PROCEDIMENTO)) {
            this.setProcedimento(jsonObject.getString(InspecaoFinalProcedimentoKeys.PROCEDIMENTO));
        }
        if (jsonObject.has(InspecaoFinalProcedimentoKeys.OBSERVACAO)) {
            this.setObservacao(jsonObject.getString(InspecaoFinalProcedimentoKeys.OBSERVACAO));
        }
        if (jsonObject.has(InspecaoFinalProcedimentoKeys.CHECK)) {
            this.setCheck(jsonObject.getString(InspecaoFinalProcedimentoKeys.CHECK));
        }
        if (jsonObject.has(InspecaoFinalProcedimentoKeys.ID)) {
            this.setId(jsonObject.getInt(InspecaoFinalProcedimentoKeys.ID));
        }
    }

    /**
     * ID is always written. Procedimento, Observacao and Check are dropped from the output when
     * they are null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(InspecaoFinalProcedimentoKeys.PROCEDIMENTO, this.procedimento);
        jsonObject.put(InspecaoFinalProcedimentoKeys.OBSERVACAO, this.observacao);
        jsonObject.put(InspecaoFinalProcedimentoKeys.CHECK, this.check);
        jsonObject.put(InspecaoFinalProcedimentoKeys.ID, this.id);
        return jsonObject;
    }

    public String getProcedimento() {
        return procedimento;
    }

    public void setProcedimento(String procedimento) {
        this.procedimento = procedimento;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
