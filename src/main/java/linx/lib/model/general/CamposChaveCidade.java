/*
 * Holds a city entry made of a string key, a description and a UF code, all strings. It can be
 * built from JSON, where "Chave", "Descricao" and "Uf" are all required, or unpacked from an
 * Android Parcel. The Parcel path writes and reads the three strings in the fixed order chave,
 * descricao, uf, and both sides must keep that order for the values to land in the right fields.
 */
package linx.lib.model.general;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class CamposChaveCidade implements Parcelable{
	private String chave;
	private String descricao;
	private String uf;

    private static class CamposChaveCidadeKeys {
        private static final String CHAVE = "Chave";
        private static final String DESCRICAO = "Descricao";
        private static final String UF = "Uf";
    }

    public CamposChaveCidade() {

    }

	public CamposChaveCidade(String chave, String descricao, String uf) {
		this.chave = chave;
		this.descricao = descricao;
		this.uf = uf;
	}

    /**
     * Keys are checked one at a time in the order Chave, Descricao, Uf, and the first missing one
     * ends construction with its name in the message.
     */
    public CamposChaveCidade(JSONObject jObj) throws JSONException, ParseException {
        if (!jObj.has(CamposChaveCidadeKeys.CHAVE)) {
            throw new JSONException("Missing key: \"" + CamposChaveCidadeKeys.CHAVE + "\".");
        }

        setChave(jObj.getString(CamposChaveCidadeKeys.CHAVE));

        if (!jObj.has(CamposChaveCidadeKeys.DESCRICAO)) {
            throw new JSONException("Missing key: \"" + CamposChaveCidadeKeys.DESCRICAO + "\".");
        }

        setDescricao(jObj.getString(CamposChaveCidadeKeys.DESCRICAO));

        if (!jObj.has(CamposChaveCidadeKeys.UF)) {
            throw new JSONException("Missing key: \"" + CamposChaveCidadeKeys.UF + "\".");
        }

        setUf(jObj.getString(CamposChaveCidadeKeys.UF));
    }
	
	public String getChave() {
		return chave;
	}
	public void setChave(String chave) {
		this.chave = chave;
	}
	public String getDescricao() {
		return descricao;
	}
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	public String getUf() {
		return uf;
	}
	public void setUf(String uf) {
		this.uf = uf;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order chave, descricao, uf is the contract with the Parcel constructor below.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.chave);
		dest.writeString(this.descricao);
		dest.writeString(this.uf);
	}
	
	/**
	 * Reads the strings in the same order writeToParcel wrote them; swapping two lines would
	 * silently swap those field values.
	 */
	public CamposChaveCidade(Parcel in) {
		this.chave = in.readString();
		this.descricao = in.readString();
		this.uf = in.readString();
	}

	/**
	 * Android looks up this static field by its exact name when unmarshalling; newArray returns an
	 * array of nulls of the given size.
	 */
	public static final Parcelable.Creator<CamposChaveCidade> CREATOR = new Parcelable.Creator<CamposChaveCidade>() {
		public CamposChaveCidade createFromParcel(Parcel source) {
			return new CamposChaveCidade(source);
		}

		public CamposChaveCidade[] newArray(int size) {
			return new CamposChaveCidade[size];
		}
	};
}
