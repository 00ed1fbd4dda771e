/*
 * Holds an OutraReceitaDespesa as three strings: descricaoOutras, valorOutras and sinalOutras. It
 * is built from JSON that must contain all three keys or rebuilt from a Parcel. toJsonObject and
 * writeToParcel write it back with the same keys and the same field order.
 */
package linx.lib.model.aprovacaoProposta;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class OutraReceitaDespesa implements Parcelable{

	private String descricaoOutras;
	
	private String valorOutras;
	
	private String sinalOutras;
	

	/**
	 * Each key is checked before it is read, in the order description, value, sign. The first
	 * absent key stops construction with a JSONException that names it.
	 */
	public OutraReceitaDespesa(JSONObject jsonObject) throws JSONException {
		if (!jsonObject.has(OutraReceitaDespesaKeys.DESCRICAO_OUTRAS)) {
			throw new JSONException("Missing key: \""
					+ OutraReceitaDespesaKeys.DESCRICAO_OUTRAS + "\".");
		} else {
			setDescricaoOutras(jsonObject.getString(OutraReceitaDespesaKeys.DESCRICAO_OUTRAS));
		}
		
		if (!jsonObject.has(OutraReceitaDespesaKeys.VALOR_OUTRAS)) {
			throw new JSONException("Missing key: \""
					+ OutraReceitaDespesaKeys.VALOR_OUTRAS + "\".");
		} else {
			setValorOutras(jsonObject.getString(OutraReceitaDespesaKeys.VALOR_OUTRAS));
		}
		
		if (!jsonObject.has(OutraReceitaDespesaKeys.SINAL_OUTRAS)) {
			throw new JSONException("Missing key: \""
					+ OutraReceitaDespesaKeys.SINAL_OUTRAS + "\".");
		} else {
			setSinalOutras(jsonObject.getString(OutraReceitaDespesaKeys.SINAL_OUTRAS));
		}
		
	}

	public String getDescricaoOutras() {
		return descricaoOutras;
	}

	public void setDescricaoOutras(String descricaoOutras) {
		this.descricaoOutras = descricaoOutras;
	}

	public String getValorOutras() {
		return valorOutras;
	}

	public void setValorOutras(String valorOutras) {
		this.valorOutras = valorOutras;
	}

	public String getSinalOutras() {
		return sinalOutras;
	}

	public void setSinalOutras(String sinalOutras) {
		this.sinalOutras = sinalOutras;
	}

	/**
	 * Builds a new object on every call. A null field is dropped rather than written as JSON null,
	 * because put removes the key.
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put(OutraReceitaDespesaKeys.DESCRICAO_OUTRAS, descricaoOutras);
		json.put(OutraReceitaDespesaKeys.VALOR_OUTRAS, valorOutras);
		json.put(OutraReceitaDespesaKeys.SINAL_OUTRAS, sinalOutras);
		return json;
	}
	
		
	/**
	 * Android uses this to rebuild instances from a Parcel; newArray only allocates an empty array
	 * of the requested size.
	 */
	public static final Parcelable.Creator<OutraReceitaDespesa> CREATOR = new Parcelable.Creator<OutraReceitaDespesa>() {
		@Override
		public OutraReceitaDespesa createFromParcel(Parcel in) {
			return new OutraReceitaDespesa(in);
		}

		@Override
		public OutraReceitaDespesa[] newArray(int size) {
			return new OutraReceitaDespesa[size];
		}
	};

	/**
	 * Must mirror writeToParcel's order (description, value, sign). readString returns null for a
	 * null that writeString wrote, so null fields survive the round trip.
	 */
	public OutraReceitaDespesa(Parcel in) {
		setDescricaoOutras(in.readString());
		setValorOutras(in.readString());
		setSinalOutras(in.readString());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel destination, int flags) {
		destination.writeString(descricaoOutras);
		destination.writeString(valorOutras);
		destination.writeString(sinalOutras);
	}

	@Override
	public String toString() {
		return "OutraReceitaDespesa [descricaoOutras=" + descricaoOutras
				+ ", valorOutras=" + valorOutras + ", sinalOutras="
				+ sinalOutras + "]";
	}
	
	private static class OutraReceitaDespesaKeys {
		public static final String DESCRICAO_OUTRAS = "DescricaoOutras";
		public static final String VALOR_OUTRAS = "ValorOutras";
		public static final String SINAL_OUTRAS = "SinalOutras";
	}
}
