/*
 * Describes one photo evidence of an inspection: a note, a photo id and path, and optionally a
 * sequence number, a vehicle-part code and description, plus nomeArquivo and arquivo strings.
 * Objects come from a no-argument constructor, an argument constructor, two JSON constructors, or
 * a Parcel. toJson writes only IdFoto, Observacao and CaminhoFoto, the same keys the
 * single-argument JSON constructor requires, so that pair round-trips. The Parcel form carries
 * five fields and leaves sequenciaEvidencia, codigoParteVeiculo and descricaoParteVeiculo at 0 or
 * null on the receiving side.
 */
package linx.lib.model.inspecao;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class EvidenciaInspecao implements Parcelable
{
	private int sequenciaEvidencia;
	/**
	 * observacao, idFoto and caminhoFoto are public, so they can be changed directly as well as
	 * through their setters.
	 */
	public String observacao;
	public int idFoto;
	private int codigoParteVeiculo;
	private String descricaoParteVeiculo;
	public String caminhoFoto;
	private String nomeArquivo;
	private String arquivo;

	public EvidenciaInspecao()
	{
		
	}
	
	/**
	 * sequenciaEvidencia, codigoParteVeiculo and descricaoParteVeiculo keep their defaults of 0, 0
	 * and null here.
	 */
	public EvidenciaInspecao(String observacao, String caminhoFoto, int idFoto, String nomeArquivo, String arquivo)
	{
		this.observacao = observacao;
		this.caminhoFoto = caminhoFoto;
		this.idFoto = idFoto;
		this.nomeArquivo = nomeArquivo;
		this.arquivo = arquivo;
	}

	/**
	 * Requires SequenciaEvidencia, Observacao and CaminhoFoto, and throws a JSONException naming
	 * the first one that is missing. descricaoParteVeiculo always comes from the argument, and
	 * idFoto stays 0 because IdFoto is never read here.
	 */
	public EvidenciaInspecao(JSONObject jsonObject, int codigoParteVeiculo, String descricaoParteVeiculo) throws JSONException
	{
		this.descricaoParteVeiculo = descricaoParteVeiculo;
		if (!jsonObject.has(EvidenciaKeys.SEQUENCIA_EVIDENCIA))
			throw new JSONException("Missing key: \"" + EvidenciaKeys.SEQUENCIA_EVIDENCIA + "\".");
		setSequenciaEvidencia(jsonObject.getInt(EvidenciaKeys.SEQUENCIA_EVIDENCIA));

		if (!jsonObject.has(EvidenciaKeys.OBSERVACAO))
			throw new JSONException("Missing key: \"" + EvidenciaKeys.OBSERVACAO + "\".");
		setObservacao(jsonObject.getString(EvidenciaKeys.OBSERVACAO));
				
		// When the key is absent, codigoParteVeiculo falls back to the caller's argument.
		if (jsonObject.has(EvidenciaKeys.CODIGO_PARTE_VEICULO))
            setCodigoParteVeiculo(jsonObject.getInt(EvidenciaKeys.CODIGO_PARTE_VEICULO));
        else
            this.codigoParteVeiculo = codigoParteVeiculo;
		
		if (!jsonObject.has(EvidenciaKeys.CAMINHO_FOTO))
			throw new JSONException("Missing key: \"" + EvidenciaKeys.CAMINHO_FOTO + "\".");
		setCaminhoFoto(jsonObject.getString(EvidenciaKeys.CAMINHO_FOTO));

	}	
	
	/**
	 * Requires Observacao, IdFoto and CaminhoFoto, checked in that order. The sequence and part
	 * fields stay at 0 or null.
	 */
	public EvidenciaInspecao(JSONObject jsonObject) throws JSONException
	{
		if (!jsonObject.has(EvidenciaKeys.OBSERVACAO))
			throw new JSONException("Missing key: \"" + EvidenciaKeys.OBSERVACAO + "\".");
		setObservacao(jsonObject.getString(EvidenciaKeys.OBSERVACAO));
		
		if (!jsonObject.has(EvidenciaKeys.ID_FOTO))
			throw new JSONException("Missing key: \"" + EvidenciaKeys.ID_FOTO + "\".");
		setIdFoto(jsonObject.getInt(EvidenciaKeys.ID_FOTO));
		
		if (!jsonObject.has(EvidenciaKeys.CAMINHO_FOTO))
			throw new JSONException("Missing key: \"" + EvidenciaKeys.CAMINHO_FOTO + "\".");
		setCaminhoFoto(jsonObject.getString(EvidenciaKeys.CAMINHO_FOTO));
	}
	
	/**
	 * A null observacao or caminhoFoto drops its key, because org.json removes the key when the
	 * value put is null.
	 */
	public JSONObject toJson() throws JSONException
	{
		JSONObject jsonObject = new JSONObject();
		
		jsonObject.put(EvidenciaKeys.ID_FOTO, idFoto);
		jsonObject.put(EvidenciaKeys.OBSERVACAO, observacao);
		jsonObject.put(EvidenciaKeys.CAMINHO_FOTO, caminhoFoto);
		
		return jsonObject;
		
	}

	public int getCodigoParteVeiculo()
    {
        return codigoParteVeiculo;
    }

    public void setCodigoParteVeiculo(int codigoParteVeiculo)
    {
        this.codigoParteVeiculo = codigoParteVeiculo;
    }

    public String getDescricaoParteVeiculo()
    {
        return descricaoParteVeiculo;
    }

    public void setDescricaoParteVeiculo(String descricaoParteVeiculo)
    {
        this.descricaoParteVeiculo = descricaoParteVeiculo;
    }

	public int getSequenciaEvidencia()
	{
		return sequenciaEvidencia;
	}

	public void setSequenciaEvidencia(int sequenciaEvidencia)
	{
		this.sequenciaEvidencia = sequenciaEvidencia;
	}

	public String getObservacao()
	{
		return observacao;
	}



	public int getIdFoto()
	{
		return idFoto;
	}



	public String getCaminhoFoto()
	{
		return caminhoFoto;
	}

	public void setObservacao(String observacao)
	{
		this.observacao = observacao;
	}

	public String getNomeArquivo()
	{
		return nomeArquivo;
	}

	public void setNomeArquivo(String nomeArquivo)
	{
		this.nomeArquivo = nomeArquivo;
	}
	
	public String getArquivo()
	{
		return arquivo;
	}

	public void setArquivo(String arquivo)
	{
		this.arquivo = arquivo;
	}

	public void setIdFoto(int idFoto)
	{
		this.idFoto = idFoto;
	}



	public void setCaminhoFoto(String caminhoFoto)
	{
		this.caminhoFoto = caminhoFoto;
	}
	
	

	/**
	 * The read order must match writeToParcel exactly: string, int, string, then arquivo before
	 * nomeArquivo.
	 */
	public EvidenciaInspecao(Parcel p)
	{
		observacao = p.readString();
		idFoto = p.readInt();
		caminhoFoto = p.readString();
		
		arquivo = p.readString();		
		nomeArquivo = p.readString();
	}

	/**
	 * Returning 0 declares that the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(observacao);
		dest.writeInt(idFoto);
		dest.writeString(caminhoFoto);
		dest.writeString(arquivo); 
		dest.writeString(nomeArquivo);
	}

	/**
	 * Android's Parcelable contract requires this static CREATOR. newArray returns an array of the
	 * requested size filled with nulls.
	 */
	public static final Parcelable.Creator<EvidenciaInspecao> CREATOR = new Parcelable.Creator<EvidenciaInspecao>()
	{
		@Override
		public EvidenciaInspecao createFromParcel(Parcel p)
		{
			return new EvidenciaInspecao(p);
		}

		@Override
		public EvidenciaInspecao[] newArray(int size)
		{
			return new EvidenciaInspecao[size];
		}
	};
	
	
	
	/**
	 * The keys are public, but the class is private, so they are visible only inside
	 * EvidenciaInspecao.
	 */
	private static class EvidenciaKeys
	{
		public static final String SEQUENCIA_EVIDENCIA = "SequenciaEvidencia";
		public static final String OBSERVACAO = "Observacao";
		public static final String ID_FOTO = "IdFoto";
		public static final String CAMINHO_FOTO = "CaminhoFoto";
		public static final String CODIGO_PARTE_VEICULO = "CodigoParteVeiculo";		
	}
}
