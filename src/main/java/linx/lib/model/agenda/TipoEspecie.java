/*
 * Holds one species-type record (code, description, type, plus a local id and an operation string)
 * and moves it between three forms. It is built from a server JSON object, written back out as
 * JSON, and flattened into an Android Parcel for passing between components. The JSON constructor
 * and toJsonObject use different key spellings. The Parcel write and read must keep the same field
 * order.
 */
package linx.lib.model.agenda;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class TipoEspecie implements Parcelable {

    /**
     * Capitalized key names the JSON constructor expects in incoming objects; toJsonObject uses
     * its own lower-camel literals instead.
     */
    private static class TipoEspecieKeys {
        private static final String CODIGO_ESPECIE = "CodigoEspecie";
        private static final String DESCRICAO = "Descricao";
        private static final String TIPO = "Tipo";
    }

    private int id;
    private String codigoEspecie;
    private String descricao;
    private String tipo;
    private String operacao;

    public TipoEspecie() {
    }

    /**
     * Leaves operacao null; it is set only through setOperacao or a Parcel.
     */
    public TipoEspecie(int id, String codigoEspecie, String descricao, String tipo) {
        this.id = id;
        this.codigoEspecie = codigoEspecie;
        this.descricao = descricao;
        this.tipo = tipo;
    }

    /**
     * Each of the three keys is mandatory and checked in order, so the first missing one stops
     * construction with a JSONException naming it: an object lacking "Descricao" never reaches the
     * "Tipo" check. id and operacao stay at 0 and null.
     */
    public TipoEspecie(JSONObject o) throws JSONException, ParseException {
        if (o.has(TipoEspecieKeys.CODIGO_ESPECIE)) {
            this.setCodigoEspecie(o.getString(TipoEspecieKeys.CODIGO_ESPECIE));
        } else {
            throw new JSONException("Missing key: \"" + TipoEspecieKeys.CODIGO_ESPECIE + "\".");
        }

        if (o.has(TipoEspecieKeys.DESCRICAO)) {
            this.setDescricao(o.getString(TipoEspecieKeys.DESCRICAO));
        } else {
            throw new JSONException("Missing key: \"" + TipoEspecieKeys.DESCRICAO + "\".");
        }

        if (o.has(TipoEspecieKeys.TIPO)) {
            this.setTipo(o.getString(TipoEspecieKeys.TIPO));
        } else {
            throw new JSONException("Missing key: \"" + TipoEspecieKeys.TIPO + "\".");
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCodigoEspecie() {
        return codigoEspecie;
    }

    public void setCodigoEspecie(String codigoEspecie) {
        this.codigoEspecie = codigoEspecie;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getOperacao() {
        return operacao;
    }

    public void setOperacao(String operacao) {
        this.operacao = operacao;
    }

    /**
     * id is not written. With org.json, putting a null value removes the key, so unset fields are
     * absent from the result rather than present as null.
     */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject obj = new JSONObject();

        obj.put("codigoEspecie", this.getCodigoEspecie());
        obj.put("descricao", this.getDescricao());
        obj.put("tipo", this.getTipo());
        obj.put("operacao", this.getOperacao());

        return obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(codigoEspecie);
        dest.writeString(descricao);
        dest.writeString(tipo);
        dest.writeString(operacao);

    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
     * string into the wrong field.
     */
    public TipoEspecie(Parcel in) {
        this.id = in.readInt();
        this.codigoEspecie = in.readString();
        this.descricao = in.readString();
        this.tipo = in.readString();
        this.operacao = in.readString();
    }

    public static final Parcelable.Creator<TipoEspecie> CREATOR = new Parcelable.Creator<TipoEspecie>() {
        public TipoEspecie createFromParcel(Parcel in) {
            return new TipoEspecie(in);
        }

        public TipoEspecie[] newArray(int size) {
            return new TipoEspecie[size];
        }
    };
}
