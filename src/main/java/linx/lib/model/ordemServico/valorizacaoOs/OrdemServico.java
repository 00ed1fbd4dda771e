/*
 * Carries the summary fields of one service order as strings and moves them between an Android
 * Parcel and a JSON object. The JSON constructor fills every field from a required key except the
 * client code, which is optional, and throws a JSONException at the first absent required key. The
 * Parcel constructor, CREATOR and writeToParcel form a round trip that relies on writing and
 * reading the eleven strings in the same order.
 */
package linx.lib.model.ordemServico.valorizacaoOs;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class OrdemServico implements Parcelable
{
	/**
	 * A Parcel has no field names, so the strings are read back by position. This sequence must
	 * match writeToParcel field for field, or each value lands in the wrong field. Null strings
	 * written by writeToParcel come back as null.
	 */
	public OrdemServico(Parcel in)
	{
		this.nomeCliente = in.readString();
		this.codigoOs = in.readString();
		this.nomeConsultor = in.readString();
		this.placa = in.readString();
		this.veiculo = in.readString();
		this.anoFabricacaoModelo = in.readString();
		this.total = in.readString();
		this.chassi = in.readString();
		this.status = in.readString();
		this.codigoCliente = in.readString();
		this.cliente = in.readString();
	}
	
	/**
	 * The Android framework uses this factory to rebuild single instances and typed arrays when
	 * unparcelling, and it finds it only as a public static field named CREATOR.
	 */
	public static final Parcelable.Creator<OrdemServico> CREATOR = new Parcelable.Creator<OrdemServico>(){
		public OrdemServico createFromParcel(Parcel in) 
		{
			return new OrdemServico(in);
		}
		
	    public OrdemServico[] newArray(int size) {
	         return new OrdemServico[size];
	    }
	};
	
	/**
	 * Every field is a string, including the total and the year, so values are kept exactly as
	 * received with no numeric parsing here.
	 */
	private String nomeCliente;
	private String codigoOs;
	private String nomeConsultor;
	private String placa;
	private String veiculo;
	private String anoFabricacaoModelo;
	private String total;
	private String chassi;
	private String status;
	private String codigoCliente;
	private String cliente;

	public String getNomeCliente()
	{
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente)
	{
		this.nomeCliente = nomeCliente;
	}

	public String getCodigoOs()
	{
		return codigoOs;
	}

	public void setCodigoOs(String codigoOs)
	{
		this.codigoOs = codigoOs;
	}

	public String getNomeConsultor()
	{
		return nomeConsultor;
	}

	public void setNomeConsultor(String nomeConsultor)
	{
		this.nomeConsultor = nomeConsultor;
	}

	public String getPlaca()
	{
		return placa;
	}

	public void setPlaca(String placa)
	{
		this.placa = placa;
	}

	public String getVeiculo()
	{
		return veiculo;
	}

	public void setVeiculo(String veiculo)
	{
		this.veiculo = veiculo;
	}

	public String getAnoFabricacaoModelo()
	{
		return anoFabricacaoModelo;
	}

	public void setAnoFabricacaoModelo(String anoFabricacaoModelo)
	{
		this.anoFabricacaoModelo = anoFabricacaoModelo;
	}

	public String getTotal()
	{
		return total;
	}

	public void setTotal(String total)
	{
		this.total = total;
	}
	
	public void setChassi(String chassi)
	{
		this.chassi = chassi;
	}
	
	public String getChassi()
	{
		return chassi;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getStatus()
	{
		return status;
	}

	public String getCodigoCliente()
	{
		return codigoCliente;
	}

	public void setCodigoCliente(String codigoCliente)
	{
		this.codigoCliente = codigoCliente;
	}

	public String getCliente()
	{
		return cliente;
	}

	public void setCliente(String cliente)
	{
		this.cliente = cliente;
	}

	/**
	 * Each value is copied with getString after its key is checked with has. A missing required
	 * key stops construction with an exception naming that key, so the caller never gets a
	 * half-filled object.
	 */
	public OrdemServico(JSONObject json) throws JSONException
	{
		if(json.has(OrdemServicoKeys.NOME_CLIENTE))
			setNomeCliente(json.getString(OrdemServicoKeys.NOME_CLIENTE));
		else
			throw new JSONException("Missing key: \"" + OrdemServicoKeys.NOME_CLIENTE + "\".");
		if(json.has(OrdemServicoKeys.CODIGO_OS))
			setCodigoOs(json.getString(OrdemServicoKeys.CODIGO_OS));
		else
			throw new JSONException("Missing key: \"" + OrdemServicoKeys.CODIGO_OS + "\".");
		if(json.has(OrdemServicoKeys.NOME_CONSULTOR))
			setNomeConsultor(json.getString(OrdemServicoKeys.NOME_CONSULTOR));
		else
			throw new JSONException("Missing key: \"" + OrdemServicoKeys.NOME_CONSULTOR + "\".");
		if(json.has(OrdemServicoKeys.PLACA))
			setPlaca(json.getString(OrdemServicoKeys.PLACA));
		else
			throw new JSONException("Missing key: \"" + OrdemServicoKeys.PLACA + "\".");
		if(json.has(OrdemServicoKeys.VEICULO))
			setVeiculo(json.getString(OrdemServicoKeys.VEICULO));
		else
			throw new JSONException("Missing key: \"" + OrdemServicoKeys.VEICULO + "\".");
		if(json.has(OrdemServicoKeys.ANO_FABRICACAO_MODELO))
			setAnoFabricacaoModelo(json.getString(OrdemServicoKeys.ANO_FABRICACAO_MODELO));
		else
			throw new JSONException("Missing key: \"" + OrdemServicoKeys.ANO_FABRICACAO_MODELO + "\".");
		if(json.has(OrdemServicoKeys.TOTAL))
			setTotal(json.getString(OrdemServicoKeys.TOTAL));
		else
			throw new JSONException("Missing key: \"" + OrdemServicoKeys.TOTAL + "\".");
		
		// Both Chassi and Cliente are checked before either is assigned, so an input lacking
		// Cliente fails before chassi is read.
		if(!json.has(OrdemServicoKeys.CHASSI))
			throw new JSONException("Missing key: \"" + OrdemServicoKeys.CHASSI + "\".");
		if(!json.has(OrdemServicoKeys.CLIENTE))
			throw new JSONException("Missing key: \"" + OrdemServicoKeys.CLIENTE + "\".");
		setCliente(json.getString(OrdemServicoKeys.CLIENTE));
		setChassi(json.getString(OrdemServicoKeys.CHASSI));
		
		if(json.has(OrdemServicoKeys.STATUS))
			setStatus(json.getString(OrdemServicoKeys.STATUS));
		else
			throw new JSONException("Missing key: \"" + OrdemServicoKeys.STATUS + "\".");
			
		// CodigoCliente is the only optional key here: when it is absent, codigoCliente stays null
		// and no exception is thrown.
		if(json.has(OrdemServicoKeys.CODIGO_CLIENTE))
			setCodigoCliente(json.getString(OrdemServicoKeys.CODIGO_CLIENTE));
	}
	
	@Override
	public String toString()
	{
		return "OrdemServico [nomeCliente=" + nomeCliente + ", codigoOs=" + codigoOs + ", nomeConsultor=" + nomeConsultor + ", placa=" + placa + ", veiculo="
				+ veiculo + ", anoFabricacaoModelo=" + anoFabricacaoModelo + ", total=" + total + ", chassi=" + chassi + ", status=" + status + ", codigoCliente="
				+ codigoCliente + "]";
	}
	
	/**
	 * These are the JSON key names read by the JSON constructor. Lookups are case-sensitive, so
	 * "nomeCliente" would not match NOME_CLIENTE.
	 */
	private class OrdemServicoKeys 
	{
		public static final String NOME_CLIENTE = "NomeCliente";
		public static final String CODIGO_OS = "CodigoOs";
		public static final String NOME_CONSULTOR = "NomeConsultor";
		public static final String PLACA = "Placa";
		public static final String VEICULO = "Veiculo";
		public static final String ANO_FABRICACAO_MODELO = "AnoFabricacaoModelo";
		public static final String TOTAL = "Total";
		public static final String CHASSI = "Chassi";
		public static final String CODIGO_CLIENTE = "CodigoCliente";
		public static final String STATUS = "Status";
		public static final String CLIENTE = "Cliente";
	}

	/**
	 * Zero flags that the parcelled content holds no special objects such as file descriptors.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Writes the eleven fields in the order the Parcel constructor reads them, so a new field must
	 * be added at the same position in both places. The flags argument is not used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{	
			dest.writeString(this.nomeCliente);
			dest.writeString(this.codigoOs);
			dest.writeString(this.nomeConsultor);
			dest.writeString(this.placa);
			dest.writeString(this.veiculo);
			dest.writeString(this.anoFabricacaoModelo);
			dest.writeString(this.total);
			dest.writeString(this.chassi);
			dest.writeString(this.status);
			dest.writeString(this.codigoCliente);
			dest.writeString(this.cliente);
	}
}
