/*
 * Models an entry with customer, vehicle, status colors, a date, start and end times and several
 * flags, and moves it between three forms: a JSON object read by the JSONObject constructor and
 * written by toJson, an Android Parcel read by the Parcel constructor and written by
 * writeToParcel, and fields set directly. Date and time strings are parsed by ParserHelper on the
 * way in and formatted by TextFormatter on the way out. The dividido, divisao, clicavel and
 * osAberta flags live only in memory: neither the JSON nor the parcel carries them, so they come
 * back false after either trip.
 */
package linx.lib.model.oficina.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.util.Date;

import linx.lib.model.general.TipoDado;
import linx.lib.util.ParserHelper;
import linx.lib.util.TextFormatter;

import org.json.JSONException;
import org.json.JSONObject;

public class Agenda implements Parcelable
{
	// Atributos
	private String  codigoAgenda;
	private int     codigoCheckin;
	private String  veiculo;
	private String  placaVeiculo;
	private String  chassiVeiculo;
	private String  nomeCliente;
	private int codigoCliente;
	private String  corStatus;
	private String  corBordaStatus;
	private boolean selecionavel;
	private Date    dataAgenda;
	private Date    horaAgenda;
	private Date    horaFimAgenda;
	private String  codigoModeloVeiculo;
	private boolean importado;
	private boolean dividido;
	private boolean divisao;
	private boolean clicavel;
	/**
	 * Only ever set to true, by setOsAberta; isOrdemServicoAberta can also report true from the
	 * status color alone.
	 */
	private boolean osAberta = false;

	// Construtor vazio
	public Agenda()
	{
	}

