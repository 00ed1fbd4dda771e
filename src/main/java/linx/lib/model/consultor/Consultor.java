/*
 * Models a consultant with a code, name, status, active flag and a list of CheckinPassante
 * objects, built from plain values, from a JSON object or from an Android Parcel. On success, each
 * constructor leaves the check-in list non-null. Status is stored as a StatusUsuario converted
 * from an int through fromInt, and written back as an int through value(). The Parcel constructor
 * and writeToParcel must read and write the fields in the same order for a round trip to work.
 */
package linx.lib.model.consultor;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.StatusUsuario;
import linx.lib.model.oficina.checkin.CheckinPassante;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Consultor implements Parcelable {

	private String codigoConsultor;
	private String nomeConsultor;
	private StatusUsuario statusConsultor;
	private boolean ativo;

	/**
	 * getTotalAtendimentos reports this list's size; the Parcel constructor fills the list in
	 * place, so it must exist before reading.
	 */
	private List<CheckinPassante> checkinsPassantes;

	public Consultor() {
		this.checkinsPassantes = new ArrayList<CheckinPassante>();
	}

	/**
	 * status is mapped through StatusUsuario.fromInt, and that method decides what an unknown
	 * number maps to.
	 */
	public Consultor(String codigo, String nome, int status, boolean ativo) {
		this();

		this.codigoConsultor = codigo;
		this.nomeConsultor = nome;
		this.statusConsultor = StatusUsuario.fromInt(status);
		this.ativo = ativo;
	}

	public Consultor(String codigo, String nome, int status) {
		this(codigo, nome, status, true);
	}

	/**
	 * Defaults to the DISPONIVEL status and, through the three-argument constructor, to ativo set
	 * to true.
	 */
	public Consultor(String codigo, String nome) {
		this(codigo, nome, StatusUsuario.DISPONIVEL.value());
	}

	/**
	 * All five keys are required and are checked in order, so the JSONException names the first
	 * key that is missing. A CheckinsPassantes value that is not an array passes the check and
	 * leaves the list empty.
	 */
	public Consultor(JSONObject consultor) throws JSONException, ParseException {
		if (!consultor.has(ConsultorKeys.CODIGO_CONSULTOR)) {
			throw new JSONException("Missing key: \"" + ConsultorKeys.CODIGO_CONSULTOR + "\".");
		}
		this.setCodigoConsultor(consultor.getString(ConsultorKeys.CODIGO_CONSULTOR));
		if (!consultor.has(ConsultorKeys.NOME_CONSULTOR)) {
			throw new JSONException("Missing key: \"" + ConsultorKeys.NOME_CONSULTOR + "\".");
		}
		this.setNomeConsultor(consultor.getString(ConsultorKeys.NOME_CONSULTOR));
		if (!consultor.has(ConsultorKeys.STATUS_CONSULTOR)) {
			throw new JSONException("Missing key: \"" + ConsultorKeys.STATUS_CONSULTOR + "\".");
		}
		this.setStatusConsultor(consultor.getInt(ConsultorKeys.STATUS_CONSULTOR));
		if (!consultor.has(ConsultorKeys.ATIVO)) {
			throw new JSONException("Missing key: \"" + ConsultorKeys.ATIVO + "\".");
		}
		this.setAtivo(consultor.getBoolean(ConsultorKeys.ATIVO));
		if (!consultor.has(ConsultorKeys.CHECKINS_PASSANTES)) {
			throw new JSONException("Missing key: \"" + ConsultorKeys.CHECKINS_PASSANTES + "\".");
		}
		// optJSONArray is used instead of getJSONArray, so a JSON null value does not throw
		// either.
		JSONArray checkinsPassantes = consultor.optJSONArray(ConsultorKeys.CHECKINS_PASSANTES);
		if (checkinsPassantes != null) {
			this.setCheckinsPassantes(checkinsPassantes);
		} else {
			this.checkinsPassantes = new ArrayList<CheckinPassante>();
		}
	}

	/**
	 * @return the codigoConsultor
	 */
	public String getCodigoConsultor() {
		return codigoConsultor;
	}

	/**
	 * @param codigoConsultor
	 *            the codigoConsultor to set
	 */
	public void setCodigoConsultor(String codigoConsultor) {
		this.codigoConsultor = codigoConsultor;
	}

	/**
	 * @return the nomeConsultor
	 */
	public String getNomeConsultor() {
		return nomeConsultor;
	}

	/**
	 * @param nomeConsultor
	 *            the nomeConsultor to set
	 */
	public void setNomeConsultor(String nomeConsultor) {
		this.nomeConsultor = nomeConsultor;
	}

	/**
	 * @return the statusConsultor
	 */
	public StatusUsuario getStatusConsultor() {
		return statusConsultor;
	}

	/**
	 * @param statusConsultor
	 *            the statusConsultor to set
	 */
	public void setStatusConsultor(StatusUsuario statusConsultor) {
		this.statusConsultor = statusConsultor;
	}

	/**
	 * Overload for raw numbers, as read from JSON or a Parcel; it converts them through
	 * StatusUsuario.fromInt.
	 */
	public void setStatusConsultor(int statusConsultor) {
		this.statusConsultor = StatusUsuario.fromInt(statusConsultor);
	}

	/**
	 * @return the ativo
	 */
	public boolean isAtivo() {
		return ativo;
	}

	/**
	 * @param ativo
	 *            the ativo to set
	 */
	public void setAtivo(boolean ativo) {
		this.ativo = ativo;
	}

	/**
	 * @return the checkinsPassantes
	 */
	public List<CheckinPassante> getCheckinsPassantes() {
		return checkinsPassantes;
	}

	/**
	 * @param checkinsPassantes
	 *            the checkinsPassantes to set
	 */
	public void setCheckinsPassantes(List<CheckinPassante> checkinsPassantes) {
		this.checkinsPassantes = checkinsPassantes;
	}

	/**
	 * Replaces the list with a fresh one instead of appending. If an element is not an object, or
	 * CheckinPassante throws, the exception propagates and the field keeps the entries added so
	 * far.
	 */
	public void setCheckinsPassantes(JSONArray checkinsPassantes)
			throws JSONException, ParseException {
		this.checkinsPassantes = new ArrayList<CheckinPassante>();
		for (int i = 0, tam = checkinsPassantes.length(); i < tam; i++) {
			this.checkinsPassantes.add(new CheckinPassante(checkinsPassantes
					.getJSONObject(i)));
		}
	}

	/**
	 * Counts the check-ins in the list; for example, a JSON array of three objects gives 3.
	 */
	public int getTotalAtendimentos() {
		return this.checkinsPassantes.size();
	}

	/**
	 * Reads in the order writeToParcel writes: code, name, status int, active flag as 1 or 0, then
	 * the typed list. this() runs first so readTypedList has a list to fill.
	 */
	public Consultor(Parcel source) {
		this();

		this.codigoConsultor = source.readString();
		this.nomeConsultor = source.readString();
		this.statusConsultor = StatusUsuario.fromInt(source.readInt());
		this.ativo = source.readInt() == (1) ? true : false;

		source.readTypedList(checkinsPassantes, CheckinPassante.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.codigoConsultor);
		dest.writeString(this.nomeConsultor);
		// statusConsultor must be non-null here, because value() is called on it.
		dest.writeInt(this.statusConsultor.value());
		// The boolean goes out as the int 1 or 0, matching the == 1 check when reading.
		dest.writeInt(this.ativo == true ? 1 : 0);

		dest.writeTypedList(checkinsPassantes);
	}

	/**
	 * Android uses this static CREATOR field to rebuild Consultor objects, including ones inside
	 * lists written with writeTypedList.
	 */
	public static final Parcelable.Creator<Consultor> CREATOR = new Creator<Consultor>() {

		@Override
		public Consultor[] newArray(int size) {
			return new Consultor[size];
		}

		@Override
		public Consultor createFromParcel(Parcel source) {
			return new Consultor(source);
		}
	};

	@Override
	public String toString() {
		return "Consultor [codigoConsultor=" + codigoConsultor
				+ ", nomeConsultor=" + nomeConsultor + ", statusConsultor="
				+ statusConsultor + ", ativo=" + ativo + ", checkinsPassantes="
				+ checkinsPassantes + "]";
	}

	/**
	 * JSON key names read by the JSON constructor; the lookups are case-sensitive.
	 */
	private static class ConsultorKeys {
		public static final String CODIGO_CONSULTOR = "CodigoConsultor";
		public static final String NOME_CONSULTOR = "NomeConsultor";
		public static final String STATUS_CONSULTOR = "StatusConsultor";
		public static final String ATIVO = "Ativo";
		public static final String CHECKINS_PASSANTES = "CheckinsPassantes";
	}
}
