/*
 * Carries one inspection client record as seven strings and moves it between three forms: incoming
 * JSON, JSON produced by toJsonObject, and an Android Parcel. The JSON constructor requires all
 * seven PascalCase keys, while toJsonObject writes camelCase keys, so that constructor does not
 * accept toJsonObject's output. The Parcel constructor and writeToParcel share one fixed field
 * order, and CREATOR relies on that order to rebuild an instance passed between Android
 * components.
 */
package linx.lib.model.inspecao;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class ClienteInspecao implements Parcelable
{
	private String codigoCliente;
	private String nomeCliente;
	private String codigoModelo;
	private String nomeEmpresa;
	private String dataInicio;
	private String dataFim;
	private String status;

	/**
	 * Leaves every field null so that the setters can fill them in later.
	 */
	public ClienteInspecao()
	{

	}

	public ClienteInspecao(String codigoCliente, String nomeCliente, String codigoModelo, String nomeEmpresa, String dataInicio, String dataFim, String status)
	{
		super();
		this.codigoCliente = codigoCliente;
		this.nomeCliente = nomeCliente;
		this.codigoModelo = codigoModelo;
		this.nomeEmpresa = nomeEmpresa;
		this.dataInicio = dataInicio;
		this.dataFim = dataFim;
		this.status = status;
	}

	/**
	 * These keys start lowercase, unlike ClienteInspecaoKeys. A null field is omitted from the
	 * output, because org.json removes the key when the value put is null.
	 */
	public JSONObject toJsonObject() throws JSONException
	{
		JSONObject jsonObject = new JSONObject();

		jsonObject.put("codigoCliente", getCodigoCliente());
		jsonObject.put("nomeCliente", getNomeCliente());
		jsonObject.put("codigoModelo", getCodigoModelo());
		jsonObject.put("nomeEmpresa", getNomeEmpresa());
		jsonObject.put("dataInicio", getDataInicio());
		jsonObject.put("dataFim", getDataFim());
		jsonObject.put("status", getStatus());

		return jsonObject;
	}

	/**
	 * Each key is checked with has() before it is read, so a missing key fails with a
	 * JSONException that names it. For example, a reply without "Status" throws Missing key:
	 * "Status". after the first six keys were read successfully. getString can still throw when a
	 * present value cannot be read.
	 */
	public ClienteInspecao(JSONObject jsonObject) throws JSONException, ParseException
	{
		if (!jsonObject.has(ClienteInspecaoKeys.CODIGO_CLIENTE))
			throw new JSONException("Missing key: \"" + ClienteInspecaoKeys.CODIGO_CLIENTE + "\".");
		setCodigoCliente(jsonObject.getString(ClienteInspecaoKeys.CODIGO_CLIENTE));

		if (!jsonObject.has(ClienteInspecaoKeys.NOME_CLIENTE))
			throw new JSONException("Missing key: \"" + ClienteInspecaoKeys.NOME_CLIENTE + "\".");
		setNomeCliente(jsonObject.getString(ClienteInspecaoKeys.NOME_CLIENTE));

		if (!jsonObject.has(ClienteInspecaoKeys.CODIGO_MODELO))
			throw new JSONException("Missing key: \"" + ClienteInspecaoKeys.CODIGO_MODELO + "\".");
		setCodigoModelo(jsonObject.getString(ClienteInspecaoKeys.CODIGO_MODELO));
		
		if (!jsonObject.has(ClienteInspecaoKeys.NOME_EMPRESA))
			throw new JSONException("Missing key: \"" + ClienteInspecaoKeys.NOME_EMPRESA + "\".");
		setNomeEmpresa(jsonObject.getString(ClienteInspecaoKeys.NOME_EMPRESA));
		
		if (!jsonObject.has(ClienteInspecaoKeys.DATA_INICIO))
			throw new JSONException("Missing key: \"" + ClienteInspecaoKeys.DATA_INICIO + "\".");
		setDataInicio(jsonObject.getString(ClienteInspecaoKeys.DATA_INICIO));
		
		if (!jsonObject.has(ClienteInspecaoKeys.DATA_FIM))
			throw new JSONException("Missing key: \"" + ClienteInspecaoKeys.DATA_FIM + "\".");
		setDataFim(jsonObject.getString(ClienteInspecaoKeys.DATA_FIM));

		if (!jsonObject.has(ClienteInspecaoKeys.STATUS))
			throw new JSONException("Missing key: \"" + ClienteInspecaoKeys.STATUS + "\".");
		setStatus(jsonObject.getString(ClienteInspecaoKeys.STATUS));
	}


	public String getCodigoCliente()
	{
		return codigoCliente;
	}



	public void setCodigoCliente(String codigoCliente)
	{
		this.codigoCliente = codigoCliente;
	}



	public String getNomeCliente()
	{
		return nomeCliente;
	}



	public void setNomeCliente(String nomeCliente)
	{
		this.nomeCliente = nomeCliente;
	}



	public String getCodigoModelo()
	{
		return codigoModelo;
	}



	public void setCodigoModelo(String codigoModelo)
	{
		this.codigoModelo = codigoModelo;
	}



	public String getNomeEmpresa()
	{
		return nomeEmpresa;
	}



	public void setNomeEmpresa(String nomeEmpresa)
	{
		this.nomeEmpresa = nomeEmpresa;
	}



	public String getDataInicio()
	{
		return dataInicio;
	}



	public void setDataInicio(String dataInicio)
	{
		this.dataInicio = dataInicio;
	}



	public String getDataFim()
	{
		return dataFim;
	}



	public void setDataFim(String dataFim)
	{
		this.dataFim = dataFim;
	}
	
	

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	private static class ClienteInspecaoKeys
	{
		private static final String CODIGO_CLIENTE = "CodigoCliente";
		private static final String NOME_CLIENTE = "NomeCliente";
		private static final String CODIGO_MODELO = "CodigoModelo";
		private static final String NOME_EMPRESA = "NomeEmpresa";
		private static final String DATA_INICIO = "DataInicio";
		private static final String DATA_FIM = "DataFim";
		private static final String STATUS = "Status";
	}
	
	
	
	/**
	 * Reads the seven strings in exactly the order writeToParcel writes them. A Parcel records no
	 * names, so swapping any two lines on one side silently swaps the field values.
	 */
	public ClienteInspecao(Parcel p)
	{
		setCodigoCliente(p.readString());
		setNomeCliente(p.readString());
		setCodigoModelo(p.readString());
		setNomeEmpresa(p.readString());
		setDataInicio(p.readString());
		setDataFim(p.readString());
		setStatus(p.readString());
	}

	/**
	 * Returning 0 declares that the parcel holds no file descriptors.
	 */
	@Override	
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Parcel.writeString accepts null and readString returns it, so null fields survive the round
	 * trip.
	 */
	@Override	
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(codigoCliente);
		dest.writeString(nomeCliente);
		dest.writeString(codigoModelo);
		dest.writeString(nomeEmpresa);
		dest.writeString(dataInicio);
		dest.writeString(dataFim);
		dest.writeString(status);
	}

	/**
	 * Android requires a static field named CREATOR to rebuild instances from a Parcel.
	 * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
	 * filled with nulls.
	 */
	public static final Parcelable.Creator<ClienteInspecao> CREATOR = new Parcelable.Creator<ClienteInspecao>() 
	{
		@Override
		public ClienteInspecao createFromParcel(Parcel in) 
		{
			return new ClienteInspecao(in);
		}

		@Override
		public ClienteInspecao[] newArray(int size)
		{
			return new ClienteInspecao[size];
		}
	};
	
	/**
	 * Lists all seven fields by name, and a null field prints as the text null.
	 */
	@Override
	public String toString()
	{
		return "ClienteInspecao [codigoCliente=" + codigoCliente
				+ ", nomeCliente=" + nomeCliente + ", codigoModelo="
				+ codigoModelo + ", nomeEmpresa=" + nomeEmpresa
				+ ", dataInicio=" + dataInicio + ", dataFim=" + dataFim
				+ ", status=" + status + "]";
	}
}
