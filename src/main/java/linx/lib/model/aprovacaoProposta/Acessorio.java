/*
 * Holds an Acessorio as two strings, descricaoAcessorio and valorAcessorio. They are read from a
 * JSON object that must carry both keys, and toJsonObject writes them back under the same keys.
 * The Parcelable side is separate: writeToParcel and the Parcel constructor pass the same two
 * strings in a fixed order, and CREATOR is the entry point Android uses to rebuild an instance.
 */
package linx.lib.model.aprovacaoProposta;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Acessorio implements Parcelable{

	private String descricaoAcessorio;
	
	private String valorAcessorio;

	/**
	 * Throws JSONException on the first absent key, checking the description before the value. A
	 * numeric value comes back from getString as text, so 150.5 is stored as "150.5".
	 */
	public Acessorio(JSONObject jsonObject) throws JSONException {
		if (!jsonObject.has(AcessorioKeys.DESCRICAO_ACESSORIO)) {
			throw new JSONException("Missing key: \""
					+ AcessorioKeys.DESCRICAO_ACESSORIO + "\".");
		} else {
			setDescricaoAcessorio(jsonObject.getString(AcessorioKeys.DESCRICAO_ACESSORIO));
		}
		
		if (!jsonObject.has(AcessorioKeys.VALOR_ACESSORIO)) {
			throw new JSONException("Missing key: \""
					+ AcessorioKeys.VALOR_ACESSORIO + "\".");
		} else {
			setValorAcessorio(jsonObject.getString(AcessorioKeys.VALOR_ACESSORIO));
		}
	}

	public String getDescricaoAcessorio() {
		return descricaoAcessorio;
	}

	public void setDescricaoAcessorio(String descricaoAcessorio) {
		this.descricaoAcessorio = descricaoAcessorio;
	}

	public String getValorAcessorio() {
		return valorAcessorio;
	}

	public void setValorAcessorio(String valorAcessorio) {
		this.valorAcessorio = valorAcessorio;
	}

	/**
	 * A null field is left out of the result, because put removes the key when given null.
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put(AcessorioKeys.DESCRICAO_ACESSORIO, descricaoAcessorio);
		json.put(AcessorioKeys.VALOR_ACESSORIO, valorAcessorio);
		return json;
	}
	
			
	public static final Parcelable.Creator<Acessorio> CREATOR = new Parcelable.Creator<Acessorio>() {
		@Override
		public Acessorio createFromParcel(Parcel in) {
			return new Acessorio(in);
		}

		@Override
		public Acessorio[] newArray(int size) {
			return new Acessorio[size];
		}
	};

	/**
	 * Reads in the order writeToParcel wrote; swapping either side would put each string into the
	 * other field.
	 */
	public Acessorio(Parcel in) {
		setDescricaoAcessorio(in.readString());
		setValorAcessorio(in.readString());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel destination, int flags) {
		destination.writeString(descricaoAcessorio);
		destination.writeString(valorAcessorio);
	}
	
	@Override
	public String toString() {
		return "Acessorio [descricaoAcessorio=" + descricaoAcessorio
				+ ", valorAcessorio=" + valorAcessorio + "]";
	}	
	
	private static class AcessorioKeys {
		public static final String DESCRICAO_ACESSORIO = "DescricaoAcessorio";
		public static final String VALOR_ACESSORIO = "ValorAcessorio";
	}
}
