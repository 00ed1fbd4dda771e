/*
 * Holds a code, description and image string for an external color, and moves them between three
 * forms: a JSONObject with the keys Codigo, Descricao and Imagem, an Android Parcel, and plain
 * fields set by constructors or setters. The JSON constructor insists on all three keys, while the
 * other constructors and the setters accept any value, null included. Parcel writing and reading
 * use the same field order, which lets instances be passed wherever Android accepts a Parcelable.
 */
package linx.lib.model.oficina.fichaAtendimento;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Modelo que representa um Lead de Cor Externa.
 */
public class LeadCorExterna implements Parcelable {

    private static class LeadCorExternaKeys {

        private static final String CODIGO = "Codigo";
        private static final String DESCRICAO = "Descricao";
        private static final String IMAGEM = "Imagem";

    }

    // Variables ===============================================================

    private String codigo;
    private String descricao;
    private String imagem;

    // Methods =================================================================

    public LeadCorExterna() {
    	// Do nothing.
    }

    public LeadCorExterna(String codigo, String descricao, String imagem) {
    	this.codigo = codigo;
    	this.descricao = descricao;
    	this.imagem = imagem;
    }

    /**
     * Checks each key with has before calling getString, so a missing key fails with a
     * JSONException that names it. Keys are checked in the order code, description, image.
     */
    public LeadCorExterna(JSONObject json) throws JSONException, ParseException {
        if (!json.has(LeadCorExternaKeys.CODIGO)){
            throw new JSONException("Missing key: \"" + LeadCorExternaKeys.CODIGO + "\".");
        }
        setCodigo(json.getString(LeadCorExternaKeys.CODIGO));

        if (!json.has(LeadCorExternaKeys.DESCRICAO)){
            throw new JSONException("Missing key: \"" + LeadCorExternaKeys.DESCRICAO + "\".");
        }
        setDescricao(json.getString(LeadCorExternaKeys.DESCRICAO));

        if (!json.has(LeadCorExternaKeys.IMAGEM)){
            throw new JSONException("Missing key: \"" + LeadCorExternaKeys.IMAGEM + "\".");
        }
        setImagem(json.getString(LeadCorExternaKeys.IMAGEM));
    }

    public JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject();

        json.put(LeadCorExternaKeys.CODIGO, getCodigo());
        json.put(LeadCorExternaKeys.DESCRICAO, getDescricao());
        json.put(LeadCorExternaKeys.IMAGEM, getImagem());

        return json;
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

    // Parcelable Interface =====================================================

	public LeadCorExterna(Parcel parcel) {
		// Reads in the same order writeToParcel writes: codigo, descricao, imagem. Changing one
		// order without the other would swap field values.
		this.codigo = parcel.readString();
		this.descricao = parcel.readString();
		this.imagem = parcel.readString();
	}

	/**
	 * Android requires this to rebuild instances from a Parcel. createFromParcel delegates to the
	 * Parcel constructor, and newArray only allocates an array of the given size with null slots.
	 */
	public static final Parcelable.Creator<LeadCorExterna> CREATOR = new Parcelable.Creator<LeadCorExterna>() {

		@Override
		public LeadCorExterna createFromParcel(Parcel source) {
			return new LeadCorExterna(source);
		}

		@Override
		public LeadCorExterna[] newArray(int size) {
			return new LeadCorExterna[size];
		}

	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the Parcel constructor. Null strings are written and read back as
		// null.
		dest.writeString(this.codigo);
		dest.writeString(this.descricao);
		dest.writeString(this.imagem);
	}

	// Overrides Methods ========================================================

	@Override
	public String toString() {
		return this.descricao;
	}

    /**
     * Zero because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
