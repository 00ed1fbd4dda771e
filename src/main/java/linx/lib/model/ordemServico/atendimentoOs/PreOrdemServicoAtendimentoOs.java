/*
 * Holds the data entered for a pre-service order on the client: a customer, a vehicle, one
 * diagnosis, and the branch and user codes. It is filled through setters and sent to the server as
 * JSON. There is no JSON constructor, so toJsonObject works in one direction only, and the object
 * travels between Android components as a Parcelable. toJsonObject needs a diagnosis set first,
 * while the parcel pair carries every field except the diagnosis in one shared order.
 */
package linx.lib.model.ordemServico.atendimentoOs;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class PreOrdemServicoAtendimentoOs implements Parcelable {

	private int id;
	private int codigoFilial;
	private int codigoUsuario;
	private String cliente;
	private String chassi;
	/**
	 * Kept as a double and sent as a JSON number and a parcel double, unlike the integer year and
	 * code fields.
	 */
	private double horimetro;
	private String cgcCpf;
	private int tpPessoa;
	private String dataAbertura;
	private String modelo;
	private String descrModelo;
	private int anoFabric;
	private int anoModelo;
	private String tipoCombustivel;
	private String corExterna;
	private String corInterna;
	/**
	 * Both flags are carried in the parcel but not written to JSON.
	 */
	private boolean encerrada;
	private boolean assinada;
	/**
	 * Single diagnosis; toJsonObject calls its toJsonObject directly, so it must be set before
	 * serialising.
	 */
	private Diagnostico diagnostico;

	/**
	 * All fields start at 0, false or null until set.
	 */
	public PreOrdemServicoAtendimentoOs () {

	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCodigoFilial() {
		return codigoFilial;
	}

	public void setCodigoFilial(int codigoFilial) {
		this.codigoFilial = codigoFilial;
	}

	public int getCodigoUsuario() {
		return codigoUsuario;
	}

	public void setCodigoUsuario(int codigoUsuario) {
		this.codigoUsuario = codigoUsuario;
	}

	public String getCliente() {
		return cliente;
	}

	public void setCliente(String cliente) {
		this.cliente = cliente;
	}

	public String getChassi() {
		return chassi;
	}

	public void setChassi(String chassi) {
		this.chassi = chassi;
	}

	public double getHorimetro() {
		return horimetro;
	}

	public void setHorimetro(double horimetro) {
		this.horimetro = horimetro;
	}

	public String getCgcCpf() {
		return cgcCpf;
	}

	public void setCgcCpf(String cgcCpf) {
		this.cgcCpf = cgcCpf;
	}

	public int getTpPessoa() {
		return tpPessoa;
	}

	public void setTpPessoa(int tpPessoa) {
		this.tpPessoa = tpPessoa;
	}

	public String getDataAbertura() {
		return dataAbertura;
	}

	public void setDataAbertura(String dataAbertura) {
		this.dataAbertura = dataAbertura;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getDescrModelo() {
		return descrModelo;
	}

	public void setDescrModelo(String descrModelo) {
		this.descrModelo = descrModelo;
	}

	public int getAnoFabric() {
		return anoFabric;
	}

	public void setAnoFabric(int anoFabric) {
		this.anoFabric = anoFabric;
	}

	public int getAnoModelo() {
		return anoModelo;
	}

	public void setAnoModelo(int anoModelo) {
		this.anoModelo = anoModelo;
	}

	public String getTipoCombustivel() {
		return tipoCombustivel;
	}

	public void setTipoCombustivel(String tipoCombustivel) {
		this.tipoCombustivel = tipoCombustivel;
	}

	public String getCorExterna() {
		return corExterna;
	}

	public void setCorExterna(String corExterna) {
		this.corExterna = corExterna;
	}

	public String getCorInterna() {
		return corInterna;
	}

	public void setCorInterna(String corInterna) {
		this.corInterna = corInterna;
	}

	public boolean isEncerrada() {
		return encerrada;
	}

	public void setEncerrada(boolean encerrada) {
		this.encerrada = encerrada;
	}

	public boolean isAssinada() {
		return assinada;
	}

	public void setAssinada(boolean assinada) {
		this.assinada = assinada;
	}

	public Diagnostico getDiagnostico() {
		return diagnostico;
	}

	public void setDiagnostico(Diagnostico diagnostico) {
		this.diagnostico = diagnostico;
	}

	/**
	 * Declared to return Object, so callers that need JSONObject methods must cast. It writes the
	 * identifiers and the nested diagnosis first, then the customer and vehicle fields. A null
	 * diagnosis throws a NullPointerException at the nested call, before any later key is written.
	 */
	public Object toJsonObject() throws JSONException, ParseException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put(PreOrdemServicoAtendimentoOsKeys.ID, this.getId());
		jsonObject.put(PreOrdemServicoAtendimentoOsKeys.CODIGO_FILIAL, this.getCodigoFilial());		
		jsonObject.put(PreOrdemServicoAtendimentoOsKeys.CODIGO_USUARIO, this.getCodigoUsuario());
		jsonObject.put(PreOrdemServicoAtendimentoOsKeys.DIAGNOSTICO, this.getDiagnostico().toJsonObject());

		jsonObject.put(PreOrdemServicoAtendimentoOsKeys.CLIENTE, this.getCliente());
		jsonObject.put(PreOrdemServicoAtendimentoOsKeys.CHASSI, this.getChassi());
		jsonObject.put(PreOrdemServicoAtendimentoOsKeys.CGCCPF, this.getCgcCpf());
		jsonObject.put(PreOrdemServicoAtendimentoOsKeys.TPPESSOA, this.getTpPessoa());
		// A horimetro of 1234.5 goes out as the number 1234.5, while AnoFabric goes out as a whole
		// number.
		jsonObject.put(PreOrdemServicoAtendimentoOsKeys.HORIMETRO, this.getHorimetro());
		jsonObject.put(PreOrdemServicoAtendimentoOsKeys.DATA_ABERTURA, this.getDataAbertura());
		jsonObject.put(PreOrdemServicoAtendimentoOsKeys.MODELO, this.getModelo());
		jsonObject.put(PreOrdemServicoAtendimentoOsKeys.DESCRMODELO, this.getDescrModelo());
		jsonObject.put(PreOrdemServicoAtendimentoOsKeys.ANO_FABRIC, this.getAnoFabric());
		jsonObject.put(PreOrdemServicoAtendimentoOsKeys.ANO_MODELO, this.getAnoModelo());

		// Fuel and colour fields are sent as plain strings, as given to their setters.
		jsonObject.put(PreOrdemServicoAtendimentoOsKeys.TIPO_COMBUSTIVEL, this.getTipoCombustivel());
		jsonObject.put(PreOrdemServicoAtendimentoOsKeys.COR_EXTERNA, this.getCorExterna());
		jsonObject.put(PreOrdemServicoAtendimentoOsKeys.COR_INTERNA, this.getCorInterna());

		return jsonObject;
	}

	/*
	 * Parcelable Interface
	 */

	@Override
	public int describeContents() {
		// No file descriptors are written, so the content flags are zero.
		return 0;
	}

	/**
	 * Reads in exactly the order writeToParcel writes: three ints, then the customer fields with
	 * tpPessoa and horimetro among them, the vehicle fields, and finally the two flags as ints.
	 * The diagnosis is not in the parcel, so a rebuilt object has it null and needs setDiagnostico
	 * before toJsonObject.
	 */
	public PreOrdemServicoAtendimentoOs(Parcel in){
		this.setId(in.readInt());
		this.setCodigoFilial(in.readInt());
		this.setCodigoUsuario(in.readInt());
		this.setCliente(in.readString());
		this.setChassi(in.readString());
		this.setCgcCpf(in.readString());
		this.setTpPessoa(in.readInt());
		this.setHorimetro(in.readDouble());
		this.setDataAbertura(in.readString());
		this.setModelo(in.readString());
		this.setDescrModelo(in.readString());
		this.setAnoFabric(in.readInt());
		this.setAnoModelo(in.readInt());
		this.setTipoCombustivel(in.readString());
		this.setCorExterna(in.readString());
		this.setCorInterna(in.readString());
		this.setEncerrada(in.readInt() != 0);
		this.setAssinada(in.readInt() != 0);
	}

	/**
	 * Any field added here must be read at the same position in the parcel constructor, or every
	 * later read shifts.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeInt(this.codigoFilial);
		dest.writeInt(this.codigoUsuario);
		dest.writeString(this.cliente);
		dest.writeString(this.chassi);
		dest.writeString(this.cgcCpf);
		dest.writeInt(this.tpPessoa);
		// Written as a double to match readDouble on the other side; any other width would
		// misalign everything after it.
		dest.writeDouble(this.horimetro);
		dest.writeString(this.dataAbertura);
		dest.writeString(this.modelo);
		dest.writeString(this.descrModelo);
		dest.writeInt(this.anoFabric);
		dest.writeInt(this.anoModelo);

		dest.writeString(this.tipoCombustivel);
		dest.writeString(this.corExterna);
		dest.writeString(this.corInterna);
		// Flags become 1 or 0 and are decoded on reading by comparing with zero.
		dest.writeInt(this.encerrada ? 1 : 0);
		dest.writeInt(this.assinada ? 1 : 0);

	}

	/**
	 * Android looks up this static field by name to rebuild instances; newArray returns an array
	 * of null slots.
	 */
	public static final Parcelable.Creator<PreOrdemServicoAtendimentoOs> CREATOR
	= new Parcelable.Creator<PreOrdemServicoAtendimentoOs>() {
		public PreOrdemServicoAtendimentoOs createFromParcel(Parcel in) {
			return new PreOrdemServicoAtendimentoOs(in);
		}

		public PreOrdemServicoAtendimentoOs[] newArray(int size) {
			return new PreOrdemServicoAtendimentoOs[size];
		}
	};



	/*
	 * Private class to store the keys used to create an object from a JSONObject
	 */
	private static class PreOrdemServicoAtendimentoOsKeys {
		/**
		 * Key names must match the server's JSON field names exactly, including case. This class
		 * sends an Id key, which the other two classes here do not write.
		 */
		private static final String ID = "Id";
		private static final String CODIGO_FILIAL = "CodigoFilial";
		private static final String CODIGO_USUARIO = "CodigoUsuario";
		private static final String DIAGNOSTICO = "Diagnostico";
		private static final String CLIENTE = "Cliente";
		private static final String CHASSI = "Chassi";
		private static final String CGCCPF = "CgcCpf";
		private static final String TPPESSOA = "TpPessoa";
		private static final String HORIMETRO = "Horimetro";
		private static final String DATA_ABERTURA = "DataAbertura";
		private static final String MODELO = "Modelo";
		private static final String DESCRMODELO = "DescrModelo";
		private static final String ANO_FABRIC = "AnoFabric";
		private static final String ANO_MODELO = "AnoModelo";
		private static final String TIPO_COMBUSTIVEL = "TipoCombustivel";
		private static final String COR_EXTERNA = "CorExterna";
		private static final String COR_INTERNA = "CorInterna";
	}

}
