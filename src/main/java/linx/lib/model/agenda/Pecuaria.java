/*
 * Holds one livestock entry (owner document, person type, species, head count) and converts it
 * from JSON, to a JSONObject, and through an Android Parcel. The JSON constructor reads four
 * capitalised keys. id comes only from the field constructor, setId or the Parcel, and operacao
 * only from setOperacao or the Parcel. toJsonObject writes operacao but not id, and writeToParcel
 * and the Parcel constructor share a six-field positional layout.
 */
package linx.lib.model.agenda;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class Pecuaria implements Parcelable {

	/**
	 * Input key names, capitalised, while toJsonObject writes lowerCamel names; org.json keys are
	 * case-sensitive.
	 */
	private static class PecuariaKeys {
		private static final String CPF = "Cpf";
		private static final String TP_PESSOA = "TpPessoa";
		private static final String TIPO_ESPECIE = "TipoEspecie";
		private static final String QUANTIDADE = "Quantidade";
		private static final String OPERACAO = "Operacao";
	}

	private int id;
	private int tpPessoa;
	private String cpf;
	private String tipoEspecie;
	private int quantidade;
	private String operacao;

	/**
	 * Android uses this to rebuild instances; it delegates to the Parcel constructor, and newArray
	 * returns an array of nulls.
	 */
	public static final Parcelable.Creator<Pecuaria> CREATOR = new Creator<Pecuaria>() {
		public Pecuaria createFromParcel(Parcel source) {
			return new Pecuaria(source);
		}

		public Pecuaria[] newArray(int size) {
			return new Pecuaria[size];
		}
	};

	/**
	 * Cria uma pecuaria vazia
	 */
	public Pecuaria() {

	}

	/**
	 * Cria uma pecuaria com os dados fornecidos
	 */
	public Pecuaria(int id, String cpf, int tpPessoa, String tipoEspecie, int quantidade) {
		// operacao is not a parameter and stays null until setOperacao is called.
		this.id = id;
		this.cpf = cpf;
		this.tpPessoa = tpPessoa;
		this.tipoEspecie = tipoEspecie;
		this.quantidade = quantidade;
	}
    
	/**
	 * Cria uma pecuaria a partir de um json
	 * 
	 * @throws JSONException
	 * @throws ParseException
	 */
	public Pecuaria(JSONObject object) throws JSONException, ParseException {
		// Each key is checked before it is read, in this order, so the first absent one throws a
		// JSONException naming it and later fields are not read.
		if (!object.has(PecuariaKeys.CPF))
			throw new JSONException("Missing key: \"" + PecuariaKeys.CPF + "\".");

		setCpf(object.getString(PecuariaKeys.CPF));
		
		if(!object.has(PecuariaKeys.TP_PESSOA))
			throw new JSONException("Missing key: \"" + PecuariaKeys.TP_PESSOA + "\".");
		
		// getInt converts a number or a numeric string, so "2.0" gives 2.
		setTpPessoa(object.getInt(PecuariaKeys.TP_PESSOA));
		
		if(!object.has(PecuariaKeys.TIPO_ESPECIE))
			throw new JSONException("Missing key: \"" + PecuariaKeys.TIPO_ESPECIE + "\".");
		
		setTipoEspecie(object.getString(PecuariaKeys.TIPO_ESPECIE));
		
		if(!object.has(PecuariaKeys.QUANTIDADE))
			throw new JSONException("Missing key: \"" + PecuariaKeys.QUANTIDADE + "\".");
		
		// Read through getString and parseInt, so 10 and "10" both give 10 but "10.0" throws
		// NumberFormatException.
		setQuantidade(Integer.parseInt(object.getString(PecuariaKeys.QUANTIDADE)));
		
	}

	/**
	 * @return id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id id
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return cpf
	 */
	public String getCpf() {
		return cpf;
	}

	/**
	 * @param cpf cpf
	 */
	public void setCpf(String cpf) {
		this.cpf = cpf;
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
	 * @return tipoEspecie
	 */
	public String getTipoEspecie() {
		return tipoEspecie;
	}

	/**
	 * @param tipoEspecie tipo Especie
	 */
	public void setTipoEspecie(String tipoEspecie) {
		this.tipoEspecie = tipoEspecie;
	}

	/**
	 * @return quantidade
	 */
	public int getQuantidade() {
		return quantidade;
	}

	/**
	 * @param quantidade quantidade
	 */
	public void setQuantidade(int quantidade) {
		this.quantidade = quantidade;
	}

	public String getOperacao() {
		return operacao;
	}

	public void setOperacao(String operacao) {
		this.operacao = operacao;
	}

	/**
	 * Gera um JSONObject com os dados de pecuaria
	 * 
	 * @throws JSONException
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();

		// id is not written; org.json drops a key whose value is null, so an unset cpf,
		// tipoEspecie or operacao is absent from the object.
		jsonObject.put("cpf", getCpf());
		jsonObject.put("tpPessoa", getTpPessoa());
		jsonObject.put("tipoEspecie", getTipoEspecie());
	    jsonObject.put("quantidade", getQuantidade());
	    jsonObject.put("operacao", getOperacao());

		return jsonObject;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are set.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This is the parcel layout. Pecuaria(Parcel) must read the same values in the same
		// order and types.
		dest.writeString(cpf);
		dest.writeInt(tpPessoa);
		dest.writeString(tipoEspecie);
		dest.writeInt(quantidade);
		dest.writeInt(id);
		dest.writeString(operacao);
	}

	/**
	 * Mirrors writeToParcel.
	 */
	public Pecuaria(Parcel in) {
		// Values come back by position only: id is read fifth and operacao last, so any write
		// inserted in writeToParcel needs a matching read at the same place here.
		cpf = in.readString();
		tpPessoa = in.readInt();
		tipoEspecie = in.readString();
		quantidade = in.readInt();
		id = in.readInt();
		operacao = in.readString();
	}
}
