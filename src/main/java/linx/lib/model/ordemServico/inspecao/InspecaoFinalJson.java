/*
 * Groups the four lists of a final inspection. These are the procedures, the solutions, and two
 * lists of markings, one static and one dynamic. Each list is read from, and written to, a JSON
 * array whose elements are handled by the element class's own constructor and toJson. The
 * no-argument constructor starts with four empty lists. The JSON constructor fills only the lists
 * whose keys are present. toJson walks all four lists, so each must be non-null when it is called.
 */
package linx.lib.model.ordemServico.inspecao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InspecaoFinalJson {


    private static class InspecaoFinalJsonKeys{

        private static final String PROCEDIMENTO_LIST = "ProcedimentoList";
        private static final String SOLUCAO_LIST = "SolucaoList";
        private static final String ESTATICO_LIST = "EstaticoList";
        private static final String DINAMICO_LIST = "DinamicoList";

    }

    /**
     * The list setters store the list passed in, not a copy, and the getters return that same
     * list. Changes made through either one show up in this object.
     */
    private List<InspecaoFinalProcedimento> procedimentoList;
    private List<InspecaoFinalSolucao> solucaoList;
    private List<InspecaoFinalMarcacao> estaticoList;
    private List<InspecaoFinalMarcacao> dinamicoList;

    /**
     * Starting with empty lists lets toJson run straight away, and it then writes four empty
     * arrays.
     */
    public InspecaoFinalJson(){
        this.procedimentoList = new ArrayList<InspecaoFinalProcedimento>();
        this.solucaoList = new ArrayList<InspecaoFinalSolucao>();
        this.estaticoList = new ArrayList<InspecaoFinalMarcacao>();
        this.dinamicoList = new ArrayList<InspecaoFinalMarcacao>();
    }

    /**
     * A key that is absent leaves its list null, not empty. Such an object cannot go through
     * toJson until the list is set. optJSONArray returns JSONArray, so the JSONArray setter
     * overloads are chosen. If a key is present but does not hold an array, optJSONArray returns
     * null and that setter fails on length().
     */
    public InspecaoFinalJson(JSONObject jsonObject) throws JSONException{
        if (jsonObject.has(InspecaoFinalJsonKeys.PROCEDIMENTO_LIST)) {
            this.setProcedimentoList(jsonObject.optJSONArray(InspecaoFinalJsonKeys.PROCEDIMENTO_LIST));
        }
        if (jsonObject.has(InspecaoFinalJsonKeys.SOLUCAO_LIST)) {
            this.setSolucaoList(jsonObject.optJSONArray(InspecaoFinalJsonKeys.SOLUCAO_LIST));
        }
        if (jsonObject.has(InspecaoFinalJsonKeys.ESTATICO_LIST)) {
            this.setEstaticoList(jsonObject.optJSONArray(InspecaoFinalJsonKeys.ESTATICO_LIST));
        }
        if (jsonObject.has(InspecaoFinalJsonKeys.DINAMICO_LIST)) {
            this.setDinamicoList(jsonObject.optJSONArray(InspecaoFinalJsonKeys.DINAMICO_LIST));
        }
    }

    /**
     * Element order is kept. For example, one procedure and three empty lists give
     * {"ProcedimentoList":[{...}],"SolucaoList":[],"EstaticoList":[],"DinamicoList":[]}. All four
     * keys are always written. Only element objects with unset string fields lose those keys.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jojb = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < this.procedimentoList.size(); ++i) {
            jsonArray.put(this.procedimentoList.get(i).toJson());
        }
        JSONArray jsonArray2 = new JSONArray();
        for(int i = 0; i < this.solucaoList.size(); ++i){
            jsonArray2.put(this.solucaoList.get(i).toJson());
        }
        JSONArray jsonArray3 = new JSONArray();
        for(int i = 0; i < this.estaticoList.size(); ++i){
            jsonArray3.put(this.estaticoList.get(i).toJson());
        }
        JSONArray jsonArray4 = new JSONArray();
        for(int i = 0; i < this.dinamicoList.size(); ++i){
            jsonArray4.put(this.dinamicoList.get(i).toJson());
        }
        jojb.put(InspecaoFinalJsonKeys.PROCEDIMENTO_LIST, jsonArray);
        jojb.put(InspecaoFinalJsonKeys.SOLUCAO_LIST, jsonArray2);
        jojb.put(InspecaoFinalJsonKeys.ESTATICO_LIST, jsonArray3);
        jojb.put(InspecaoFinalJsonKeys.DINAMICO_LIST, jsonArray4);
        return jojb;
    }

    public List<InspecaoFinalProcedimento> getProcedimentoList() {
        return procedimentoList;
    }

    public void setProcedimentoList(List<InspecaoFinalProcedimento> procedimentoList) {
        this.procedimentoList = procedimentoList;
    }

    /**
     * Replaces the whole list rather than appending to it, so earlier contents are dropped. Every
     * element must be a JSON object, or getJSONObject throws JSONException and the list is left
     * partly filled.
     */
    public void setProcedimentoList(JSONArray jsonArray) throws JSONException {
        this.procedimentoList = new ArrayList<InspecaoFinalProcedimento>();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            this.procedimentoList.add(new InspecaoFinalProcedimento(jsonArray.getJSONObject(i)));
        }
    }

    public List<InspecaoFinalSolucao> getSolucaoList() {
        return solucaoList;
    }

    public void setSolucaoList(List<InspecaoFinalSolucao> solucaoList) {
        this.solucaoList = solucaoList;
    }

    /**
     * Works like the procedure setter, but builds InspecaoFinalSolucao elements.
     */
    public void setSolucaoList(JSONArray jsonArray) throws JSONException {
        this.solucaoList = new ArrayList<InspecaoFinalSolucao>();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            this.solucaoList.add(new InspecaoFinalSolucao(jsonArray.getJSONObject(i)));
        }
    }

    public List<InspecaoFinalMarcacao> getEstaticoList() {
        return estaticoList;
    }

    public void setEstaticoList(List<InspecaoFinalMarcacao> estaticoList) {
        this.estaticoList = estaticoList;
    }

    /**
     * The static and dynamic lists share the same element type, InspecaoFinalMarcacao. Only the
     * key and the field they fill tell them apart.
     */
    public void setEstaticoList(JSONArray jsonArray) throws JSONException {
        this.estaticoList = new ArrayList<InspecaoFinalMarcacao>();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            this.estaticoList.add(new InspecaoFinalMarcacao(jsonArray.getJSONObject(i)));
        }
    }

    public List<InspecaoFinalMarcacao> getDinamicoList() {
        return dinamicoList;
    }

    public void setDinamicoList(List<InspecaoFinalMarcacao> dinamicoList) {
        this.dinamicoList = dinamicoList;
    }

    public void setDinamicoList(JSONArray jsonArray) throws JSONException {
        this.dinamicoList = new ArrayList<InspecaoFinalMarcacao>();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            this.dinamicoList.add(new InspecaoFinalMarcacao(jsonArray.getJSONObject(i)));
        }
    }
}
