/*
 * Pairs an integer code with a description, read from JSON with both "Codigo" and "Descricao"
 * required. It implements Parcelable so Android can pass it between components. writeToParcel and
 * the Parcel constructor must handle the fields in the same order, int first and then string, or
 * the values come back shifted.
 */
package linx.lib.model.general;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class CamposChave implements Parcelable {
    private int codigo;
    private String descricao;

    private static class CamposChaveKeys {
        private static final String CODIGO = "Codigo";
        private static final String DESCRICAO = "Descricao";
    }

    public CamposChave() {

    }

    public CamposChave(int codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    /**
     * Keys are checked in order, and "Codigo" goes through getInt, so a value that is not numeric
     * throws JSONException.
     */
    public CamposChave(JSONObject jObj) throws JSONException, ParseException {
        if (!jObj.has(CamposChaveKeys.CODIGO)) {
            throw new JSONException("Missing key: \"" + CamposChaveKeys.CODIGO + "\".");
        }

        setCodigo(jObj.getInt(CamposChaveKeys.CODIGO));

        if (!jObj.has(CamposChaveKeys.DESCRICAO)) {
            throw new JSONException("Missing key: \"" + CamposChaveKeys.DESCRICAO + "\".");
        }

        setDescricao(jObj.getString(CamposChaveKeys.DESCRICAO));
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes codigo before descricao; the Parcel constructor reads them back in exactly this
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.codigo);
        dest.writeString(this.descricao);
    }

    /**
     * Must mirror writeToParcel: reading the string first would take the int's bytes as the
     * description.
     */
    public CamposChave(Parcel in) {
        this.codigo = in.readInt();
        this.descricao = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances; newArray
     * only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<CamposChave> CREATOR = new Parcelable.Creator<CamposChave>() {
        @Override
        public CamposChave createFromParcel(Parcel source) {
            return new CamposChave(source);
        }

        @Override
        public CamposChave[] newArray(int size) {
            return new CamposChave[size];
        }
    };
}
