package linx.lib.model.oficina.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Check-in summary that can be passed between Android components as a Parcelable. Lombok generates
 * the accessors, so the boolean's getter is isEditavel().
 */
@Getter
@Setter
public class CheckinPassante implements Parcelable {

	private int codigoCheckin;
	private String placaVeiculo;
	private String nomeCliente;
	private String horario;
	private boolean editavel;

	/**
	 * Deixar público para poder instanciar.
	 */
	public CheckinPassante() {
	}
	
	/**
	 * Construtor para prover parâmetros fortemente tipados a utilizar o objeto
	 * instanciado.
	 * 
	 * @param codigoCheckin
	 * @param placaVeiculo
	 * @param nomeCliente
	 * @param horario
	 * @param editavel
	 * @throws Exception
	 */
	public CheckinPassante(int codigoCheckin, String placaVeiculo, String nomeCliente, String horario, boolean editavel)
			throws Exception {
		this.setCodigoCheckin(codigoCheckin);
		this.setPlacaVeiculo(placaVeiculo);
		this.setNomeCliente(nomeCliente);
		this.setHorario(horario);
		this.setEditavel(editavel);
	}

	/**
	 * Construtor JSON.
	 * 
	 * @param json
	 * @throws JSONException
	 */
	public CheckinPassante(JSONObject json) throws JSONException {
		// Every key is required. A missing one throws a JSONException naming that key, so a partly
		// filled object is never returned.
		if (json.has(CheckinPassanteKeys.CODIGO_CHECKIN))
			this.setCodigoCheckin(json.getInt(CheckinPassanteKeys.CODIGO_CHECKIN));
		else
			throw new JSONException("Missing key: \"" + CheckinPassanteKeys.CODIGO_CHECKIN + "\".");

		if (json.has(CheckinPassanteKeys.PLACA_VEICULO))
			this.setPlacaVeiculo(json.getString(CheckinPassanteKeys.PLACA_VEICULO));
		else
			throw new JSONException("Missing key: \"" + CheckinPassanteKeys.PLACA_VEICULO + "\".");

		if (json.has(CheckinPassanteKeys.NOME_CLIENTE))
			this.setNomeCliente(json.getString(CheckinPassanteKeys.NOME_CLIENTE));
		else
			throw new JSONException("Missing key: \"" + CheckinPassanteKeys.NOME_CLIENTE + "\".");

		if (json.has(CheckinPassanteKeys.HORARIO))
			this.setHorario(json.getString(CheckinPassanteKeys.HORARIO));
		else
			throw new JSONException("Missing key: \"" + CheckinPassanteKeys.HORARIO + "\".");

		if (json.has(CheckinPassanteKeys.EDITAVEL))
			this.setEditavel(json.getBoolean(CheckinPassanteKeys.EDITAVEL));
		else
			throw new JSONException("Missing key: \"" + CheckinPassanteKeys.EDITAVEL + "\".");
	}

	/**
	 * Construtor Parcel.
	 * 
	 * @param parcel
	 */
	public CheckinPassante(Parcel parcel) {
		// The read order must match writeToParcel exactly: int, three strings, then an int flag.
		// Reordering either side shifts every later field.
		this.setCodigoCheckin(parcel.readInt());
		this.setPlacaVeiculo(parcel.readString());
		this.setNomeCliente(parcel.readString());
		this.setHorario(parcel.readString());
		// The flag travels as an int, and only 1 becomes true.
		this.setEditavel(parcel.readInt() == 1);
	}

	/**
	 * Necessário por causa da interface.
	 * 
	 * @param dest
	 * @param flags
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.getCodigoCheckin());
		dest.writeString(this.getPlacaVeiculo());
		dest.writeString(this.getNomeCliente());
		dest.writeString(this.getHorario());
		// Written as 1 or 0 because the Parcel constructor decodes it with == 1.
		dest.writeInt(this.isEditavel() ? 1 : 0);
	}

	/**
	 * Necessário por causa da interface Parcelable.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Creator que possibilita a passagem pelo Parcelable.
	 */
	public static final Parcelable.Creator<CheckinPassante> CREATOR = new Parcelable.Creator<CheckinPassante>() {
		public CheckinPassante createFromParcel(Parcel in) {
			return new CheckinPassante(in);
		}

		// Required by Parcelable.Creator; the array elements start as null.
		public CheckinPassante[] newArray(int size) {
			return new CheckinPassante[size];
		}
	};

	/**
	 * Classe privada que armazena as constantes de nome de colunas.
	 */
	private static class CheckinPassanteKeys {
		/**
		 * These names must match the server's JSON keys exactly, including case.
		 */
		public static final String CODIGO_CHECKIN = "CodigoCheckin";
		public static final String PLACA_VEICULO = "PlacaVeiculo";
		public static final String NOME_CLIENTE = "NomeCliente";
		public static final String HORARIO = "Horario";
		public static final String EDITAVEL = "Editavel";
	}
}
