/*
 * Collects the fields of an order-creation request through setters and serializes them in one step
 * with toJson, which nests the branch object's own JSON under "Filial". No field is validated, and
 * any int or the double that is never set is sent as 0.
 */
package linx.lib.model.geraros;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class GeraOSChamada
{
	private int contato;
	private int categoria;
	private int quilometragem;
	private int nroPrisma;
	private int nivelCombustivel;
	private String corPrisma;
	private String dataHoraConclusao;
	private Filial filial;
	private double valorVeiculo;
	
	/**
	 * filial must be set before this call, because its toJsonObject is called without a null check
	 * and a null filial raises NullPointerException. org.json removes the key when the value put
	 * is null, so an unset corPrisma or dataHoraConclusao is absent from the output rather than
	 * written as null.
	 */
	public JSONObject toJson() throws JSONException
	{
		JSONObject jsonObject = new JSONObject();
		
		jsonObject.put(GeraOSChamadaKey.CONTATO, contato);
		jsonObject.put(GeraOSChamadaKey.CATEGORIA, categoria);
		// quilometragem goes out under the short key "Km", not under a key named after the field.
		jsonObject.put(GeraOSChamadaKey.KM, quilometragem);
		jsonObject.put(GeraOSChamadaKey.NRO_PRISMA, nroPrisma);
		jsonObject.put(GeraOSChamadaKey.NIVEL_COMBUSTIVEL, nivelCombustivel);
		jsonObject.put(GeraOSChamadaKey.COR_PRISMA, corPrisma);
		jsonObject.put(GeraOSChamadaKey.DATA_HORA_CONCLUSAO, dataHoraConclusao);
		jsonObject.put(GeraOSChamadaKey.FILIAL, filial.toJsonObject());
		// org.json rejects NaN and infinite doubles with JSONException, so valorVeiculo must be
		// finite for toJson to succeed.
		jsonObject.put(GeraOSChamadaKey.VALOR_VEICULO, valorVeiculo);
		
		return jsonObject;
	}

	public int getContato()
	{
		return contato;
	}

	public void setContato(int contato)
	{
		this.contato = contato;
	}

	public int getCategoria()
	{
		return categoria;
	}

	public void setCategoria(int categoria)
	{
		this.categoria = categoria;
	}

	public int getQuilometragem()
	{
		return quilometragem;
	}

	public void setQuilometragem(int quilometragem)
	{
		this.quilometragem = quilometragem;
	}

	public int getNroPrisma()
	{
		return nroPrisma;
	}

	public void setNroPrisma(int nroPrisma)
	{
		this.nroPrisma = nroPrisma;
	}

	public int getNivelCombustivel()
	{
		return nivelCombustivel;
	}

	public void setNivelCombustivel(int nivelCombustivel)
	{
		this.nivelCombustivel = nivelCombustivel;
	}

	public String getCorPrisma()
	{
		return corPrisma;
	}

	public void setCorPrisma(String corPrisma)
	{
		this.corPrisma = corPrisma;
	}

	public String getDataHoraConclusao()
	{
		return dataHoraConclusao;
	}

	public void setDataHoraConclusao(String dataHoraConclusao)
	{
		this.dataHoraConclusao = dataHoraConclusao;
	}

	public Filial getFilial()
	{
		return filial;
	}

	public void setFilial(Filial filial)
	{
		this.filial = filial;
	}
	
	public double getValorVeiculo()
	{
		return valorVeiculo;
	}

	public void setValorVeiculo(double valorVeiculo)
	{
		this.valorVeiculo = valorVeiculo;
	}

	/**
	 * These are the wire names toJson sends, so renaming one changes the request the receiver
	 * sees.
	 */
	private static class GeraOSChamadaKey
	{
		private static final String CONTATO = "Contato";
		private static final String CATEGORIA = "Categoria";
		private static final String KM = "Km";
		private static final String NRO_PRISMA = "NroPrisma";
		private static final String NIVEL_COMBUSTIVEL = "NivelCombustivel";
		private static final String COR_PRISMA = "CorPrisma";
		private static final String DATA_HORA_CONCLUSAO = "DataHoraConclusao";
		private static final String FILIAL = "Filial";
		private static final String VALOR_VEICULO = "ValorVeiculo";
	}
}
