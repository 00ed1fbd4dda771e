/*
 * Holds a TipoCultura entry with codigo, descricao and observacao, plus an id and an operacao
 * string. It is filled from server JSON with capitalized keys, written back with lower-camel keys
 * through toJsonObject, and carried between Android components as a Parcelable. The parcel is the
 * only path that keeps id, since toJsonObject does not write it either.
 */
package linx.lib.model.agenda;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Crop type. id is never filled from JSON and stays 0 unless setId is called.
 */
public class TipoCultura implements Parcelable {
    private int id;
    private String codigo;
    private String descricao;
    private String observacao;

    private String operacao;

    public TipoCultura() {}

    /**
     * Leaves id at 0 and operacao null.
     */
    public TipoCultura(String codigo, String descricao, String observacao) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.observacao = observacao;
    }

    /**
     * Requires Codigo, Descricao and Observacao, in that order, and throws a JSONException naming
     * the first one missing. Values are stored as the text received.
     */
    public TipoCultura(JSONObject jsonObject) throws JSONException, ParseException {
        if (!jsonObject.has(TipoCulturaKeys.CODIGO)) {
            throw new JSONException("Missing key: \"" + TipoCulturaKeys.CODIGO + "\".");
        }

        this.setCodigo(jsonObject.getString(TipoCulturaKeys.CODIGO));

        if (!jsonObject.has(TipoCulturaKeys.DESCRICAO)) {
            throw new JSONException("Missing key: \"" + TipoCulturaKeys.DESCRICAO + "\".");
        }

        this.setDescricao(jsonObject.getString(TipoCulturaKeys.DESCRICAO));

        if (!jsonObject.has(TipoCulturaKeys.OBSERVACAO)) {
            throw new JSONException("Missing key: \"" + TipoCulturaKeys.OBSERVACAO + "\".");
        }

        this.setObservacao(jsonObject.getString(TipoCulturaKeys.OBSERVACAO));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getOperacao() {
        return operacao;
    }

    public void setOperacao(String operacao) {
        this.operacao = operacao;
    }

    /**
     * Writes four keys in lower-camel, while the constructor reads capitalized ones ("codigo"
     * against "Codigo"), so the output cannot be parsed back by TipoCultura(JSONObject). A null
     * field, such as operacao before setOperacao, is left out.
     */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("codigo", this.getCodigo());
        jsonObject.put("descricao", this.getDescricao());
        jsonObject.put("observacao", this.getObservacao());
        jsonObject.put("operacao", this.getOperacao());
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is codigo, observacao, descricao, operacao, id, which is not the order the
        // fields are declared in. TipoCultura(Parcel) reads in this same order, and any change must
        // be made in both places.
        dest.writeString(codigo);
        dest.writeString(observacao);
        dest.writeString(descricao);
        dest.writeString(operacao);
        dest.writeInt(id);
    }

    /**
     * Restores all five fields, so a parceled copy keeps the id and operacao that a JSON round
     * trip would lose.
     */
    public TipoCultura(Parcel parcel) {
        this.codigo = parcel.readString();
        this.observacao = parcel.readString();
        this.descricao = parcel.readString();
        this.operacao = parcel.readString();
        this.id = parcel.readInt();
    }

    /**
     * Android rebuilds a TipoCultura from a parcel through this creator and TipoCultura(Parcel).
     */
    public static final Parcelable.Creator<TipoCultura> CREATOR = new Parcelable.Creator<TipoCultura>() {

        public TipoCultura createFromParcel(Parcel parcel) { return new TipoCultura(parcel); }

        public TipoCultura[] newArray(int size) { return new TipoCultura[size]; }
    };

    /**
     * Key names read by TipoCultura(JSONObject).
     */
    private static class TipoCulturaKeys {
        private static final String CODIGO = "Codigo";
        private static final String DESCRICAO = "Descricao";
        private static final String OBSERVACAO = "Observacao";
    }
}
