/*
 * Represents one inspection checklist item: its evidence list, ok mark, description, item number,
 * action, value, observation and a checked flag. The item moves between JSON, Android Parcels and
 * sorted collections. The JSON constructor fills the fields from required keys and turns each
 * evidence element into an EvidenciaInspecao, and toJson writes the same keys back. The Parcel
 * constructor and writeToParcel must read and write their fields in one matching order, and
 * compareTo orders items by item number.
 */
package linx.lib.model.ordemServico.inspecao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.inspecao.EvidenciaInspecao;
import linx.lib.model.oficina.evidencia.Evidencia;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemInspecao implements Parcelable, Comparable<ItemInspecao> {
    /**
     * Required by Parcelable so Android can rebuild single items or arrays of them from a Parcel;
     * it delegates to the protected Parcel constructor.
     */
    public static final Creator<ItemInspecao> CREATOR = new Creator<ItemInspecao>() {
        @Override
        public ItemInspecao createFromParcel(Parcel in) {
            return new ItemInspecao(in);
        }

        @Override
        public ItemInspecao[] newArray(int size) {
            return new ItemInspecao[size];
        }
    };

    private List<EvidenciaInspecao> evidencia;
    /**
     * Starts as an empty string, so an item built with the no-argument constructor has a non-null
     * ok value.
     */
    private String ok = "";
    private String descricao;
    private boolean rbOk;
    private int item;
    private String acao;
    private String valor;
    private String observacao;
    private boolean isChecked;

    public ItemInspecao() {
    }

    /**
     * valor, observacao and evidencia stay null here. isChecked is unboxed from the Boolean
     * argument, so passing null throws a NullPointerException.
     */
    public ItemInspecao(String ok, String descricao, int item, String acao, Boolean isChecked) {
        this.ok = ok;
        this.descricao = descricao;
        this.acao = acao;
        this.item = item;
        this.isChecked = isChecked;
    }

    @SuppressWarnings("unchecked")
    protected ItemInspecao(Parcel in) {
        // readValue rebuilds the list using the class loader of Evidencia to resolve its elements.
        // The cast is unchecked because the parcel does not keep the generic type.
        evidencia = (List<EvidenciaInspecao>) in.readValue(Evidencia.class.getClassLoader());
        ok = in.readString();
        descricao = in.readString();
        item = in.readInt();
        acao = in.readString();
        valor = in.readString();
        observacao = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // writeValue stores the list with a type tag, so readValue in the Parcel constructor can
        // recreate it, including a null list.
        out.writeValue(evidencia);
        out.writeString(ok);
        out.writeString(descricao);
        out.writeInt(item);
        out.writeString(acao);
        out.writeString(valor);
        out.writeString(observacao);
    }

    /**
     * Each key must be present, or a JSONException naming it is thrown. Keys are checked in the
     * order Ok, Evidencias, Acao, Item, Descricao, Observacao, Valor.
     */
    public ItemInspecao(JSONObject jsonObject) throws JSONException {
        if (!jsonObject.has(ItensChecklistKeys.OK))
            throw new JSONException("Missing key: \"" + ItensChecklistKeys.OK + "\".");

        this.setOk(jsonObject.getString(ItensChecklistKeys.OK));

        if (!jsonObject.has(ItensChecklistKeys.EVIDENCIA))
            throw new JSONException("Missing key: \"" + ItensChecklistKeys.EVIDENCIA + "\".");

        // Evidencias is read with optJSONArray and passed to the JSONArray overload, which builds
        // the EvidenciaInspecao list in array order.
        this.setEvidencia(jsonObject.optJSONArray(ItensChecklistKeys.EVIDENCIA));

        if (!jsonObject.has(ItensChecklistKeys.ACAO))
            throw new JSONException("Missing key: \"" + ItensChecklistKeys.ACAO + "\".");

        this.setAcao(jsonObject.getString(ItensChecklistKeys.ACAO));


        if (!jsonObject.has(ItensChecklistKeys.ITEM))
            throw new JSONException("Missing key: \"" + ItensChecklistKeys.ITEM + "\".");

        this.setItem(jsonObject.getInt(ItensChecklistKeys.ITEM));

        if (!jsonObject.has(ItensChecklistKeys.DESCRICAO))
            throw new JSONException("Missing key: \"" + ItensChecklistKeys.DESCRICAO + "\".");

        this.setDescricao(jsonObject.getString(ItensChecklistKeys.DESCRICAO));

        if (!jsonObject.has(ItensChecklistKeys.OBSERVACAO))
            throw new JSONException("Missing key: \"" + ItensChecklistKeys.OBSERVACAO + "\".");

        this.setObservacao(jsonObject.getString(ItensChecklistKeys.OBSERVACAO));

        if (!jsonObject.has(ItensChecklistKeys.VALOR))
            throw new JSONException("Missing key: \"" + ItensChecklistKeys.VALOR + "\".");

        this.setValor(jsonObject.getString(ItensChecklistKeys.VALOR));
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public String getOk() {
        return ok;
    }

    public void setOk(String ok) {
        this.ok = ok;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public String getAcao() {
        return acao;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setAcao(String acao) {
        this.acao = acao;
    }

    public List<EvidenciaInspecao> getEvidencia() {
        return evidencia;
    }

    public void setEvidencia(List<EvidenciaInspecao> evidencia) {
        this.evidencia = evidencia;
    }

    /**
     * Replaces the current evidence list with a new one; an empty array yields an empty list.
     */
    public void setEvidencia(JSONArray evidencia) throws JSONException {
        this.evidencia = new ArrayList<EvidenciaInspecao>();

        for (int i = 0; i < evidencia.length(); i++) {
            this.evidencia.add(new EvidenciaInspecao(evidencia.getJSONObject(i)));
        }
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    /**
     * The evidence list must be non-null. Each entry is written through EvidenciaInspecao.toJson
     * under the same Evidencias key that the constructor reads.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray arrayEvidencia = new JSONArray();

        for (EvidenciaInspecao evidenciaInspecao : evidencia) {
            arrayEvidencia.put(evidenciaInspecao.toJson());
        }

        jsonObject.put(ItensChecklistKeys.DESCRICAO, descricao);
        jsonObject.put(ItensChecklistKeys.ACAO, acao);
        jsonObject.put(ItensChecklistKeys.EVIDENCIA, arrayEvidencia);
        jsonObject.put(ItensChecklistKeys.OK, ok);
        jsonObject.put(ItensChecklistKeys.ITEM, item);
        jsonObject.put(ItensChecklistKeys.VALOR, valor);
        jsonObject.put(ItensChecklistKeys.OBSERVACAO, observacao);

        return jsonObject;
    }

    @Override
    public int compareTo(ItemInspecao o) {
        return Integer.compare(this.item, o.item);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Key names shared by the JSON constructor and toJson, so a rename here keeps reading and
     * writing in step.
     */
    private static class ItensChecklistKeys {
        public static final String OK = "Ok";
        public static final String OBSERVACAO = "Observacao";
        public static final String EVIDENCIA = "Evidencias";
        public static final String DESCRICAO = "Descricao";
        public static final String ACAO = "Acao";
        public static final String ITEM = "Item";
        public static final String IS_CHECKED = "Checado";
        public static final String VALOR = "Valor";

    }
}
