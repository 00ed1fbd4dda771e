/*
 * Models one inspection step, holding a step number, a description and its list of checklist
 * items, and converts it both ways between Java and JSON. The JSON constructor reads the step and
 * passes each array element to ItemInspecao's JSON constructor. toJson walks the list the other
 * way through ItemInspecao.toJson, so both classes must use matching key names for a round trip to
 * hold.
 */
package linx.lib.model.ordemServico.inspecao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InspecaoItens {
    private String descricao;
    private int passo;
    private List<ItemInspecao> itensChecklist;

    public InspecaoItens() {
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public int getPasso() {
        return passo;
    }

    public void setPasso(int passo) {
        this.passo = passo;
    }

    public List<ItemInspecao> getItensChecklist() {
        return itensChecklist;
    }

    public void setItensChecklist(List<ItemInspecao> itensChecklist) {
        this.itensChecklist = itensChecklist;
    }

    /**
     * Discards any previous list and builds a new one in array order, so an empty array gives an
     * empty list. An element that is not a JSON object makes getJSONObject throw, and the field
     * then keeps only the items added before that element.
     */
    public void setItensChecklist(JSONArray itensChecklist) throws JSONException {
        this.itensChecklist = new ArrayList<ItemInspecao>();

        for (int i = 0; i < itensChecklist.length(); i++) {
            this.itensChecklist.add(new ItemInspecao(itensChecklist.getJSONObject(i)));
        }
    }

    /**
     * The checklist must be set first, by a setter or the JSON constructor, because the
     * no-argument constructor leaves it null and the loop reads it.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        for (ItemInspecao itemInspecao :
                itensChecklist) {
            jsonArray.put(itemInspecao.toJson());
        }

        jsonObject.put(InspecaoItensKeys.PASSO, passo);
        jsonObject.put(InspecaoItensKeys.ITENS_CHECKLIST, jsonArray);
        jsonObject.put(InspecaoItensKeys.DESCRICAO, descricao);

        return jsonObject;
    }

    /**
     * Keys are checked in the order Passo, ItensCheckList, Descricao. The first missing key aborts
     * with a JSONException that names it.
     */
    public InspecaoItens(JSONObject jsonObject) throws Exception {
        if (!jsonObject.has(InspecaoItensKeys.PASSO))
            throw new JSONException("Missing key: \"" + InspecaoItensKeys.PASSO + "\".");

        this.setPasso(jsonObject.getInt(InspecaoItensKeys.PASSO));

        if (!jsonObject.has(InspecaoItensKeys.ITENS_CHECKLIST))
            throw new JSONException("Missing key: \"" + InspecaoItensKeys.ITENS_CHECKLIST + "\".");

        this.setItensChecklist(jsonObject.getJSONArray(InspecaoItensKeys.ITENS_CHECKLIST));

        if (!jsonObject.has(InspecaoItensKeys.DESCRICAO))
            throw new JSONException("Missing key: \"" + InspecaoItensKeys.DESCRICAO + "\".");

        this.setDescricao(jsonObject.getString(InspecaoItensKeys.DESCRICAO));
    }

    private static class InspecaoItensKeys {
        private static final String PASSO = "Passo";
        private static final String ITENS_CHECKLIST = "ItensCheckList";
        private static final String DESCRICAO = "Descricao";
    }
}
