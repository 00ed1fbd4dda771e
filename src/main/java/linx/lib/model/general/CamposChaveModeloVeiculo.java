/*
 * Holds a vehicle model entry made of a string key, a description and a model code, all strings.
 * It can be built from JSON, where "Chave", "Descricao" and "Modelo" are all required, or unpacked
 * from an Android Parcel. writeToParcel and the Parcel constructor handle the strings in the order
 * chave, descricao, modelo, and both must keep that order.
 */
package linx.lib.model.general;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class CamposChaveModeloVeiculo implements Parcelable{
	private String chave;
	private String descricao;
	private String modelo;

    /**
     * The qualified references in the JSON constructor point to this holder inside this class, not
     * to any same-named holder elsewhere.
     */
    private static class CamposChaveKeys {
        private static final String CHAVE = "Chave";
        private static final String DESCRICAO = "Descricao";
        private static final String MODELO = "Modelo";
    }

    public CamposChaveModeloVeiculo() {

    }

	public CamposChaveModeloVeiculo(String chave, String descricao, String modelo) {
		this.chave = chave;
		this.descricao = descricao;
		this.modelo = modelo;
	}

    /**
     * Checks and reads the keys in the order Chave, Descricao, Modelo; the first missing key is
     * named in the thrown JSONException.
     */
    public CamposChaveModeloVeiculo(JSONObject jObj) throws JSONException, ParseException {
        if (!jObj.has(CamposChaveModeloVeiculo.CamposChaveKeys.CHAVE)) {
            throw new JSONException("Missing key: \"" + CamposChaveModeloVeiculo.CamposChaveKeys.CHAVE + "\".");
        }

        setChave(jObj.getString(CamposChaveModeloVeiculo.CamposChaveKeys.CHAVE));

        if (!jObj.has(CamposChaveModeloVeiculo.CamposChaveKeys.DESCRICAO)) {
            throw new JSONException("Missing key: \"" + CamposChaveModeloVeiculo.CamposChaveKeys.DESCRICAO + "\".");
        }

        setDescricao(jObj.getString(CamposChaveModeloVeiculo.CamposChaveKeys.DESCRICAO));

        if (!jObj.has(CamposChaveModeloVeiculo.CamposChaveKeys.MODELO)) {
            throw new JSONException("Missing key: \"" + CamposChaveModeloVeiculo.CamposChaveKeys.MODELO + "\".");
        }

        setModelo(jObj.getString(CamposChaveModeloVeiculo.CamposChaveKeys.MODELO));
    }

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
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

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order chave, descricao, modelo must match the Parcel constructor below.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.chave);
		dest.writeString(this.descricao);
		dest.writeString(this.modelo);
	}
	
	/**
	 * Mirrors writeToParcel; reading in any other order would put each string into the wrong field
	 * without any error.
	 */
	public CamposChaveModeloVeiculo(Parcel in) {
		this.chave = in.readString();
		this.descricao = in.readString();
		this.modelo = in.readString();
	}

	/**
	 * Android uses this exact static field name to recreate instances; newArray only allocates an
	 * array of nulls.
	 */
	public static final Parcelable.Creator<CamposChaveModeloVeiculo> CREATOR = new Parcelable.Creator<CamposChaveModeloVeiculo>() {
		public CamposChaveModeloVeiculo createFromParcel(Parcel source) {
			return new CamposChaveModeloVeiculo(source);
		}

		public CamposChaveModeloVeiculo[] newArray(int size) {
			return new CamposChaveModeloVeiculo[size];
		}
	};
}
