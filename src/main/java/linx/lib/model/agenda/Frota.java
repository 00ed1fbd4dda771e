/*
 * Holds one fleet record (type, document number, person type, make, model, model and build years,
 * hour meter) and converts it between three forms: an incoming JSONObject read through the key
 * table, an outgoing JSONObject or JSON string, and an Android Parcel. The JSON constructor fills
 * fields through the setters and stops at the first missing key. writeToParcel and the Parcel
 * constructor must list the same eleven fields in the same order. id is set only by the field
 * constructor, setId or the Parcel, and operacao only by setOperacao or the Parcel; neither is
 * read from incoming JSON.
 */
package linx.lib.model.agenda;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class Frota implements Parcelable {

	/**
	 * Key names the JSON constructor expects, all capitalised; toJsonString and toJsonObject write
	 * lowerCamel names instead, and org.json keys are case-sensitive.
	 */
	private static class FrotaKeys {
		private static final String ID_FROTA = "IdFrota";
		private static final String TIPO = "Tipo";
		private static final String CGCCPF = "CgcCpf";
		private static final String TPPESSOA = "TpPessoa";
		private static final String MARCA = "Marca";
		private static final String MODELO = "Modelo";
		private static final String ANO_MODELO = "AnoModelo";
		private static final String ANO_FABRIC = "AnoFabric";
		private static final String HORIMETRO = "Horimetro";
	}

	private int id;
	private String tipo;
	private String cgcCpf;
	private int tpPessoa;
	private String marca;
	private String modelo;
	private int anoModelo;
	private int anoFabric;
	private int horimetro;
	private int idFrota;
	private String operacao;

	/**
	 * Android uses this to rebuild a Frota from a Parcel; createFromParcel delegates to the Parcel
	 * constructor, and newArray only allocates an array of nulls.
	 */
	public static final Parcelable.Creator<Frota> CREATOR = new Creator<Frota>() {
		public Frota createFromParcel(Parcel source) {
			return new Frota(source);
		}

		public Frota[] newArray(int size) {
			return new Frota[size];
		}
	};

	/**
	 * Cria um frota vazia
	 */
	public Frota() {

	}

	/**
	 * Cria uma frota com os dados
	 * 
	 * @param id      id da frota no banco interno
	 * @param idFrota id da frota no banco de dados WS
	 */
	public Frota(int id, int idFrota, String cgcCpf, int tpPessoa, String tipo, String marca, String modelo,
			int anoModelo, int anoFabric, int horimetro) {
		// Arguments are stored as given; operacao is not a parameter and stays null until
		// setOperacao is called.
		this.id = id;
		this.cgcCpf = cgcCpf;
		this.tpPessoa = tpPessoa;
		this.tipo = tipo;
		this.marca = marca;
		this.modelo = modelo;
		this.anoModelo = anoModelo;
		this.anoFabric = anoFabric;
		this.idFrota = idFrota;
		this.horimetro = horimetro;
	}

	/**
	 * Cria um frota com base em um json
	 * 
	 * @throws JSONException
	 * @throws ParseException
	 */
	public Frota(JSONObject object) throws JSONException, ParseException {
		// Keys are checked and read one at a time in this order, so the first absent key throws a
		// JSONException naming it and no later field is read.
		if (!object.has(FrotaKeys.ID_FROTA))
			throw new JSONException("Missing key: \"" + FrotaKeys.ID_FROTA + "\".");
		
		// getString turns a JSON number into text, so both 12 and "12" parse to 12; a non-integer
		// text such as "12.5" throws NumberFormatException, not JSONException.
		setIdFrota(Integer.parseInt(object.getString(FrotaKeys.ID_FROTA)));

		if (!object.has(FrotaKeys.TIPO))
			throw new JSONException("Missing key: \"" + FrotaKeys.TIPO + "\".");

		setTipo(object.getString(FrotaKeys.TIPO));

		if (!object.has(FrotaKeys.CGCCPF))
			throw new JSONException("Missing key: \"" + FrotaKeys.CGCCPF + "\".");

		setCgcCpf(object.getString(FrotaKeys.CGCCPF));

		if (!object.has(FrotaKeys.TPPESSOA))
			throw new JSONException("Missing key: \"" + FrotaKeys.TPPESSOA + "\".");

		setTpPessoa(Integer.parseInt(object.getString(FrotaKeys.TPPESSOA)));

		if (!object.has(FrotaKeys.MARCA))
			throw new JSONException("Missing key: \"" + FrotaKeys.MARCA + "\".");

		setMarca(object.getString(FrotaKeys.MARCA));

		if (!object.has(FrotaKeys.MODELO))
			throw new JSONException("Missing key: \"" + FrotaKeys.MODELO + "\".");

		setModelo(object.getString(FrotaKeys.MODELO));

		if (!object.has(FrotaKeys.ANO_MODELO))
			throw new JSONException("Missing key: \"" + FrotaKeys.ANO_MODELO + "\".");

		// getInt converts a number or a numeric string, so "2015.0" gives 2015, whereas the
		// getString and parseInt path used for IdFrota and TpPessoa would reject it.
		setAnoModelo(object.getInt(FrotaKeys.ANO_MODELO));

		if (!object.has(FrotaKeys.ANO_FABRIC))
			throw new JSONException("Missing key: \"" + FrotaKeys.ANO_FABRIC + "\".");

		setAnoFabric(object.getInt(FrotaKeys.ANO_FABRIC));

		if (!object.has(FrotaKeys.HORIMETRO))
			throw new JSONException("Missing key: \"" + FrotaKeys.HORIMETRO + "\".");

		setHorimetro(object.getInt(FrotaKeys.HORIMETRO));
	}

	/**
	 * @return id (No banco de dados interno)
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id id (No banco de dados interno)
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return id (No banco de dados WS)
	 */
	public int getIdFrota() {
		return idFrota;
	}

	/**
	 * @param idFrota id (No banco de dados WS)
	 */
	public void setIdFrota(int idFrota) {
		this.idFrota = idFrota;
	}

	/**
	 * @return cgc cpf
	 */
	public String getCgcCpf() {
		return cgcCpf;
	}

	/**
	 * @param cgcCpf cgc cpf
	 */
	public void setCgcCpf(String cgcCpf) {
		this.cgcCpf = cgcCpf;
	}

	/**
	 * @return tpPessoa
	 */
	public int getTpPessoa() {
		return tpPessoa;
	}

	/**
	 * @param tpPessoa tpPessoa
	 */
	public void setTpPessoa(int tpPessoa) {
		this.tpPessoa = tpPessoa;
	}

	/**
	 * @return tipo
	 */
	public String getTipo() {
		return tipo;
	}

	/**
	 * @param tipo tipo
	 */
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	/**
	 * @return marca
	 */
	public String getMarca() {
		return marca;
	}

	/**
	 * @param marca marca
	 */
	public void setMarca(String marca) {
		this.marca = marca;
	}

	/**
	 * @return modelo
	 */
	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	/**
	 * @return anoModelo
	 */
	public int getAnoModelo() {
		return anoModelo;
	}

	public void setAnoModelo(int anoModelo) {
		this.anoModelo = anoModelo;
	}

	/**
	 * @return anoFabric
	 */
	public int getAnoFabric() {
		return anoFabric;
	}

	public void setAnoFabric(int anoFabric) {
		this.anoFabric = anoFabric;
	}

	/**
	 * @return horimetro
	 */
	public int getHorimetro() {
		return horimetro;
	}

	public void setHorimetro(int horimetro) {
		this.horimetro = horimetro;
	}

	public String getOperacao() {
		return operacao;
	}

	public void setOperacao(String operacao) {
		this.operacao = operacao;
	}

	/**
	 * Gera um json com os dados de frota
	 * 
	 * @throws JSONException
	 */
	public String toJsonString() throws JSONException {
		// Builds the same object as toJsonObject and returns its text form, so both key lists need
		// the same edits.
		JSONObject object = new JSONObject();
		// id is not written; org.json removes a key whose value is null, so an unset tipo or
		// operacao is absent from the output.
		object.put("idFrota", getIdFrota());
		object.put("tipo", getTipo());
		object.put("cgcCpf", getCgcCpf());
		object.put("tpPessoa", getTpPessoa());
		object.put("marca", getMarca());
		object.put("modelo", getModelo());
		object.put("anoModelo", getAnoModelo());
		object.put("anoFabric", getAnoFabric());
		object.put("horimetro", getHorimetro());
		object.put("operacao", getOperacao());
		return object.toString();
	}

	/**
	 * Gera um JSONObject com os dados de frota
	 * 
	 * @throws JSONException
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject object = new JSONObject();
		object.put("idFrota", getIdFrota());
		object.put("tipo", getTipo());
		object.put("cgcCpf", getCgcCpf());
		object.put("tpPessoa", getTpPessoa());
		object.put("marca", getMarca());
		object.put("modelo", getModelo());
		object.put("anoModelo", getAnoModelo());
		object.put("anoFabric", getAnoFabric());
		object.put("horimetro", getHorimetro());
		object.put("operacao", getOperacao());
		return object;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor reads these values back by position only, so adding, removing or
		// reordering a write here without the same change there shifts every later field,
		// including id and idFrota at the end.
		dest.writeString(tipo);
		dest.writeString(cgcCpf);
		dest.writeInt(tpPessoa);
		dest.writeString(marca);
		dest.writeString(modelo);
		dest.writeInt(anoModelo);
		dest.writeInt(anoFabric);
		dest.writeInt(horimetro);
		dest.writeString(operacao);
		dest.writeInt(id);
		dest.writeInt(idFrota);
	}

	/**
	 * Reads in writeToParcel order.
	 */
	public Frota(Parcel in) {
		// Each read takes the next value written, so this sequence is the only link to
		// writeToParcel.
		tipo = in.readString();
		cgcCpf = in.readString();
		tpPessoa = in.readInt();
		marca = in.readString();
		modelo = in.readString();
		anoModelo = in.readInt();
		anoFabric = in.readInt();
		horimetro = in.readInt();
		operacao = in.readString();
		id = in.readInt();
		idFrota = in.readInt();
	}
}
