/*
 * Holds a lead model entry made of a code, a description and an image, and moves it between JSON,
 * Android Parcels and plain objects. The JSON constructor and toJsonObject share the keys kept in
 * LeadModeloKeys. The Parcel constructor and writeToParcel must read and write the three strings
 * in the same order. Identity rests on codigo alone: equals and hashCode ignore descricao and
 * imagem, so two entries with the same code but different text count as equal in sets and maps.
 * toString shows only the description.
 */
package linx.lib.model.oficina.fichaAtendimento;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.json.JSONException;
import org.json.JSONObject;

public class LeadModelo implements Parcelable {

    private String codigo;
    private String descricao;
    private String imagem;

    public LeadModelo()
    {}
    public LeadModelo(String codigo, String descricao, String imagem) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.imagem = imagem;
    }

    public LeadModelo(JSONObject jsonObject) throws JSONException, ParseException {
        // Each key is checked before it is read, so a missing field fails with a message naming
        // that key; fields are set in the order codigo, descricao, imagem, and the first missing
        // one stops parsing.
        if (!jsonObject.has(LeadModeloKeys.CODIGO))
        {
            throw new JSONException("Missing key: \"" + LeadModeloKeys.CODIGO + "\".");
        }
        this.setCodigo(jsonObject.getString(LeadModeloKeys.CODIGO));

        if (!jsonObject.has(LeadModeloKeys.DESCRICAO))
        {
            throw new JSONException("Missing key: \"" + LeadModeloKeys.DESCRICAO + "\".");
        }
        this.setDescricao(jsonObject.getString(LeadModeloKeys.DESCRICAO));

        if (!jsonObject.has(LeadModeloKeys.IMAGEM))
        {
            throw new JSONException("Missing key: \"" + LeadModeloKeys.IMAGEM + "\".");
        }
        this.setImagem(jsonObject.getString(LeadModeloKeys.IMAGEM));
    }

    public JSONObject toJsonObject() throws JSONException
    {
        JSONObject jsonObject = new JSONObject();
        // With org.json a null value passed to put removes the key instead of storing it, so a
        // null field is left out of the result and the JSON constructor would reject that result.
        jsonObject.put(LeadModeloKeys.CODIGO, this.getCodigo());
        jsonObject.put(LeadModeloKeys.DESCRICAO, this.getDescricao());
        jsonObject.put(LeadModeloKeys.IMAGEM, this.getImagem());

        return jsonObject;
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

    public String getImagem() {
        return imagem;
    }

    public void setImagem(String imagem) {
        this.imagem = imagem;
    }

    @Override
    public int hashCode() {
        // HashCodeBuilder requires both seeds to be odd; only codigo is appended, matching equals.
        return new HashCodeBuilder(23, 65).append(codigo).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Exact class comparison, not instanceof, so a subclass instance never equals a
        // LeadModelo.
        if (obj.getClass() != this.getClass()) {
            return false;
        }
        LeadModelo leadModelo = (LeadModelo) obj;
        return new EqualsBuilder().append(this.codigo, leadModelo.codigo).isEquals();
    }

    private static class LeadModeloKeys
    {
        private static final String CODIGO  = "Codigo";
        private static final String DESCRICAO  = "Descricao";
        private static final String IMAGEM  = "Imagem";
    }

    public LeadModelo(Parcel in){
        // Reads in the exact order writeToParcel writes: codigo, descricao, imagem.
        this.codigo = in.readString();
        this.descricao = in.readString();
        this.imagem = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.codigo);
        dest.writeString(this.descricao);
        dest.writeString(this.imagem);
    }

    public static final Parcelable.Creator<LeadModelo> CREATOR
            = new Parcelable.Creator<LeadModelo>() {
        public LeadModelo[] newArray(int size) {
            return new LeadModelo[size];
        }

        public LeadModelo createFromParcel(Parcel in) {
            return new LeadModelo(in);
        }
    };

    @Override
    public String toString() {
        return this.descricao;
    }
}
