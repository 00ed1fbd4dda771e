/*
 * Holds a Custo as five strings (sinalCusto, descricaoCusto, valorPresente, valorHistorico,
 * tipoCusto), kept as the text received, so no arithmetic or formatting happens here. An instance
 * comes either from a JSON object that must carry all five keys or from a Parcel filled by
 * writeToParcel. toJsonObject produces the JSON form again under the same keys.
 */
package linx.lib.model.aprovacaoProposta;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Custo implements Parcelable{

	private String sinalCusto;

	private String descricaoCusto;
	
	/**
	 * Kept as text; getString converts a numeric JSON value, so 1200.5 is stored as "1200.5".
	 */
	private String valorPresente;
	
	private String valorHistorico;
	
	private String tipoCusto;

	
	/**
	 * Checks the keys in declaration order and throws on the first missing one. An object lacking
	 * both SinalCusto and TipoCusto therefore reports only SinalCusto, and the fields set before
	 * the failure are lost with the half-built instance.
	 */
	public Custo(JSONObject jsonObject) throws JSONException {
		if (!jsonObject.has(CustoKeys.SINAL_CUSTO)) {
			throw new JSONException("Missing key: \""
					+ CustoKeys.SINAL_CUSTO + "\".");
		} else {
			setSinalCusto(jsonObject.getString(CustoKeys.SINAL_CUSTO));
		}
		
		if (!jsonObject.has(CustoKeys.DESCRICAO_CUSTO)) {
			throw new JSONException("Missing key: \""
					+ CustoKeys.DESCRICAO_CUSTO + "\".");
		} else {
			setDescricaoCusto(jsonObject.getString(CustoKeys.DESCRICAO_CUSTO));
		}
		
		if (!jsonObject.has(CustoKeys.VALOR_PRESENTE)) {
			throw new JSONException("Missing key: \""
					+ CustoKeys.VALOR_PRESENTE + "\".");
		} else {
			setValorPresente(jsonObject.getString(CustoKeys.VALOR_PRESENTE));
		}
		
		if (!jsonObject.has(CustoKeys.VALOR_HISTORICO)) {
			throw new JSONException("Missing key: \""
					+ CustoKeys.VALOR_HISTORICO + "\".");
		} else {
			setValorHistorico(jsonObject.getString(CustoKeys.VALOR_HISTORICO));
		}
		
		if (!jsonObject.has(CustoKeys.TIPO_CUSTO)) {
			throw new JSONException("Missing key: \""
					+ CustoKeys.TIPO_CUSTO + "\".");
		} else {
			setTipoCusto(jsonObject.getString(CustoKeys.TIPO_CUSTO));
		}
	}

	public String getSinalCusto() {
		return sinalCusto;
	}

	public void setSinalCusto(String sinalCusto) {
		this.sinalCusto = sinalCusto;
	}

	public String getDescricaoCusto() {
		return descricaoCusto;
	}

	public void setDescricaoCusto(String descricaoCusto) {
		this.descricaoCusto = descricaoCusto;
	}

	public String getValorPresente() {
		return valorPresente;
	}

	public void setValorPresente(String valorPresente) {
		this.valorPresente = valorPresente;
	}

	public String getValorHistorico() {
		return valorHistorico;
	}

	public void setValorHistorico(String valorHistorico) {
		this.valorHistorico = valorHistorico;
	}

	public String getTipoCusto() {
		return tipoCusto;
	}

	public void setTipoCusto(String tipoCusto) {
		this.tipoCusto = tipoCusto;
	}

	/**
	 * A null field is omitted because put removes a key given null, so a Custo rebuilt from a
	 * Parcel that carried nulls serializes to fewer than five keys.
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put(CustoKeys.SINAL_CUSTO, sinalCusto);
		json.put(CustoKeys.DESCRICAO_CUSTO, descricaoCusto);
		json.put(CustoKeys.VALOR_PRESENTE, valorPresente);
		json.put(CustoKeys.VALOR_HISTORICO, valorHistorico);
		json.put(CustoKeys.TIPO_CUSTO, tipoCusto);
		return json;
	}
	
			
	public static final Parcelable.Creator<Custo> CREATOR = new Parcelable.Creator<Custo>() {
		@Override
		public Custo createFromParcel(Parcel in) {
			return new Custo(in);
		}

		@Override
		public Custo[] newArray(int size) {
			return new Custo[size];
		}
	};

	/**
	 * Reads the five strings in exactly the order writeToParcel writes them. Parcel stores no
	 * field names, so any mismatch would shift values into the wrong fields.
	 */
	public Custo(Parcel in) {
		setSinalCusto(in.readString());
		setDescricaoCusto(in.readString());
		setValorPresente(in.readString());
		setValorHistorico(in.readString());
		setTipoCusto(in.readString());
	}

	/**
	 * Returns 0 because only strings are written, never file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel destination, int flags) {
		destination.writeString(sinalCusto);
		destination.writeString(descricaoCusto);
		destination.writeString(valorPresente);
		destination.writeString(valorHistorico);
		destination.writeString(tipoCusto);
	}
	
	@Override
	public String toString() {
		return "Custo [sinalCusto=" + sinalCusto + ", descricaoCusto="
				+ descricaoCusto + ", valorPresente=" + valorPresente
				+ ", valorHistorico=" + valorHistorico + ", tipoCusto="
				+ tipoCusto + "]";
	}
	
	private static class CustoKeys {
		public static final String SINAL_CUSTO = "SinalCusto";
		public static final String DESCRICAO_CUSTO = "DescricaoCusto";
		public static final String VALOR_PRESENTE = "ValorPresente";
		public static final String VALOR_HISTORICO = "ValorHistorico";
		public static final String TIPO_CUSTO = "TipoCusto";
	}
}
