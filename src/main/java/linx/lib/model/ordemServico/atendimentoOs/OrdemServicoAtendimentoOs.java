/*
 * Holds one service-order record on the client. It is built from a server JSON object, sent back
 * as a smaller JSON object, and passed between Android components as a Parcelable. The JSON
 * constructor requires every key it reads, and it fills the diagnosis list through the private
 * array setter, which turns each element into a Diagnostico. toJsonObject sends branch and user
 * codes that the JSON constructor never reads, so callers set them before sending. The parcel
 * constructor and writeToParcel share one field order that both sides must keep.
 */
package linx.lib.model.ordemServico.atendimentoOs;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrdemServicoAtendimentoOs implements Parcelable{

	/**
	 * Local identifier carried through the parcel; neither the JSON constructor nor toJsonObject
	 * reads or writes it.
	 */
	private int id;
	private String idOsCapa;
	private String ordemServ;
	private String cliente;
	private String chassi;
	private int tpPessoa;
	private String cgcCpf;
	private String dataAbertura;
	private String modelo;
	private String descrModelo;
	private int anoFabric;
	private int anoModelo;
	/**
	 * Both flags are set only through setters or the parcel; the JSON constructor leaves them
	 * false.
	 */
	private boolean encerrada;
	private boolean assinada;
	/**
	 * Sent by toJsonObject but never read by the JSON constructor, so it stays 0 unless a caller
	 * sets it.
	 */
	private int codigoFilial;
	private int codigoUsuario;
	/**
	 * Null until set, and stays null when the server sends JSON null or a non-array under the
	 * diagnosis key.
	 */
	private List<Diagnostico> diagnosticos;

	public OrdemServicoAtendimentoOs () {
		
	}
	
	/**
	 * Reads the keys in a fixed order and throws a JSONException naming the first one that is
	 * absent. A payload lacking both Cliente and Chassi therefore reports only Cliente. Numeric
	 * keys go through getInt, which also throws when the value cannot be read as an integer.
	 */
	public OrdemServicoAtendimentoOs (JSONObject jsonObject) throws JSONException, ParseException {
		if(jsonObject.has(OrdemServicoAtendimentoOsKeys.ID_OSCAPA)) {
			this.setIdOsCapa(jsonObject.getString(OrdemServicoAtendimentoOsKeys.ID_OSCAPA));
		} else {
			throw new JSONException("Missing key: \""+OrdemServicoAtendimentoOsKeys.ID_OSCAPA+"\".");
		}
		if(jsonObject.has(OrdemServicoAtendimentoOsKeys.ORDEM_SERV)) {
			this.setOrdemServ(jsonObject.getString(OrdemServicoAtendimentoOsKeys.ORDEM_SERV));
		} else {
			throw new JSONException("Missing key: \""+OrdemServicoAtendimentoOsKeys.ORDEM_SERV+"\".");
		}
		if(jsonObject.has(OrdemServicoAtendimentoOsKeys.CLIENTE)) {
			this.setCliente(jsonObject.getString(OrdemServicoAtendimentoOsKeys.CLIENTE));
		} else {
			throw new JSONException("Missing key: \""+OrdemServicoAtendimentoOsKeys.CLIENTE+"\".");
		}
		if(jsonObject.has(OrdemServicoAtendimentoOsKeys.CHASSI)) {
			this.setChassi(jsonObject.getString(OrdemServicoAtendimentoOsKeys.CHASSI));
		} else {
			throw new JSONException("Missing key: \""+OrdemServicoAtendimentoOsKeys.CHASSI+"\".");
		}
		if(jsonObject.has(OrdemServicoAtendimentoOsKeys.DATA_ABERTURA)) {
			this.setDataAbertura(jsonObject.getString(OrdemServicoAtendimentoOsKeys.DATA_ABERTURA));
		} else {
			throw new JSONException("Missing key: \""+OrdemServicoAtendimentoOsKeys.DATA_ABERTURA+"\".");
		}
		if(jsonObject.has(OrdemServicoAtendimentoOsKeys.MODELO)) {
			this.setModelo(jsonObject.getString(OrdemServicoAtendimentoOsKeys.MODELO));
		} else {
			throw new JSONException("Missing key: \""+OrdemServicoAtendimentoOsKeys.MODELO+"\".");
		}
		if(jsonObject.has(OrdemServicoAtendimentoOsKeys.DESCRMODELO)) {
			this.setDescrModelo(jsonObject.getString(OrdemServicoAtendimentoOsKeys.DESCRMODELO));
		} else {
			throw new JSONException("Missing key: \""+OrdemServicoAtendimentoOsKeys.DESCRMODELO+"\".");
		}
		if(jsonObject.has(OrdemServicoAtendimentoOsKeys.ANO_FABRIC)) {
			this.setAnoFabric(jsonObject.getInt(OrdemServicoAtendimentoOsKeys.ANO_FABRIC));
		} else {
			throw new JSONException("Missing key: \""+OrdemServicoAtendimentoOsKeys.ANO_FABRIC+"\".");
		}
		if(jsonObject.has(OrdemServicoAtendimentoOsKeys.ANO_MODELO)) {
			this.setAnoModelo(jsonObject.getInt(OrdemServicoAtendimentoOsKeys.ANO_MODELO));
		} else {
			throw new JSONException("Missing key: \""+OrdemServicoAtendimentoOsKeys.ANO_MODELO+"\".");
		}
		// The key must exist, but its value may be null or a non-array. optJSONArray then returns
		// null and the list is left unset, while an empty array gives an empty list.
		if(jsonObject.has(OrdemServicoAtendimentoOsKeys.DIAGNOSTICOS)) {
			JSONArray jsonArray = jsonObject.optJSONArray(OrdemServicoAtendimentoOsKeys.DIAGNOSTICOS);
			if(jsonArray != null) {
				this.setDiagnosticos(jsonArray);
			}			
		} else {
			throw new JSONException("Missing key: \""+OrdemServicoAtendimentoOsKeys.DIAGNOSTICOS+"\".");
		}
		if(jsonObject.has(OrdemServicoAtendimentoOsKeys.CGCCPF)) {
			this.setCgcCpf(jsonObject.getString(OrdemServicoAtendimentoOsKeys.CGCCPF));
		} else {
			throw new JSONException("Missing key: \""+OrdemServicoAtendimentoOsKeys.CGCCPF+"\".");
		}
		if(jsonObject.has(OrdemServicoAtendimentoOsKeys.TPPESSOA)) {
			this.setTpPessoa(jsonObject.getInt(OrdemServicoAtendimentoOsKeys.TPPESSOA));
		} else {
			throw new JSONException("Missing key: \""+OrdemServicoAtendimentoOsKeys.TPPESSOA+"\".");
		}
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIdOsCapa() {
		return idOsCapa;
	}

	public void setIdOsCapa(String idOsCapa) {
		this.idOsCapa = idOsCapa;
	}

	public String getOrdemServ() {
		return ordemServ;
	}

	public void setOrdemServ(String ordemServ) {
		this.ordemServ = ordemServ;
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

	public List<Diagnostico> getDiagnosticos() {
		return diagnosticos;
	}

	/**
	 * Stores the caller's list as given, so later changes the caller makes to that list show
	 * through here.
	 */
	public void setDiagnosticos(List<Diagnostico> diagnosticos) {
		this.diagnosticos = diagnosticos;
	}
	
	/**
	 * Replaces any earlier list with a fresh ArrayList in array order; an array of three objects
	 * ends as three Diagnostico entries at indexes 0 to 2. getJSONObject throws if an element is
	 * not an object, and that exception propagates out of the JSON constructor.
	 */
	private void setDiagnosticos(JSONArray diagnosticosArray) throws JSONException{
		this.diagnosticos = new ArrayList<Diagnostico>();
		int size = diagnosticosArray.length();
		for(int i=0; i < size;i++) {
			this.diagnosticos.add(new Diagnostico(diagnosticosArray.getJSONObject(i)));
		}
	}

	/**
	 * Builds the outgoing payload from five keys only, so client, vehicle and tax-identity fields
	 * are not included. Diagnoses are always emitted as an array, so a null list and an empty list
	 * both serialise as an empty JSON array and the key is never omitted.
	 */
	public JSONObject toJsonObject() throws JSONException, ParseException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put(OrdemServicoAtendimentoOsKeys.ID_OSCAPA, this.getIdOsCapa());
		jsonObject.put(OrdemServicoAtendimentoOsKeys.ORDEM_SERV, this.getOrdemServ());
		jsonObject.put(OrdemServicoAtendimentoOsKeys.CODIGO_FILIAL, this.getCodigoFilial());		
		jsonObject.put(OrdemServicoAtendimentoOsKeys.CODIGO_USUARIO, this.getCodigoUsuario());
		JSONArray diagnosticosArray = new JSONArray();
		if(this.diagnosticos != null && !this.diagnosticos.isEmpty()){
			for (Diagnostico diagnostico : this.diagnosticos) {
				diagnosticosArray.put(diagnostico.toJsonObject());
			}
		}
		jsonObject.put(OrdemServicoAtendimentoOsKeys.DIAGNOSTICOS, diagnosticosArray);
		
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
	 * Reads values in exactly the order writeToParcel writes them; reordering either side shifts
	 * every later value into the wrong field. The branch code, user code and diagnosis list are
	 * not in the parcel, so here they keep 0, 0 and null.
	 */
	public OrdemServicoAtendimentoOs(Parcel in){
		this.setId(in.readInt());
		this.setIdOsCapa(in.readString());
		this.setOrdemServ(in.readString());
		this.setCliente(in.readString());
		this.setCgcCpf(in.readString());
		this.setTpPessoa(in.readInt());
		this.setChassi(in.readString());
		this.setDataAbertura(in.readString());
		this.setModelo(in.readString());
		this.setDescrModelo(in.readString());
		this.setAnoFabric(in.readInt());
		this.setAnoModelo(in.readInt());
		this.setEncerrada(in.readInt() != 0);
		this.setAssinada(in.readInt() != 0);
	}

	/**
	 * Writes id first, then the strings and ints interleaved in the fixed order the parcel
	 * constructor expects. The flags argument is not consulted.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.idOsCapa);
		dest.writeString(this.ordemServ);
		dest.writeString(this.cliente);
		dest.writeString(this.cgcCpf);
		dest.writeInt(this.tpPessoa);
		dest.writeString(this.chassi);
		dest.writeString(this.dataAbertura);
		dest.writeString(this.modelo);
		dest.writeString(this.descrModelo);
		dest.writeInt(this.anoFabric);
		dest.writeInt(this.anoModelo);
		// Each flag is stored as the int 1 or 0 and decoded on reading by comparing it with zero,
		// so true becomes 1 and reads back as true.
		dest.writeInt(this.encerrada ? 1 : 0);
		dest.writeInt(this.assinada ? 1 : 0);
	}

	/**
	 * Android looks up this static field by name to rebuild instances from a parcel. newArray
	 * returns an array of null slots for the framework to fill.
	 */
	public static final Parcelable.Creator<OrdemServicoAtendimentoOs> CREATOR
	= new Parcelable.Creator<OrdemServicoAtendimentoOs>() {
		public OrdemServicoAtendimentoOs createFromParcel(Parcel in) {
			return new OrdemServicoAtendimentoOs(in);
		}

		public OrdemServicoAtendimentoOs[] newArray(int size) {
			return new OrdemServicoAtendimentoOs[size];
		}
	};
	
	@Override
	public String toString() {
		// Includes every field for logging, with the diagnosis list rendered through its own
		// toString.
		return "OrdemServicoAtendimentoOs [id=" + id + ", idOsCapa="
				+ idOsCapa + ", ordemServ=" + ordemServ + ", cliente="
				+ cliente + ", chassi=" + chassi + ", cgcCpf=" + cgcCpf
				+ ", tpPessoa=" + tpPessoa + ", dataAbertura=" + dataAbertura
				+ ", modelo=" + modelo + ", descrModelo=" + descrModelo
				+ ", anoFabric=" + anoFabric + ", anoModelo=" + anoModelo
				+ ", encerrada=" + encerrada + ", assinada=" + assinada
				+ ", codigoFilial=" + codigoFilial + ", codigoUsuario="
				+ codigoUsuario + ", diagnosticos=" + diagnosticos + "]";
	}



	/*
	 * Private class to store the keys used to create an object from a JSONObject
	 */
	private static class OrdemServicoAtendimentoOsKeys {
		/**
		 * Key names must match the server's JSON field names exactly, including case.
		 */
		private static final String ID_OSCAPA = "IdOsCapa";
		private static final String ORDEM_SERV = "OrdemServ";
		private static final String CLIENTE = "Cliente";
		private static final String CHASSI = "Chassi";
		private static final String DATA_ABERTURA = "DataAbertura";
		private static final String MODELO = "Modelo";
		private static final String DESCRMODELO = "DescrModelo";
		private static final String ANO_FABRIC = "AnoFabric";
		private static final String ANO_MODELO = "AnoModelo";
		/**
		 * Written by toJsonObject only, never required on input.
		 */
		private static final String CODIGO_FILIAL = "CodigoFilial";
		private static final String CODIGO_USUARIO = "CodigoUsuario";
		private static final String DIAGNOSTICOS = "Diagnosticos";
		private static final String CGCCPF = "CgcCpf";
		private static final String TPPESSOA = "TpPessoa";
	}

}
