/*
 * Holds one check-in agenda entry (vehicle, plate, customer, status colors, scheduled date, start
 * and end times) and moves it between three forms. A server JSON object is read by the JSON
 * constructor and written by toJson. An Android Parcel is written by writeToParcel and read by the
 * Parcel constructor, which must keep the same field order. Two positional constructors fill the
 * plain fields. Dates and times are parsed from strings through ParserHelper on the way in and
 * formatted back through TextFormatter on the way out. contains gives a case-insensitive text
 * filter, and isOrdemServicoAberta combines a local flag with the status color.
 */
package linx.lib.model.agenda;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.util.Date;

import linx.lib.model.general.TipoDado;
import linx.lib.util.ParserHelper;
import linx.lib.util.TextFormatter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Classe com dados armazenados no item de lista da agenda do checkin.
 */
public class Agenda implements Parcelable{

	/**
	 * Required by Parcelable; createFromParcel delegates to the Parcel constructor, so the field
	 * order is defined there and in writeToParcel.
	 */
	public static final Creator<Agenda> CREATOR = new Creator<Agenda>() {
		@Override
		public Agenda[] newArray(int tamanho) {
			return new Agenda[tamanho];
		}

		@Override
		public Agenda createFromParcel(Parcel parcel) {
			return new Agenda(parcel);
		}
	};

	/**
	 * Key names shared by the JSON constructor and toJson, so both sides read and write the same
	 * names.
	 */
	private static class AgendaKeys {
		private static final String CODIGO_AGENDA = "CodigoAgenda", CODIGO_CHECKIN = "CodigoCheckin",
				VEICULO = "Veiculo", PLACA_VEICULO = "PlacaVeiculo", NOME_CLIENTE = "NomeCliente", 
				CODIGO_CLIENTE = "CodigoCliente", COR_STATUS = "CorStatus", COR_BORDA_STATUS = "CorBordaStatus",
				SELECIONAVEL = "Selecionavel", DATA_AGENDA = "DataAgenda", HORA_AGENDA = "HoraAgenda", 
				CODIGO_MODELO_VEICULO = "CodigoModeloVeiculo", DATA_PREVISAO = "DataPrevisaoEntrega", 
				CLIENTE_AGUARDA = "ClienteAguarda", HORA_FIM_AGENDA = "HoraFimAgenda", IMPORTADO = "Importado",
				CLICAVEL = "Clicavel";
	}

	private String codigoAgenda, corStatus, corBordaStatus;
	private int codigoCliente, codigoCheckin;
	/**
	 * osAberta starts false and only setOsAberta changes it, so once set it stays true for the
	 * life of the object.
	 */
	private boolean selecionavel, importado, clicavel, dividido, divisao, osAberta = false;
	/**
	 * horaFimAgenda may be null: the String setter maps an empty string to null, and a Parcel
	 * round trip keeps that null.
	 */
	private Date dataAgenda, horaAgenda, horaFimAgenda; 
	private String veiculo, placaVeiculo, nomeCliente, codigoModeloVeiculo, previsaoEntrega, clienteAguarda;

	/**
	 * Construtor padrão.
	 */
	public Agenda() {
	};

