/*
 * Models a checklist item with a category title, description, numeric code, ok, repair and wear
 * flags, an observacao value, an alert flag, a category code and a list of Evidencia. It is filled
 * from JSON, where every key is optional, moved between Android components as a Parcel, and sent
 * back as JSON in two shapes. toJson carries the descriptive fields and flags, while toJsonManter
 * carries only the code, ok, observacao and repair flag. Neither the category code nor alerta is
 * read from JSON, and alerta never enters the parcel or either JSON form.
 */
package linx.lib.model.checklist;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.oficina.evidencia.Evidencia;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemChecklistApollo implements Parcelable {

    /*KEYS REQUEST*/
    public static class ItemChecklistKeys {

        /**
         * Public so other classes can read or write items with the same key names.
         */
        public static final String TITULO_CATEGORIA     = "TituloCategoria";
        public static final String DESCRICAO_ITEM       = "DescricaoItem";
        public static final String CODIGO_ITEM_CHECKLIST= "CodigoItemChecklist";
        /**
         * The observacao field is read and written under "IdOpcaoNOK", not under a key of its own
         * name.
         */
        public static final String OBSERVACAO           = "IdOpcaoNOK";
        public static final String OK                   = "Ok";
        public static final String REPARAR              = "Reparar";
        public static final String EVIDENCIAS           = "Evidencias";
        public static final String ITEM_DESGASTE        = "ItemDesgaste";
    }

    // Categoria
    private int codigoCategoria;

    /*ATRIBUTOS*/
    private boolean reparar;
    private boolean itemDesgaste;
    private boolean ok;
    private boolean alerta;
    private int codigoItemChecklist;
    private String tituloCategoria;
    private String descricaoItem;
    private String observacao;
    private List<Evidencia> evidencias;

    /**
     * Only this constructor starts with an empty evidence list. The JSON constructor leaves the
     * list null unless "Evidencias" holds an array.
     */
    public ItemChecklistApollo() {
        this.evidencias = new ArrayList<>();
    }

    /**
     * Absent keys keep their defaults (null strings, 0, false). A present value that cannot be
     * read as the requested type makes getInt or getBoolean throw a JSONException.
     */
    public ItemChecklistApollo(JSONObject json) throws Exception {

        if (json.has(ItemChecklistKeys.TITULO_CATEGORIA))
            this.setTituloCategoria(json.getString(ItemChecklistKeys.TITULO_CATEGORIA));

        if (json.has(ItemChecklistKeys.DESCRICAO_ITEM))
            this.setDescricaoItem(json.getString(ItemChecklistKeys.DESCRICAO_ITEM));

        if (json.has(ItemChecklistKeys.CODIGO_ITEM_CHECKLIST))
            this.setCodigoItemChecklist(json.getInt(ItemChecklistKeys.CODIGO_ITEM_CHECKLIST));

        if (json.has(ItemChecklistKeys.OK))
            this.setOk(json.getBoolean(ItemChecklistKeys.OK));

        if (json.has(ItemChecklistKeys.REPARAR))
            this.setReparar(json.getBoolean(ItemChecklistKeys.REPARAR));

        if (json.has(ItemChecklistKeys.OBSERVACAO))
            this.setObservacao(json.getString(ItemChecklistKeys.OBSERVACAO));

        if (json.has(ItemChecklistKeys.ITEM_DESGASTE))
            this.setItemDesgaste(json.getBoolean(ItemChecklistKeys.ITEM_DESGASTE));

        if (json.has(ItemChecklistKeys.EVIDENCIAS)) {

            // optJSONArray returns null when the value is not an array, so for example
            // "Evidencias": null skips parsing instead of throwing.
            JSONArray arrayEvidencias = json.optJSONArray(ItemChecklistKeys.EVIDENCIAS);

            if (arrayEvidencias != null) {

                this.setEvidencias(arrayEvidencias);
            }
        }
    }

    /*GETTERS and SETTERS*/
    public String getTituloCategoria() {
        return tituloCategoria;
    }

    public void setTituloCategoria(String tituloCategoria) {
        this.tituloCategoria = tituloCategoria;
    }

    public String getDescricaoItem() {
        return descricaoItem;
    }

    public void setDescricaoItem(String descricaoItem) {
        this.descricaoItem = descricaoItem;
    }

    public int getCodigoItemChecklist() {
        return codigoItemChecklist;
    }

    public void setCodigoItemChecklist(int codigoItemChecklist) {
        this.codigoItemChecklist = codigoItemChecklist;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public boolean isReparar() {
        return reparar;
    }

    public void setReparar(boolean reparar) {
        this.reparar = reparar;
    }

    /**
     * isAllBlank treats null, "" and whitespace-only text as blank, so callers get "" rather than
     * null. For example, "  " reads back as "".
     */
    public String getObservacao() {
        return StringUtils.isAllBlank(this.observacao) ? "" : this.observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    /**
     * Creates the list on first use so callers can add to it even after the JSON constructor left
     * it null.
     */
    public List<Evidencia> getEvidencias() {

        if (this.evidencias == null)
            this.evidencias = new ArrayList<>();

        return evidencias;
    }

    public void setEvidencias(List<Evidencia> evidencias) {
        this.evidencias = evidencias;
    }

    /**
     * Replaces any existing list. Every element must be a JSON object; otherwise getJSONObject
     * throws and the new list is left partly filled.
     */
    private void setEvidencias(JSONArray arrayEvidencias) throws JSONException {

        final int length = arrayEvidencias.length();

        this.evidencias = new ArrayList<>();

        for (int i = 0; i < length; i++) {

            this.evidencias.add(new Evidencia(arrayEvidencias.getJSONObject(i)));
        }
    }

    public boolean isItemDesgaste() {
        return itemDesgaste;
    }

    public void setItemDesgaste(boolean itemDesgaste) {
        this.itemDesgaste = itemDesgaste;
    }

    public int getCodigoCategoria() {
        return codigoCategoria;
    }

    public void setCodigoCategoria(int codigoCategoria) {
        this.codigoCategoria = codigoCategoria;
    }

    public boolean isAlerta ()
    {
        return alerta;
    }

    public void setAlerta (boolean alerta)
    {
        this.alerta = alerta;
    }

    /*PARCEL*/
    public ItemChecklistApollo(Parcel in) {

        // The field order here must mirror writeToParcel. alerta is not read, so it is false on
        // the rebuilt item.
        tituloCategoria     = in.readString();
        descricaoItem       = in.readString();

        codigoItemChecklist = in.readInt();

        ok                  = in.readInt() == 1 ? true : false;
        reparar             = in.readInt() == 1 ? true : false;

        observacao          = in.readString();

        // readTypedList fills the list it is given, so the list must exist first.
        evidencias = new ArrayList<>();
        in.readTypedList(evidencias, Evidencia.CREATOR);

        itemDesgaste = in.readInt() == 1 ? true : false;
        codigoCategoria = in.readInt();
    }

    public static final Creator<ItemChecklistApollo> CREATOR = new Creator<ItemChecklistApollo>() {

        @Override
        public ItemChecklistApollo[] newArray(int size) {
            return new ItemChecklistApollo[size];
        }

        @Override
        public ItemChecklistApollo createFromParcel(Parcel in) {
            return new ItemChecklistApollo(in);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeString(tituloCategoria);
        out.writeString(descricaoItem);
        out.writeInt(codigoItemChecklist);
        out.writeInt(ok ? 1 : 0);
        out.writeInt(reparar ? 1 : 0);
        out.writeString(observacao);
        // Evidences are written through Evidencia's own Parcelable code, matching readTypedList
        // with Evidencia.CREATOR in the Parcel constructor.
        out.writeTypedList(evidencias);
        out.writeInt(itemDesgaste ? 1 : 0);
        out.writeInt(codigoCategoria);
    }

    /**
     * This form leaves out codigoCategoria and alerta.
     */
    public JSONObject toJson() throws JSONException {

        JSONArray arrayEvidencias = new JSONArray();

        if (this.evidencias != null) {

            for (Evidencia evidencia : evidencias) {

                // Add to New Array
                arrayEvidencias.put(evidencia.toJson());
            }
        }

        JSONObject jsonObject = new JSONObject();

        jsonObject.put(ItemChecklistKeys.TITULO_CATEGORIA, this.tituloCategoria);
        jsonObject.put(ItemChecklistKeys.DESCRICAO_ITEM, this.descricaoItem);
        jsonObject.put(ItemChecklistKeys.CODIGO_ITEM_CHECKLIST, this.codigoItemChecklist);
        jsonObject.put(ItemChecklistKeys.OK, this.ok);
        jsonObject.put(ItemChecklistKeys.REPARAR, this.reparar);
        jsonObject.put(ItemChecklistKeys.ITEM_DESGASTE, this.itemDesgaste);

        // A null or empty observacao is replaced by "0" in the field itself, so after this call
        // getObservacao returns "0". A whitespace-only value is sent unchanged.
        if( observacao == null || observacao.equals(""))
            observacao = "0";

        jsonObject.put(ItemChecklistKeys.OBSERVACAO, this.observacao);

        return jsonObject;
    }

    /**
     * This form puts only four keys: code, ok, observacao under IdOpcaoNOK, and reparar.
     */
    public JSONObject toJsonManter() throws JSONException {
        JSONArray arrayEvidencias = new JSONArray();

        if (this.evidencias != null) {
            for (Evidencia evidencia : evidencias) {
                // Add to New Array
                arrayEvidencias.put(evidencia.toJsonManter());
            }
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put(ItemChecklistKeys.CODIGO_ITEM_CHECKLIST, this.codigoItemChecklist);
        jsonObject.put(ItemChecklistKeys.OK, this.ok);

        // Unlike toJson, this leaves the field untouched and turns only null into "0". An empty
        // string is sent as "".
        jsonObject.put(ItemChecklistKeys.OBSERVACAO, this.observacao == null ? "0" : this.observacao);//idOpcaoNOK
        jsonObject.put(ItemChecklistKeys.REPARAR, this.reparar);

        return jsonObject;
    }
}