	/**
	 * Sets the text fields to empty strings rather than null, so contains() and toLowerCase on
	 * nomeCliente and placaVeiculo work on entries built this way.
	 */
	public Agenda(int codigoCheckin, String corStatus, String corBordaStatus, boolean selecionavel, Date dataAgenda, Date horaAgenda, Date horaFimAgenda, boolean importado)
	{
		this.codigoAgenda = "";
		this.veiculo = "";
		this.placaVeiculo = "";
		this.chassiVeiculo = "";
		this.nomeCliente = "";
		this.codigoCliente = 0;
		this.codigoModeloVeiculo = "";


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
	 * Reads the values in exactly the order writeToParcel writes them; adding, removing or
	 * reordering one on only one side shifts every later read. Booleans travel as ints, with 1
	 * meaning true.
	 */
	public Agenda(Parcel parcel)
	{
		codigoAgenda = parcel.readString();
		codigoCheckin = parcel.readInt();
		veiculo = parcel.readString();
		placaVeiculo = parcel.readString();
		chassiVeiculo = parcel.readString();
		nomeCliente = parcel.readString();
		codigoCliente = parcel.readInt();
		corStatus = parcel.readString();
		corBordaStatus = parcel.readString();
		selecionavel = parcel.readInt() == 1;
		// A null date or start time was written as 0, so it comes back as the epoch date, never as
		// null. A null end time was written as Long.MIN_VALUE and comes back as null.
		dataAgenda = new Date(parcel.readLong());
		horaAgenda = new Date(parcel.readLong());
		long horaFim = parcel.readLong();
		horaFimAgenda = horaFim != Long.MIN_VALUE ? new Date(horaFim) : null;
		codigoModeloVeiculo = parcel.readString();
		importado = parcel.readInt() == 1;
	}

	/**
	 * Stores every value as given, with no parsing and no replacement of nulls.
	 */
	public Agenda(String codigoAgenda, int codigoCheckin, String veiculo, String placaVeiculo, String chassiVeiculo, String nomeCliente, int codigoCliente, String corStatus, String corBordaStatus,
				  boolean selecionavel, Date dataAgenda, Date horaAgenda, Date horaFimAgenda, String codigoModeloVeiculo, boolean importado)
	{
		this.codigoAgenda = codigoAgenda;
		this.codigoCheckin = codigoCheckin;
		this.veiculo = veiculo;
		this.placaVeiculo = placaVeiculo;
		this.chassiVeiculo = chassiVeiculo;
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
	 * Constroi uma agenda com base no objeto JSON informado
	 *
	 * @param object JSONObject
	 * @throws JSONException  JSONException
	 * @throws ParseException ParseException
	 */
	public Agenda(JSONObject object) throws JSONException, ParseException
	{
		// CodigoCheckin, Veiculo and CodigoModeloVeiculo are optional and keep their defaults (0,
		// null, null) when absent; every other key must be present or a JSONException names it.
		if(!object.has(AgendaKeys.CODIGO_AGENDA))
			throw new JSONException("Missing key: \"" + AgendaKeys.CODIGO_AGENDA + "\".");
		setCodigoAgenda(object.getString(AgendaKeys.CODIGO_AGENDA));

		if(object.has(AgendaKeys.CODIGO_CHECKIN))
			setCodigoCheckin(object.getInt(AgendaKeys.CODIGO_CHECKIN));

		if(object.has(AgendaKeys.VEICULO))
			setVeiculo(object.getString(AgendaKeys.VEICULO));

		if(!object.has(AgendaKeys.PLACA_VEICULO))
			throw new JSONException("Missing key: \"" + AgendaKeys.PLACA_VEICULO + "\".");
		setPlacaVeiculo(object.getString(AgendaKeys.PLACA_VEICULO));

		if(!object.has(AgendaKeys.CHASSI_VEICULO))
			throw new JSONException("Missing key: \"" + AgendaKeys.CHASSI_VEICULO + "\".");
		setChassiVeiculo(object.getString(AgendaKeys.CHASSI_VEICULO));

		if(!object.has(AgendaKeys.NOME_CLIENTE))
			throw new JSONException("Missing key: \"" + AgendaKeys.NOME_CLIENTE + "\".");
		setNomeCliente(object.getString(AgendaKeys.NOME_CLIENTE));

		if(!object.has(AgendaKeys.CODIGO_CLIENTE))
			throw new JSONException("Missing key: \"" + AgendaKeys.CODIGO_CLIENTE + "\".");
		setCodigoCliente(object.getInt(AgendaKeys.CODIGO_CLIENTE));

		if(!object.has(AgendaKeys.COR_STATUS))
			throw new JSONException("Missing key: \"" + AgendaKeys.COR_STATUS + "\".");
		setCorStatus(object.getString(AgendaKeys.COR_STATUS));

		if(!object.has(AgendaKeys.COR_BORDA_STATUS))
			throw new JSONException("Missing key: \"" + AgendaKeys.COR_BORDA_STATUS + "\".");
		setCorBordaStatus(object.getString(AgendaKeys.COR_BORDA_STATUS));

		if(!object.has(AgendaKeys.SELECIONAVEL))
			throw new JSONException("Missing key: \"" + AgendaKeys.SELECIONAVEL + "\".");
		setSelecionavel(object.getBoolean(AgendaKeys.SELECIONAVEL));

		if(!object.has(AgendaKeys.DATA_AGENDA))
			throw new JSONException("Missing key: \"" + AgendaKeys.DATA_AGENDA + "\".");
		setDataAgenda(object.getString(AgendaKeys.DATA_AGENDA));


		if(!object.has(AgendaKeys.HORA_AGENDA))
			throw new JSONException("Missing key: \"" + AgendaKeys.HORA_AGENDA + "\".");
		setHoraAgenda(object.getString(AgendaKeys.HORA_AGENDA));

		if(!object.has(AgendaKeys.HORA_FIM_AGENDA))
			throw new JSONException("Missing key: \"" + AgendaKeys.HORA_FIM_AGENDA + "\".");
		setHoraFimAgenda(object.getString(AgendaKeys.HORA_FIM_AGENDA));

		if (object.has(AgendaKeys.CODIGO_MODELO_VEICULO))
			setCodigoModeloVeiculo(object.getString(AgendaKeys.CODIGO_MODELO_VEICULO));

		if(!object.has(AgendaKeys.IMPORTADO))
			throw new JSONException("Missing key: \"" + AgendaKeys.IMPORTADO + "\".");
		setImportado(object.getBoolean(AgendaKeys.IMPORTADO));
	}

	/**
	 * True once setOsAberta has been called or when corStatus is exactly "#0000CD"; equals is
	 * case-sensitive, so "#0000cd" does not match, and a null corStatus throws
	 * NullPointerException.
	 */
	public boolean isOrdemServicoAberta()
	{
		return this.osAberta || this.getCorStatus().equals("#0000CD");
	}

	public void setOsAberta()
	{
		this.osAberta = true;
	}

	public boolean isDividido()
	{
		return dividido;
	}

	public void setDividido(boolean dividido)
	{
		this.dividido = dividido;
	}

	public boolean isDivisao()
	{
		return divisao;
	}

	public void setDivisao(boolean divisao)
	{
		this.divisao = divisao;
	}

	public boolean isClicavel()
	{
		return clicavel;
	}

	public void setClicavel(boolean clicavel)
	{
		this.clicavel = clicavel;
	}

	public String getCodigoAgenda()
	{
		return codigoAgenda;
	}

	public void setCodigoAgenda(String codigoAgenda)
	{
		this.codigoAgenda = codigoAgenda;
	}

	public int getCodigoCheckin()
	{
		return codigoCheckin;
	}

	public void setCodigoCheckin(int codigoCheckin)
	{
		this.codigoCheckin = codigoCheckin;
	}

	public String getVeiculo()
	{
		return veiculo;
	}

	public void setVeiculo(String veiculo)
	{
		this.veiculo = veiculo;
	}

	public String getPlacaVeiculo()
	{
		return placaVeiculo;
	}

	public void setPlacaVeiculo(String placaVeiculo)
	{
		this.placaVeiculo = placaVeiculo;
	}

	public String getChassiVeiculo()
	{
		return chassiVeiculo;
	}

	public void setChassiVeiculo(String chassiVeiculo)
	{
		this.chassiVeiculo = chassiVeiculo;
	}

	public String getNomeCliente()
	{
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente)
	{
		this.nomeCliente = nomeCliente;
	}

	public String getCorStatus()
	{
		return corStatus;
	}

	public void setCorStatus(String corStatus)
	{
		this.corStatus = corStatus;
	}

	public String getCorBordaStatus()
	{
		return corBordaStatus;
	}

	public void setCorBordaStatus(String corBordaStatus)
	{
		this.corBordaStatus = corBordaStatus;
	}

	public boolean isSelecionavel()
	{
		return selecionavel;
	}

	public void setSelecionavel(boolean selecionavel)
	{
		this.selecionavel = selecionavel;
	}

	public Date getDataAgenda()
	{
		return dataAgenda;
	}

	/**
	 * Parses through ParserHelper.parseDate with TipoDado.DATA; unlike the time setters it
	 * declares no ParseException, which in the JSON constructor can only come from the two times.
	 */
	public void setDataAgenda(String data)
	{
		this.dataAgenda = ParserHelper.parseDate(data, TipoDado.DATA);
	}

	public void setDataAgenda(Date dataAgenda)
	{
		this.dataAgenda = dataAgenda;
	}

	public Date getHoraAgenda()
	{
		return horaAgenda;
	}

	public void setHoraAgenda(String hora) throws ParseException
	{
		this.horaAgenda = ParserHelper.parseTime(hora);
	}

	public void setHoraAgenda(Date horaAgenda)
	{
		this.horaAgenda = horaAgenda;
	}

	/**
	 * Matches a case-insensitive substring of the customer name or the plate, so "abc" matches
	 * plate "ABC1234". An empty texto matches every entry, and a null name, plate or texto throws
	 * NullPointerException.
	 */
	public boolean contains(String texto)
	{
		return nomeCliente.toLowerCase().contains(texto.toLowerCase()) || placaVeiculo.toLowerCase().contains(texto.toLowerCase());
	}

	public Date getHoraFimAgenda()
	{
		return horaFimAgenda;
	}

	public void setHoraFimAgenda(Date horaFimAgenda)
	{
		this.horaFimAgenda = horaFimAgenda;
	}

	/**
	 * An empty string clears the end time to null instead of being parsed; a null string throws
	 * NullPointerException at isEmpty.
	 */
	public void setHoraFimAgenda(String horaFim) throws ParseException
	{
		if(!horaFim.isEmpty())
			this.horaFimAgenda = ParserHelper.parseTime(horaFim);
		else
			this.horaFimAgenda = null;
	}

	public String getCodigoModeloVeiculo()
	{
		return codigoModeloVeiculo;
	}

	public void setCodigoModeloVeiculo(String codigoModeloVeiculo)
	{
		this.codigoModeloVeiculo = codigoModeloVeiculo;
	}

	public boolean isImportado()
	{
		return importado;
	}

	public void setImportado(boolean importado)
	{
		this.importado = importado;
	}

	public int getCodigoCliente()
	{
		return codigoCliente;
	}

	public void setCodigoCliente(int codigoCliente)
	{
		this.codigoCliente = codigoCliente;
	}

	/**
	 * These formatting getters also feed toJson, so changing a format here changes the date and
	 * time strings sent in JSON.
	 */
	public String getFormattedHoraAgenda()
	{
		return TextFormatter.formatTime(this.horaAgenda);
	}

	public String getFormattedHoraFimAgenda()
	{
		return TextFormatter.formatTime(this.horaFimAgenda);
	}

	public String getFormattedDataAgenda()
	{
		return TextFormatter.formatDate(this.dataAgenda, TipoDado.DATA);
	}

	/**
	 * Writes every key the JSONObject constructor reads, with dates and times formatted as text.
	 * Because put drops a key whose value is null, a null text field such as codigoModeloVeiculo
	 * is left out of the output.
	 */
	public JSONObject toJson() throws JSONException
	{
		JSONObject jsonAgenda = new JSONObject();

		jsonAgenda.put(AgendaKeys.CODIGO_AGENDA, codigoAgenda);
		jsonAgenda.put(AgendaKeys.CODIGO_CHECKIN, codigoCheckin);
		jsonAgenda.put(AgendaKeys.VEICULO, veiculo);
		jsonAgenda.put(AgendaKeys.PLACA_VEICULO, placaVeiculo);
		jsonAgenda.put(AgendaKeys.CHASSI_VEICULO, chassiVeiculo);
		jsonAgenda.put(AgendaKeys.NOME_CLIENTE, nomeCliente);
		jsonAgenda.put(AgendaKeys.CODIGO_CLIENTE, codigoCliente);
		jsonAgenda.put(AgendaKeys.COR_STATUS, corStatus);
		jsonAgenda.put(AgendaKeys.COR_BORDA_STATUS, corBordaStatus);
		jsonAgenda.put(AgendaKeys.SELECIONAVEL, selecionavel);
		jsonAgenda.put(AgendaKeys.DATA_AGENDA, getFormattedDataAgenda());
		jsonAgenda.put(AgendaKeys.HORA_AGENDA, getFormattedHoraAgenda());
		jsonAgenda.put(AgendaKeys.HORA_FIM_AGENDA, getFormattedHoraFimAgenda());
		jsonAgenda.put(AgendaKeys.CODIGO_MODELO_VEICULO, this.codigoModeloVeiculo);
		jsonAgenda.put(AgendaKeys.IMPORTADO, importado);

		return jsonAgenda;
	}

	@Override
	public int describeContents()
	{
		// Returns 0 because the parcel holds no file descriptors or other special objects.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// This order is the contract with Agenda(Parcel), covering all fifteen stored values;
		// writeString accepts null and readString returns it as null.
		dest.writeString(codigoAgenda);
		dest.writeInt(codigoCheckin);
		dest.writeString(veiculo);
		dest.writeString(placaVeiculo);
		dest.writeString(chassiVeiculo);
		dest.writeString(nomeCliente);
		dest.writeInt(codigoCliente);
		dest.writeString(corStatus);
		dest.writeString(corBordaStatus);
		dest.writeInt(selecionavel ? 1 : 0);
		// Parcel has no null long, so a null date or start time is written as 0 and a null end
		// time as Long.MIN_VALUE.
		dest.writeLong(dataAgenda != null ? dataAgenda.getTime() : 0);
		dest.writeLong(horaAgenda != null ? horaAgenda.getTime() : 0);
		dest.writeLong(horaFimAgenda != null ? horaFimAgenda.getTime() : Long.MIN_VALUE);
		dest.writeString(codigoModeloVeiculo);
		dest.writeInt(importado ? 1 : 0);
	}

	/**
	 * Android looks up this static field by name to rebuild instances: createFromParcel hands the
	 * parcel to Agenda(Parcel), and newArray only allocates an empty array of the requested size.
	 */
	public static final Creator<Agenda> CREATOR = new Creator<Agenda>()
	{

		@Override
		public Agenda[] newArray(int tamanho)
		{
			return new Agenda[tamanho];
		}

		@Override
		public Agenda createFromParcel(Parcel parcel)
		{
			return new Agenda(parcel);
		}
	};

	@Override
	public String toString()
	{
		return "Agenda [codigoAgenda=" + codigoAgenda + ", codigoCheckin=" + codigoCheckin + ", veiculo=" + veiculo + ", placaVeiculo=" + placaVeiculo + ", chassiVeiculo=" + chassiVeiculo + ", nomeCliente=" + nomeCliente
				+ ", codigoCliente=" + codigoCliente + ", corStatus=" + corStatus + ", corBordaStatus=" + corBordaStatus + ", selecionavel=" + selecionavel + ", dataAgenda=" + dataAgenda + ", horaAgenda=" + horaAgenda
				+ ", horaFimAgenda=" + horaFimAgenda + ", codigoModeloVeiculo=" + codigoModeloVeiculo + ", importado=" + importado + "]";
	}

	/**
	 * The JSON constructor and toJson share these key names, so renaming one changes both reading
	 * and writing.
	 */
	private static class AgendaKeys
	{
		private static final String CODIGO_AGENDA = "CodigoAgenda";
		private static final String CODIGO_CHECKIN = "CodigoCheckin";
		private static final String VEICULO = "Veiculo";
		private static final String PLACA_VEICULO = "PlacaVeiculo";
		private static final String CHASSI_VEICULO = "ChassiVeiculo";
		private static final String NOME_CLIENTE = "NomeCliente";
		private static final String CODIGO_CLIENTE = "CodigoCliente";
		private static final String COR_STATUS = "CorStatus";
		private static final String COR_BORDA_STATUS = "CorBordaStatus";
		private static final String SELECIONAVEL = "Selecionavel";
		private static final String DATA_AGENDA = "DataAgenda";
		private static final String HORA_AGENDA = "HoraAgenda";
		private static final String HORA_FIM_AGENDA = "HoraFimAgenda";
		private static final String CODIGO_MODELO_VEICULO = "CodigoModeloVeiculo";
		private static final String IMPORTADO = "Importado";
		private static final String CLICAVEL = "Clicavel";
	}
}