	/**
	 * Construtor que cria um item de agende a partir de um Json.
	 *
	 * @param jsonAgenda objeto JSON usado para obtenção dos atributos do item da agenda
	 * @throws JSONException exceção ao tentar obter os atributos do Json
	 * @throws ParseException erro de transformação de String em Date
	 */
	public Agenda(JSONObject jsonAgenda) throws JSONException, ParseException {
		
		// Keys are checked in a fixed order, and the first missing required one aborts
		// construction with a JSONException naming it; for example, a payload without PlacaVeiculo
		// fails with Missing key: "PlacaVeiculo". CodigoCheckin, Veiculo and CodigoModeloVeiculo
		// are optional and keep their defaults of 0 and null when absent.
		if (!jsonAgenda.has(AgendaKeys.CODIGO_AGENDA)) {
			throw new JSONException("Missing key: \"" + AgendaKeys.CODIGO_AGENDA + "\".");
		}
		setCodigoAgenda(jsonAgenda.getString(AgendaKeys.CODIGO_AGENDA));
		
		if (jsonAgenda.has(AgendaKeys.CODIGO_CHECKIN)) {
			setCodigoCheckin(jsonAgenda.getInt(AgendaKeys.CODIGO_CHECKIN));
		}
		
		if (jsonAgenda.has(AgendaKeys.VEICULO)) {
			setVeiculo(jsonAgenda.getString(AgendaKeys.VEICULO));
		}
		
		if (!jsonAgenda.has(AgendaKeys.PLACA_VEICULO)) {
			throw new JSONException("Missing key: \"" + AgendaKeys.PLACA_VEICULO + "\".");
		}
		setPlacaVeiculo(jsonAgenda.getString(AgendaKeys.PLACA_VEICULO));
		
		if (!jsonAgenda.has(AgendaKeys.NOME_CLIENTE)) {
			throw new JSONException("Missing key: \"" + AgendaKeys.NOME_CLIENTE + "\".");
		}
		setNomeCliente(jsonAgenda.getString(AgendaKeys.NOME_CLIENTE));
		
		if (!jsonAgenda.has(AgendaKeys.CODIGO_CLIENTE)) {
			throw new JSONException("Missing key: \"" + AgendaKeys.CODIGO_CLIENTE + "\".");
		}
		// getInt accepts a number or a numeric string; any other text throws JSONException.
		setCodigoCliente(jsonAgenda.getInt(AgendaKeys.CODIGO_CLIENTE));
		
		if (!jsonAgenda.has(AgendaKeys.COR_STATUS)) {
			throw new JSONException("Missing key: \"" + AgendaKeys.COR_STATUS + "\".");
		}
		setCorStatus(jsonAgenda.getString(AgendaKeys.COR_STATUS));
		
		if (!jsonAgenda.has(AgendaKeys.COR_BORDA_STATUS)) {
			throw new JSONException("Missing key: \"" + AgendaKeys.COR_BORDA_STATUS + "\".");
		}
		setCorBordaStatus(jsonAgenda.getString(AgendaKeys.COR_BORDA_STATUS));
		
		if (!jsonAgenda.has(AgendaKeys.SELECIONAVEL)) {
			throw new JSONException("Missing key: \"" + AgendaKeys.SELECIONAVEL + "\".");
		}
		// getBoolean accepts a JSON boolean or the strings "true"/"false"; anything else throws
		// JSONException.
		setSelecionavel(jsonAgenda.getBoolean(AgendaKeys.SELECIONAVEL));
		
		if (!jsonAgenda.has(AgendaKeys.DATA_AGENDA)) {
			throw new JSONException("Missing key: \"" + AgendaKeys.DATA_AGENDA + "\".");
		}
		// Goes through the String overload, which parses with ParserHelper.parseDate using the
		// DATA type and declares no ParseException.
		setDataAgenda(jsonAgenda.getString(AgendaKeys.DATA_AGENDA));
		
		if (!jsonAgenda.has(AgendaKeys.HORA_AGENDA)) {
			throw new JSONException("Missing key: \"" + AgendaKeys.HORA_AGENDA + "\".");
		}
		// The time setters may throw ParseException, which propagates out of this constructor.
		setHoraAgenda(jsonAgenda.getString(AgendaKeys.HORA_AGENDA));
		
		if (!jsonAgenda.has(AgendaKeys.HORA_FIM_AGENDA)) {
			throw new JSONException("Missing key: \"" + AgendaKeys.HORA_FIM_AGENDA + "\".");
		}
		setHoraFimAgenda(jsonAgenda.getString(AgendaKeys.HORA_FIM_AGENDA));
		
		if (jsonAgenda.has(AgendaKeys.CODIGO_MODELO_VEICULO)) {
			setCodigoModeloVeiculo(jsonAgenda.getString(AgendaKeys.CODIGO_MODELO_VEICULO));
		}
		
		if (!jsonAgenda.has(AgendaKeys.IMPORTADO)) {
			throw new JSONException("Missing key: \"" + AgendaKeys.IMPORTADO + "\".");
		}
		setImportado(jsonAgenda.getBoolean(AgendaKeys.IMPORTADO));
		
		if (!jsonAgenda.has(AgendaKeys.DATA_PREVISAO)) {
			throw new JSONException("Missing key: \"" + AgendaKeys.DATA_PREVISAO + "\".");
		}
		setPrevisaoEntrega(jsonAgenda.getString(AgendaKeys.DATA_PREVISAO));
		
		if (!jsonAgenda.has(AgendaKeys.CLIENTE_AGUARDA)) {
			throw new JSONException("Missing key: \"" + AgendaKeys.CLIENTE_AGUARDA + "\".");
		}
		setClienteAguarda(jsonAgenda.getString(AgendaKeys.CLIENTE_AGUARDA));
	}
	
