/*
 * Holds one negotiation (planned date, quantity, model, value, payment form and notes, plus person
 * type, document number and inclusion date) and converts it to and from JSON and an Android
 * Parcel. The JSON constructor reads only six capitalised keys; cgcCpf, tpPessoa, dtInclusao,
 * operacao and id stay at 0 or null unless set through setters before toJsonObject or
 * toJsonString. Dates are held as plain strings and never parsed. writeToParcel and the Parcel
 * constructor share an eleven-field positional layout.
 */
package linx.lib.model.agenda;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class Negociacao implements Parcelable {

	/**
	 * Input key names, all capitalised, while the output methods write lowerCamel names; org.json
	 * keys are case-sensitive.
	 */
	private static class NegociacaoKeys {
		private static final String DATA_PREVISTA = "DtPrevista";
		private static final String QTD = "Qtd";
		private static final String MODELO = "Modelo";
		private static final String VALOR = "Valor";
		private static final String OBSERVACAO = "Observacao";
		private static final String FORMAPGTO = "FormaPgto";
	}

	private int id;
	private int tpPessoa;
	private String dtPrevista;
	private String dtInclusao;
	private int qtd;
	private String cgcCpf;
	private String modelo;
	/**
	 * Held as a binary double, so a value such as 0.1 is stored approximately.
	 */
	private double valor;
	private String observacao;
	private String operacao;
	private String formaPgto;

	/**
	 * Android uses this to rebuild instances; it delegates to the Parcel constructor, and newArray
	 * returns an array of nulls.
	 */
	public static final Parcelable.Creator<Negociacao> CREATOR = new Creator<Negociacao>() {
		public Negociacao createFromParcel(Parcel source) {
			return new Negociacao(source);
		}

		public Negociacao[] newArray(int size) {
			return new Negociacao[size];
		}
	};

	/**
	 * Cria uma negociacao vazia
	 */
	public Negociacao() {

	}

	/**
	 * Cria uma negociacao com os dados fornecidos
	 * 
	 * @param id          id da negociacao no banco interno
	 */
	public Negociacao(int id, String dtPrevista, int qtd, String modelo, double valor, String formaPgto,
			String observacao) {
		// Only the seven arguments are stored; tpPessoa, cgcCpf, dtInclusao and operacao stay at 0
		// or null.
		this.id = id;
		this.dtPrevista = dtPrevista;
		this.qtd = qtd;
		this.modelo = modelo;
		this.valor = valor;
		this.formaPgto = formaPgto;
		this.observacao = observacao;
	}

	/**
	 * Cria uma negociacao a partir de um json
	 * 
	 * @throws JSONException
	 * @throws ParseException
	 */
	public Negociacao(JSONObject object) throws JSONException, ParseException {
		// Keys are checked and read one at a time in this order, so the first absent key throws a
		// JSONException naming it and nothing after it is read; the date string is kept as
		// received, with no format check.
		if (!object.has(NegociacaoKeys.DATA_PREVISTA))
			throw new JSONException("Missing key: \"" + NegociacaoKeys.DATA_PREVISTA + "\".");

		setDtPrevista(object.getString(NegociacaoKeys.DATA_PREVISTA));
		
		if (!object.has(NegociacaoKeys.FORMAPGTO))
			throw new JSONException("Missing key: \"" + NegociacaoKeys.FORMAPGTO + "\".");

		setFormaPgto(object.getString(NegociacaoKeys.FORMAPGTO));

		if (!object.has(NegociacaoKeys.QTD))
			throw new JSONException("Missing key: \"" + NegociacaoKeys.QTD + "\".");

		// getString turns a number into text before parseInt, so 3 and "3" both give 3, but "3.0"
		// throws NumberFormatException.
		setQtd(Integer.parseInt(object.getString(NegociacaoKeys.QTD)));

		if (!object.has(NegociacaoKeys.MODELO))
			throw new JSONException("Missing key: \"" + NegociacaoKeys.MODELO + "\".");

		setModelo(object.getString(NegociacaoKeys.MODELO));

		if (!object.has(NegociacaoKeys.VALOR))
			throw new JSONException("Missing key: \"" + NegociacaoKeys.VALOR + "\".");

		// Double.parseDouble expects a dot as the decimal separator: "1500.50" gives 1500.5, while
		// "1500,50" throws NumberFormatException.
		setValor(Double.parseDouble(object.getString(NegociacaoKeys.VALOR)));

		if (!object.has(NegociacaoKeys.OBSERVACAO))
			throw new JSONException("Missing key: \"" + NegociacaoKeys.OBSERVACAO + "\".");

		setObservacao(object.getString(NegociacaoKeys.OBSERVACAO));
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
	 * @return qtd
	 */
	public int getQtd() {
		return qtd;
	}

	/**
	 * @param qtd qtd
	 */
	public void setQtd(int qtd) {
		this.qtd = qtd;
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
	 * @return data prevista
	 */
	public String getDtPrevista() {
		return dtPrevista;
	}

	/**
	 * @param dtPrevista data prevista
	 */
	public void setDtPrevista(String dtPrevista) {
		this.dtPrevista = dtPrevista;
	}

	/**
	 * @return data inclusao
	 */
	public String getDtInclusao() {
		return dtInclusao;
	}

	/**
	 * @param dtInclusao data inclusao
	 */
	public void setDtInclusao(String dtInclusao) {
		this.dtInclusao = dtInclusao;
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
	 * @return valor
	 */
	public double getValor() {
		return valor;
	}

	public void setValor(double valor) {
		this.valor = valor;
	}

	/**
	 * @return observacao
	 */
	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public String getOperacao() {
		return operacao;
	}

	public void setOperacao(String operacao) {
		this.operacao = operacao;
	}

	public String getFormaPgto() {
		return formaPgto;
	}

	public void setFormaPgto(String formaPgto) {
		this.formaPgto = formaPgto;
	}

	/**
	 * Gera um json com os dados de negociacao
	 * 
	 * @throws JSONException
	 */
	public String toJsonString() throws JSONException {
		// Builds the same object as toJsonObject and returns its compact text, so both key lists
		// need the same edits.
		JSONObject object = new JSONObject();
		// Ten lowerCamel keys are written and id is not; org.json drops a key whose value is null,
		// so an unset formaPgto, dtInclusao or operacao is absent.
		object.put("qtd", getQtd());
		object.put("formaPgto", getFormaPgto());
		object.put("cgcCpf", getCgcCpf());
		object.put("tpPessoa", getTpPessoa());
		object.put("modelo", getModelo());
		// A NaN or infinite valor makes put throw JSONException.
		object.put("valor", getValor());
		object.put("dtPrevista", getDtPrevista());
		object.put("dtInclusao", getDtInclusao());
		object.put("observacao", getObservacao());
		object.put("operacao", getOperacao());
		return object.toString();
	}

	/**
	 * Gera um JSONObject com os dados de negociacao
	 * 
	 * @throws JSONException
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject object = new JSONObject();
		object.put("qtd", getQtd());
		object.put("formaPgto", getFormaPgto());
		object.put("cgcCpf", getCgcCpf());
		object.put("tpPessoa", getTpPessoa());
		object.put("modelo", getModelo());
		object.put("valor", getValor());
		object.put("dtPrevista", getDtPrevista());
		object.put("dtInclusao", getDtInclusao());
		object.put("observacao", getObservacao());
		object.put("operacao", getOperacao());
		return object;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This is the parcel layout. Negociacao(Parcel) must read the same values in the same
		// order and types.
		dest.writeString(dtPrevista);
		dest.writeInt(qtd);
		dest.writeString(modelo);
		// valor is the only double in the layout and must be read with readDouble at this same
		// position.
		dest.writeDouble(valor);
		dest.writeString(observacao);
		dest.writeInt(id);
		dest.writeInt(tpPessoa);
		dest.writeString(dtInclusao);
		dest.writeString(cgcCpf);
		dest.writeString(operacao);
		dest.writeString(formaPgto);
	}

	/**
	 * Mirrors writeToParcel.
	 */
	public Negociacao(Parcel in) {
		// Each read consumes the next value written, so a read of the wrong type or an extra read
		// misaligns every field that follows.
		dtPrevista = in.readString();
		qtd = in.readInt();
		modelo = in.readString();
		valor = in.readDouble();
		observacao = in.readString();
		id = in.readInt();
		tpPessoa = in.readInt();
		dtInclusao = in.readString();
		cgcCpf = in.readString();
		operacao = in.readString();
		formaPgto = in.readString();
	}
}