	/**
	 * Positional constructor for a full entry; previsaoEntrega, clienteAguarda and clicavel are
	 * not parameters, so they stay null, null and false.
	 */
	public Agenda(String codigoAgenda, int codigoCheckin, String veiculo, String placaVeiculo, String nomeCliente,
			int codigoCliente, String corStatus, String corBordaStatus, boolean selecionavel, Date dataAgenda,
			Date horaAgenda, Date horaFimAgenda, String codigoModeloVeiculo, boolean importado) {
		this.codigoAgenda = codigoAgenda;
		this.codigoCheckin = codigoCheckin;
		this.veiculo = veiculo;
		this.placaVeiculo = placaVeiculo;
		this.nomeCliente = nomeCliente;
		this.codigoCliente = codigoCliente;
		this.corStatus = corStatus;
		this.corBordaStatus = corBordaStatus;
		this.selecionavel = selecionavel;
		this.dataAgenda = dataAgenda;
		this.horaAgenda = horaAgenda;
		this.horaFimAgenda = horaFimAgenda;
		this.codigoModeloVeiculo = codigoModeloVeiculo;
		this.importado = importado;
	}

	/**
	 * Builds an entry without vehicle or customer data: those text fields become empty strings and
	 * codigoCliente becomes 0, so contains and the getters return empty values instead of null.
	 * previsaoEntrega and clienteAguarda are left null.
	 */
	public Agenda(int codigoCheckin, String corStatus, String corBordaStatus, boolean selecionavel, Date dataAgenda,
			Date horaAgenda, Date horaFimAgenda, boolean importado) {
		codigoAgenda = "";
		veiculo = "";
		placaVeiculo = "";
		nomeCliente = "";
		codigoCliente = 0;
		codigoModeloVeiculo = "";
		this.codigoCheckin = codigoCheckin;
		this.corStatus = corStatus;
		this.corBordaStatus = corBordaStatus;
		this.selecionavel = selecionavel;
		this.dataAgenda = dataAgenda;
		this.horaAgenda = horaAgenda;
		this.horaFimAgenda = horaFimAgenda;
		this.importado = importado;
	}

	/**
	 * Must read fields in exactly the order writeToParcel writes them. Dates written as 0 for null
	 * come back as the epoch Date, not null; a null end time comes back as null. dividido, divisao
	 * and osAberta are not parcelled and return as false.
	 */
	public Agenda(Parcel parcel){
		codigoAgenda = parcel.readString();
		codigoCheckin = parcel.readInt();
		veiculo = parcel.readString();
		placaVeiculo = parcel.readString();
		nomeCliente = parcel.readString();
		codigoCliente = parcel.readInt();
		corStatus = parcel.readString();
		corBordaStatus = parcel.readString();
		// Any stored value other than 1 reads back as false.
		selecionavel = (parcel.readInt() == 1);
		dataAgenda = new Date(parcel.readLong());
		horaAgenda = new Date(parcel.readLong());
		// Read into a local first so the Long.MIN_VALUE marker can be told apart from a real time
		// before a Date is built.
		long horaFim = parcel.readLong();
		horaFimAgenda = horaFim != Long.MIN_VALUE ? new Date(horaFim) : null;
		codigoModeloVeiculo = parcel.readString();
		importado = parcel.readInt() == 1;
		clicavel = parcel.readInt() == 1;
		previsaoEntrega = parcel.readString();
		clienteAguarda = parcel.readString();
	}
	
	/**
	 * True when setOsAberta has been called or corStatus equals the fixed color string exactly,
	 * case-sensitive and untrimmed. corStatus must be non-null here; the JSON constructor ensures
	 * this by requiring CorStatus.
	 */
	public boolean isOrdemServicoAberta() {
		return osAberta || getCorStatus().equals("#0000CD");
	}

	public void setOsAberta(){
		osAberta = true;
	}
	
	public String getCodigoAgenda() {
		return codigoAgenda;
	}

	public int getCodigoCheckin() {
		return codigoCheckin;
	}

	public String getVeiculo() {
		return veiculo;
	}

	public String getPlacaVeiculo() {
		return placaVeiculo;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public String getCorStatus() {
		return corStatus;
	}

	public String getCorBordaStatus() {
		return corBordaStatus;
	}

	public boolean isSelecionavel() {
		return selecionavel;
	}

	public Date getDataAgenda() {
		return dataAgenda;
	}
	
	/**
	 * Formats with the same TipoDado.DATA type that setDataAgenda(String) uses for parsing.
	 */
	public String getFormattedDataAgenda() {
		return TextFormatter.formatDate(dataAgenda, TipoDado.DATA);
	}

	public Date getHoraAgenda() {
		return horaAgenda;
	}
	
	/**
	 * formatTime serves both start and end times; the end time may be null when HoraFimAgenda was
	 * empty.
	 */
	public String getFormattedHoraAgenda() {
		return TextFormatter.formatTime(horaAgenda);
	}
	
	public Date getHoraFimAgenda() {
		return horaFimAgenda;
	}
	
	public String getFormattedHoraFimAgenda() {
		return TextFormatter.formatTime(horaFimAgenda);
	}

	public void setCodigoAgenda(String codigoAgenda) {
		this.codigoAgenda = codigoAgenda;
	}

	public void setCodigoCheckin(int codigoCheckin) {
		this.codigoCheckin = codigoCheckin;
	}

	public void setVeiculo(String veiculo) {
		this.veiculo = veiculo;
	}

	public void setPlacaVeiculo(String placaVeiculo) {
		this.placaVeiculo = placaVeiculo;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public int getCodigoCliente() {
		return codigoCliente;
	}

	public void setCodigoCliente(int codigoCliente) {
		this.codigoCliente = codigoCliente;
	}

	public void setCorStatus(String corStatus) {
		this.corStatus = corStatus;
	}

	public void setCorBordaStatus(String corBordaStatus) {
		this.corBordaStatus = corBordaStatus;
	}

	public void setSelecionavel(boolean selecionavel) {
		this.selecionavel = selecionavel;
	}

	public void setDataAgenda(Date dataAgenda) {
		this.dataAgenda = dataAgenda;
	}

	public void setDataAgenda(String data) {
		this.dataAgenda = ParserHelper.parseDate(data, TipoDado.DATA);
	}

	public void setHoraAgenda(Date horaAgenda) {
		this.horaAgenda = horaAgenda;
	}

	public void setHoraAgenda(String hora) throws ParseException {
		this.horaAgenda = ParserHelper.parseTime(hora);
	}

	public void setHoraFimAgenda(Date horaFimAgenda) {
		this.horaFimAgenda = horaFimAgenda;
	}

	public void setHoraFimAgenda(String horaFim) throws ParseException {
		// An empty string clears the end time. Any other text must parse as a time; otherwise
		// ParseException is thrown and the previous value stays.
		if (!horaFim.isEmpty()) {
			this.horaFimAgenda = ParserHelper.parseTime(horaFim);
		} else {
			this.horaFimAgenda = null;
		}
	}
	
	public void setCodigoModeloVeiculo(String codigoModeloVeiculo) {
		this.codigoModeloVeiculo = codigoModeloVeiculo;
	}

	public String getCodigoModeloVeiculo() {
		return codigoModeloVeiculo;
	}
	
	/**
	 * Case-insensitive substring search over customer name and plate; for example, "abc" matches
	 * plate "ABC1234". An empty query matches every entry, because every string contains "". Both
	 * fields must be non-null, which the JSON constructor and the short positional constructor
	 * guarantee.
	 */
	public boolean contains(String string) {
		return nomeCliente.toLowerCase().contains(string.toLowerCase()) 
				|| placaVeiculo.toLowerCase().contains(string.toLowerCase());
	}
	
	public boolean isImportado() {
		return importado;
	}

	public void setImportado(boolean importado) {
		this.importado = importado;
	}
	
	public boolean isClicavel() {
		return clicavel;
	}
	
	public void setClicavel(boolean clicavel) {
		this.clicavel = clicavel;
	}
	
	public String getPrevisaoEntrega() {
		return previsaoEntrega;
	}

	public void setPrevisaoEntrega(String previsaoEntrega) {
		this.previsaoEntrega = previsaoEntrega;
	}

	public String getClienteAguarda() {
		return clienteAguarda;
	}

	public void setClienteAguarda(String clienteAguarda) {
		this.clienteAguarda = clienteAguarda;
	}


	/**
	 * Writes every key the JSON constructor reads, with dates and times formatted back to strings,
	 * but leaves clicavel out. org.json's put drops a key whose value is null, so a null String
	 * field, such as previsaoEntrega from the positional constructors, is left out; the JSON
	 * constructor then rejects the result as missing that key.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jsonAgenda = new JSONObject();
		jsonAgenda.put(AgendaKeys.CODIGO_AGENDA, codigoAgenda);
		jsonAgenda.put(AgendaKeys.CODIGO_CHECKIN, codigoCheckin);
		jsonAgenda.put(AgendaKeys.VEICULO, veiculo);
		jsonAgenda.put(AgendaKeys.PLACA_VEICULO, placaVeiculo);
		jsonAgenda.put(AgendaKeys.NOME_CLIENTE, nomeCliente);
		jsonAgenda.put(AgendaKeys.CODIGO_CLIENTE, codigoCliente);
		jsonAgenda.put(AgendaKeys.COR_STATUS, corStatus);
		jsonAgenda.put(AgendaKeys.COR_BORDA_STATUS, corBordaStatus);
		jsonAgenda.put(AgendaKeys.SELECIONAVEL, selecionavel);
		jsonAgenda.put(AgendaKeys.DATA_AGENDA, getFormattedDataAgenda());
		jsonAgenda.put(AgendaKeys.HORA_AGENDA, getFormattedHoraAgenda());
		jsonAgenda.put(AgendaKeys.HORA_FIM_AGENDA, getFormattedHoraFimAgenda());
		jsonAgenda.put(AgendaKeys.CODIGO_MODELO_VEICULO, codigoModeloVeiculo);
		jsonAgenda.put(AgendaKeys.IMPORTADO, importado);
		jsonAgenda.put(AgendaKeys.DATA_PREVISAO, previsaoEntrega);
		jsonAgenda.put(AgendaKeys.CLIENTE_AGUARDA, clienteAguarda);
		return jsonAgenda;
	}

	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Booleans travel as 1/0 ints, null dates as 0 and a null end time as Long.MIN_VALUE. Keep
	 * this order in step with the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(codigoAgenda);
		parcel.writeInt(codigoCheckin);
		parcel.writeString(veiculo);
		parcel.writeString(placaVeiculo);
		parcel.writeString(nomeCliente);
		parcel.writeInt(codigoCliente);
		parcel.writeString(corStatus);
		parcel.writeString(corBordaStatus);
		parcel.writeInt(selecionavel ? 1 : 0);
		parcel.writeLong(dataAgenda != null? dataAgenda.getTime() : 0);
		parcel.writeLong(horaAgenda != null? horaAgenda.getTime() : 0);
		parcel.writeLong(horaFimAgenda != null? horaFimAgenda.getTime() : Long.MIN_VALUE);
		parcel.writeString(codigoModeloVeiculo);
		parcel.writeInt(importado ? 1 : 0);
		parcel.writeInt(clicavel ? 1 : 0);
		parcel.writeString(previsaoEntrega);
		parcel.writeString(clienteAguarda);
	}

	/**
	 * Also prints dividido and divisao, which neither the JSON nor the Parcel form carries.
	 */
	@Override
	public String toString() {
		return "Agenda [codigoAgenda=" + codigoAgenda + ", codigoCheckin=" + codigoCheckin + ", veiculo=" + veiculo
			+ ", placaVeiculo=" + placaVeiculo + ", nomeCliente=" + nomeCliente + ", codigoCliente=" + codigoCliente
			+ ", corStatus=" + corStatus + ", corBordaStatus=" + corBordaStatus + ", selecionavel=" + selecionavel
			+ ", dataAgenda=" + dataAgenda + ", horaAgenda=" + horaAgenda + ", horaFimAgenda=" + horaFimAgenda
			+ ", codigoModeloVeiculo=" + codigoModeloVeiculo + ", importado=" + importado + ", dividido=" + dividido
			+ ", divisao=" + divisao + ", clicavel=" + clicavel + ", dataPrevisaoEntrega=" + previsaoEntrega
			+ ", clienteAguarda=" + clienteAguarda + "]";
	}
}
