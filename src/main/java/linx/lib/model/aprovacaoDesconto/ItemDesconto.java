/*
 * Holds one discount approval item and converts it between a JSON object, an Android Parcel, and
 * back to JSON. The JSON constructor requires fourteen keys and reads six more only when they are
 * present, so missing optional fields keep Java defaults (null, 0.0, false). writeToParcel and the
 * Parcel constructor must handle the fields in the same order, because Parcel values carry no
 * names. Peca and MaoObra each hold a Solicitado and an Aprovado percentage and value. The Taxa
 * and Porcentagem accessor names read and write the same four percentage fields.
 */
package linx.lib.model.aprovacaoDesconto;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemDesconto implements Parcelable{

	private String codigoAprovacao;
	private String observacaoIda;
	private String observacaoVolta;
	/**
	 * Shared by getTaxaSolicitadoPeca and getPorcentagemSolicitadoPeca and their setters; the JSON
	 * constructor fills it through the Taxa setter.
	 */
	private double porcentagemSolicitadoPeca;
	/**
	 * Stays 0.0 when PorcentagemAprovadoPeca is absent from the JSON, so a zero here cannot tell
	 * an absent key from an explicit 0.
	 */
	private double porcentagemAprovadoPeca;
	private double valorSolicitadoPeca;
	private double valorAprovadoPeca;
	private double porcentagemSolicitadoMaoObra;
	private double porcentagemAprovadoMaoObra;
	private double valorSolicitadoMaoObra;
	private double valorAprovadoMaoObra;
	/**
	 * Defaults to false; the JSON constructor sets it only when Aprovado is present and equals the
	 * integer 1.
	 */
	private boolean aprovado;
	private String dataHora;
	private String nomeCliente;
	private String codigoOs;
	private String placa;
	private String veiculo;
	private String nomeConsultor;
	private double valorTotalMaoDeObra;
	private double valorTotalPecas;

	/**
	 * Key names shared by the JSON constructor and toJson, so renaming a constant changes both
	 * reading and writing at once.
	 */
	public static class ItemDescontoKeys {
		public static final String CODIGO_APROVACAO = "CodigoAprovacao";
		public static final String OBSERVACAO_IDA = "ObservacaoIda";
		public static final String OBSERVACAO_VOLTA = "ObservacaoVolta";
		public static final String PORCENTAGEM_SOLICITADO_PECA = "PorcentagemSolicitadoPeca";
		public static final String PORCENTAGEM_APROVADO_PECA = "PorcentagemAprovadoPeca";
		public static final String VALOR_SOLICITADO_PECA = "ValorSolicitadoPeca";
		public static final String VALOR_APROVADO_PECA = "ValorAprovadoPeca";
		public static final String PORCENTAGEM_SOLICITADO_MAO_OBRA = "PorcentagemSolicitadoMaoObra";
		public static final String PORCENTAGEM_APROVADO_MAO_OBRA = "PorcentagemAprovadoMaoObra";
		public static final String VALOR_SOLICITADO_MAO_OBRA = "ValorSolicitadoMaoObra";
		public static final String VALOR_APROVADO_MAO_OBRA = "ValorAprovadoMaoObra";
		public static final String APROVADO = "Aprovado";
		public static final String DATA_HORA = "DataHora";
		public static final String NOME_CLIENTE = "NomeCliente";
		public static final String CODIGO_OS = "CodigoOs";
		public static final String PLACA = "Placa";
		public static final String VEICULO = "Veiculo";
		public static final String NOME_CONSULTOR = "NomeConsultor";
		public static final String VALOR_TOTAL_MAO_DE_OBRA = "ValorTotalMaoDeObra";
		public static final String VALOR_TOTAL_PECAS = "ValorTotalPecas";
	}

	/**
	 * Leaves every field at its Java default; callers fill it through the setters.
	 */
	public ItemDesconto() {

	}

	/**
	 * Stops at the first missing required key and throws a JSONException that names it, so no
	 * partially filled object reaches the caller. getDouble also throws JSONException when a
	 * present value cannot be read as a number.
	 */
	public ItemDesconto(JSONObject item) throws JSONException {
		if(!item.has(ItemDescontoKeys.CODIGO_APROVACAO)) {
			throw new JSONException("Missing key: \"" + ItemDescontoKeys.CODIGO_APROVACAO + "\".");
		}
		setCodigoAprovacao(item.getString(ItemDescontoKeys.CODIGO_APROVACAO));

		if(!item.has(ItemDescontoKeys.OBSERVACAO_IDA)) {
    		throw new JSONException("Missing key: \"" + ItemDescontoKeys.OBSERVACAO_IDA + "\".");
    	}
		setObservacaoIda(item.getString(ItemDescontoKeys.OBSERVACAO_IDA));

		// ObservacaoVolta is optional; when the key is absent the field stays null.
		if(item.has(ItemDescontoKeys.OBSERVACAO_VOLTA)) {
			setObservacaoVolta(item.getString(ItemDescontoKeys.OBSERVACAO_VOLTA));
		}

		if(!item.has(ItemDescontoKeys.PORCENTAGEM_SOLICITADO_PECA)) {
    		throw new JSONException("Missing key: \"" + ItemDescontoKeys.PORCENTAGEM_SOLICITADO_PECA + "\".");
		}
		setTaxaSolicitadoPeca(item.getDouble(ItemDescontoKeys.PORCENTAGEM_SOLICITADO_PECA));

		// The Aprovado percentages and values for Peca and MaoObra below are optional and keep 0.0
		// when absent.
		if(item.has(ItemDescontoKeys.PORCENTAGEM_APROVADO_PECA)) {
			setTaxaAprovadoPeca(item.getDouble(ItemDescontoKeys.PORCENTAGEM_APROVADO_PECA));
		}

		if(!item.has(ItemDescontoKeys.VALOR_SOLICITADO_PECA)) {
    		throw new JSONException("Missing key: \"" + ItemDescontoKeys.VALOR_SOLICITADO_PECA + "\".");
		}
		setValorSolicitadoPeca(item.getDouble(ItemDescontoKeys.VALOR_SOLICITADO_PECA));

		if(item.has(ItemDescontoKeys.VALOR_APROVADO_PECA)) {
			setValorAprovadoPeca(item.getDouble(ItemDescontoKeys.VALOR_APROVADO_PECA));
		}

		if(!item.has(ItemDescontoKeys.PORCENTAGEM_SOLICITADO_MAO_OBRA)) {
    		throw new JSONException("Missing key: \"" + ItemDescontoKeys.PORCENTAGEM_SOLICITADO_MAO_OBRA + "\".");
		}
		setTaxaSolicitadoMaoObra(item.getDouble(ItemDescontoKeys.PORCENTAGEM_SOLICITADO_MAO_OBRA));

		if(item.has(ItemDescontoKeys.PORCENTAGEM_APROVADO_MAO_OBRA)) {
			setTaxaAprovadoMaoObra(item.getDouble(ItemDescontoKeys.PORCENTAGEM_APROVADO_MAO_OBRA));
		}

		if(!item.has(ItemDescontoKeys.VALOR_SOLICITADO_MAO_OBRA)) {
    		throw new JSONException("Missing key: \"" + ItemDescontoKeys.VALOR_SOLICITADO_MAO_OBRA + "\".");
		}
		setValorSolicitadoMaoObra(item.getDouble(ItemDescontoKeys.VALOR_SOLICITADO_MAO_OBRA));

		if(item.has(ItemDescontoKeys.VALOR_APROVADO_MAO_OBRA)) {
			setValorAprovadoMaoObra(item.getDouble(ItemDescontoKeys.VALOR_APROVADO_MAO_OBRA));
		}

		// Aprovado arrives as an integer flag. A value of 1 gives true, and any other integer such
		// as 0 or 2 gives false. An absent key leaves false. toJson writes it back as 1 or 0, so a
		// JSON round trip keeps the value.
		if(item.has(ItemDescontoKeys.APROVADO)) {
			setAprovado(item.getInt(ItemDescontoKeys.APROVADO) == 1);
		}

		if(!item.has(ItemDescontoKeys.DATA_HORA)) {
    		throw new JSONException("Missing key: \"" + ItemDescontoKeys.DATA_HORA + "\".");
		}
		setDataHora(item.getString(ItemDescontoKeys.DATA_HORA));

		if(!item.has(ItemDescontoKeys.NOME_CLIENTE)) {
    		throw new JSONException("Missing key: \"" + ItemDescontoKeys.NOME_CLIENTE + "\".");
		}
		setNomeCliente(item.getString(ItemDescontoKeys.NOME_CLIENTE));

		if(!item.has(ItemDescontoKeys.CODIGO_OS)) {
    		throw new JSONException("Missing key: \"" + ItemDescontoKeys.CODIGO_OS + "\".");
		}
		setCodigoOs(item.getString(ItemDescontoKeys.CODIGO_OS));

		if(!item.has(ItemDescontoKeys.PLACA)) {
    		throw new JSONException("Missing key: \"" + ItemDescontoKeys.PLACA + "\".");
		}
		setPlaca(item.getString(ItemDescontoKeys.PLACA));

		if(!item.has(ItemDescontoKeys.VEICULO)) {
    		throw new JSONException("Missing key: \"" + ItemDescontoKeys.VEICULO + "\".");
		}
		setVeiculo(item.getString(ItemDescontoKeys.VEICULO));

		if(!item.has(ItemDescontoKeys.NOME_CONSULTOR)) {
    		throw new JSONException("Missing key: \"" + ItemDescontoKeys.NOME_CONSULTOR + "\".");
		}
		setNomeConsultor(item.getString(ItemDescontoKeys.NOME_CONSULTOR));

		if(!item.has(ItemDescontoKeys.VALOR_TOTAL_MAO_DE_OBRA)) {
    		throw new JSONException("Missing key: \"" + ItemDescontoKeys.VALOR_TOTAL_MAO_DE_OBRA + "\".");
		}
		setValorTotalMaoDeObra(item.getDouble(ItemDescontoKeys.VALOR_TOTAL_MAO_DE_OBRA));

		if(!item.has(ItemDescontoKeys.VALOR_TOTAL_PECAS)) {
    		throw new JSONException("Missing key: \"" + ItemDescontoKeys.VALOR_TOTAL_PECAS + "\".");
		}
		setValorTotalPecas(item.getDouble(ItemDescontoKeys.VALOR_TOTAL_PECAS));
	}

	/**
	 * Rebuilds an instance from a Parcel filled by writeToParcel. Each read must sit at the same
	 * position as its write, so a new field has to be inserted at the same place in both methods.
	 */
	public ItemDesconto(Parcel in) {
		super();
		codigoAprovacao = in.readString();
		observacaoIda = in.readString();
		observacaoVolta = in.readString();
		porcentagemSolicitadoPeca = in.readDouble();
		porcentagemAprovadoPeca = in.readDouble();
		valorSolicitadoPeca = in.readDouble();
		valorAprovadoPeca = in.readDouble();
		porcentagemSolicitadoMaoObra = in.readDouble();
		porcentagemAprovadoMaoObra = in.readDouble();
		valorSolicitadoMaoObra = in.readDouble();
		valorAprovadoMaoObra = in.readDouble();
		// The boolean was written as one byte; any nonzero byte reads back as true.
		aprovado = in.readByte() != 0;

		dataHora = in.readString();
		nomeCliente = in.readString();
		codigoOs = in.readString();
		placa = in.readString();
		veiculo = in.readString();
		nomeConsultor = in.readString();
		// Totals are read Pecas first, then MaoDeObra, to match writeToParcel rather than the
		// field declaration order. Both are doubles, so swapping the two reads would silently
		// exchange the values instead of failing.
		valorTotalPecas = in.readDouble();
		valorTotalMaoDeObra = in.readDouble();

	}

	@Override
	public int describeContents() {
		// Returns 0 because no field is a file descriptor.
		return 0;
	}

	/**
	 * Writes all twenty fields in the fixed order that the Parcel constructor reads back one for
	 * one; flags is not consulted.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(codigoAprovacao);
		dest.writeString(observacaoIda);
		dest.writeString(observacaoVolta);
		dest.writeDouble(porcentagemSolicitadoPeca);
		dest.writeDouble(porcentagemAprovadoPeca);
		dest.writeDouble(valorSolicitadoPeca);
		dest.writeDouble(valorAprovadoPeca);
		dest.writeDouble(porcentagemSolicitadoMaoObra);
		dest.writeDouble(porcentagemAprovadoMaoObra);
		dest.writeDouble(valorSolicitadoMaoObra);
		dest.writeDouble(valorAprovadoMaoObra);
		// Parcel has no named boolean slot here, so the flag goes out as a single byte of 1 or 0.
		dest.writeByte((byte) (aprovado ? 1 : 0));
		dest.writeString(dataHora);
		dest.writeString(nomeCliente);
		dest.writeString(codigoOs);
		dest.writeString(placa);
		dest.writeString(veiculo);
		dest.writeString(nomeConsultor);
		dest.writeDouble(valorTotalPecas);
		dest.writeDouble(valorTotalMaoDeObra);
	}

	/**
	 * Android finds this public static field by the name CREATOR when it rebuilds instances from a
	 * Parcel, for example from an Intent extra or a Bundle. newArray only allocates an array of
	 * nulls of the requested size.
	 */
	public static final Parcelable.Creator<ItemDesconto> CREATOR = new Parcelable.Creator<ItemDesconto>() {

		@Override
		public ItemDesconto createFromParcel(Parcel in) {
			return new ItemDesconto(in);
		}

		@Override
		public ItemDesconto[] newArray(int size) {
			return new ItemDesconto[size];
		}
	};

	public String getObservacaoIda() {
		return observacaoIda;
	}

	public void setObservacaoIda(String observacaoIda) {
		this.observacaoIda = observacaoIda;
	}

	public String getObservacaoVolta() {
		return observacaoVolta;
	}

	public void setObservacaoVolta(String observacaoVolta) {
		this.observacaoVolta = observacaoVolta;
	}

	/**
	 * Returns the same field as getPorcentagemSolicitadoPeca. The JSON constructor fills the
	 * percentages through the Taxa setters.
	 */
	public double getTaxaSolicitadoPeca() {
		return porcentagemSolicitadoPeca;
	}

	public void setTaxaSolicitadoPeca(double taxaSolicitadoPeca) {
		this.porcentagemSolicitadoPeca = taxaSolicitadoPeca;
	}

	public double getTaxaAprovadoPeca() {
		return porcentagemAprovadoPeca;
	}

	public void setTaxaAprovadoPeca(double taxaAprovadoPeca) {
		this.porcentagemAprovadoPeca = taxaAprovadoPeca;
	}

	public double getValorSolicitadoPeca() {
		return valorSolicitadoPeca;
	}

	public void setValorSolicitadoPeca(double valorSolicitadoPeca) {
		this.valorSolicitadoPeca = valorSolicitadoPeca;
	}

	public double getValorAprovadoPeca() {
		return valorAprovadoPeca;
	}

	public void setValorAprovadoPeca(double valorAprovadoPeca) {
		this.valorAprovadoPeca = valorAprovadoPeca;
	}

	public double getTaxaSolicitadoMaoObra() {
		return porcentagemSolicitadoMaoObra;
	}

	public void setTaxaSolicitadoMaoObra(double taxaSolicitadoMaoObra) {
		this.porcentagemSolicitadoMaoObra = taxaSolicitadoMaoObra;
	}

	public double getTaxaAprovadoMaoObra() {
		return porcentagemAprovadoMaoObra;
	}

	public void setTaxaAprovadoMaoObra(double taxaAprovadoMaoObra) {
		this.porcentagemAprovadoMaoObra = taxaAprovadoMaoObra;
	}

	public double getValorSolicitadoMaoObra() {
		return valorSolicitadoMaoObra;
	}

	public void setValorSolicitadoMaoObra(double valorSolicitadoMaoObra) {
		this.valorSolicitadoMaoObra = valorSolicitadoMaoObra;
	}

	public double getValorAprovadoMaoObra() {
		return valorAprovadoMaoObra;
	}

	public void setValorAprovadoMaoObra(double valorAprovadoMaoObra) {
		this.valorAprovadoMaoObra = valorAprovadoMaoObra;
	}

	public boolean isAprovado() {
		return aprovado;
	}

	public void setAprovado(boolean aprovado) {
		this.aprovado = aprovado;
	}

	public String getDataHora() {
		return dataHora;
	}

	public void setDataHora(String dataHora) {
		this.dataHora = dataHora;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public String getCodigoOs() {
		return codigoOs;
	}

	public void setCodigoOs(String codigoOs) {
		this.codigoOs = codigoOs;
	}

	public String getPlaca() {
		return placa;
	}

	public void setPlaca(String placa) {
		this.placa = placa;
	}

	public String getVeiculo() {
		return veiculo;
	}

	public void setVeiculo(String veiculo) {
		this.veiculo = veiculo;
	}

	public String getNomeConsultor() {
		return nomeConsultor;
	}

	public void setNomeConsultor(String nomeConsultor) {
		this.nomeConsultor = nomeConsultor;
	}

	public String getCodigoAprovacao() {
		return codigoAprovacao;
	}

	public void setCodigoAprovacao(String codigoAprovacao) {
		this.codigoAprovacao = codigoAprovacao;
	}

	/**
	 * Same field as getTaxaSolicitadoPeca, so a value set under either name is seen under both.
	 * The three Porcentagem pairs below are likewise aliases of the matching Taxa accessors.
	 */
	public double getPorcentagemSolicitadoPeca() {
		return porcentagemSolicitadoPeca;
	}

	public void setPorcentagemSolicitadoPeca(double porcentagemSolicitadoPeca) {
		this.porcentagemSolicitadoPeca = porcentagemSolicitadoPeca;
	}

	public double getPorcentagemAprovadoPeca() {
		return porcentagemAprovadoPeca;
	}

	public void setPorcentagemAprovadoPeca(double porcentagemAprovadoPeca) {
		this.porcentagemAprovadoPeca = porcentagemAprovadoPeca;
	}

	public double getPorcentagemSolicitadoMaoObra() {
		return porcentagemSolicitadoMaoObra;
	}

	public void setPorcentagemSolicitadoMaoObra(double porcentagemSolicitadoMaoObra) {
		this.porcentagemSolicitadoMaoObra = porcentagemSolicitadoMaoObra;
	}

	public double getPorcentagemAprovadoMaoObra() {
		return porcentagemAprovadoMaoObra;
	}

	public void setPorcentagemAprovadoMaoObra(double porcentagemAprovadoMaoObra) {
		this.porcentagemAprovadoMaoObra = porcentagemAprovadoMaoObra;
	}

	public double getValorTotalMaoDeObra() {
		return valorTotalMaoDeObra;
	}

	public void setValorTotalMaoDeObra(double valorTotalMaoDeObra) {
		this.valorTotalMaoDeObra = valorTotalMaoDeObra;
	}

	public double getValorTotalPecas() {
		return valorTotalPecas;
	}

	public void setValorTotalPecas(double valorTotalPecas) {
		this.valorTotalPecas = valorTotalPecas;
	}

	/**
	 * Lists all twenty fields under their Java names, not their JSON keys.
	 */
	@Override
	public String toString() {
		return "ItemDesconto [codigoAprovacao=" + codigoAprovacao + ", observacaoIda=" + observacaoIda + ", observacaoVolta=" + observacaoVolta + ", porcentagemSolicitadoPeca=" + porcentagemSolicitadoPeca + ", porcentagemAprovadoPeca=" + porcentagemAprovadoPeca + ", valorSolicitadoPeca=" + valorSolicitadoPeca + ", valorAprovadoPeca=" + valorAprovadoPeca + ", porcentagemSolicitadoMaoObra=" + porcentagemSolicitadoMaoObra + ", porcentagemAprovadoMaoObra=" + porcentagemAprovadoMaoObra + ", valorSolicitadoMaoObra=" + valorSolicitadoMaoObra + ", valorAprovadoMaoObra=" + valorAprovadoMaoObra + ", aprovado=" + aprovado + ", dataHora=" + dataHora + ", nomeCliente=" + nomeCliente + ", codigoOs=" + codigoOs + ", placa=" + placa + ", veiculo=" + veiculo + ", nomeConsultor=" + nomeConsultor + ", valorTotalMaoDeObra=" + valorTotalMaoDeObra + ", valorTotalPecas=" + valorTotalPecas + "]";
	}

	/**
	 * Builds a new JSONObject that holds every field under its ItemDescontoKeys name. Doubles go
	 * in as numbers and aprovado as 1 or 0, which is the form the JSON constructor reads back.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject item = new JSONObject();
		item.put(ItemDescontoKeys.CODIGO_APROVACAO, codigoAprovacao);
		item.put(ItemDescontoKeys.OBSERVACAO_IDA, observacaoIda);
		item.put(ItemDescontoKeys.OBSERVACAO_VOLTA, observacaoVolta);
		item.put(ItemDescontoKeys.PORCENTAGEM_SOLICITADO_PECA, porcentagemSolicitadoPeca);
		item.put(ItemDescontoKeys.PORCENTAGEM_APROVADO_PECA, porcentagemAprovadoPeca);
		item.put(ItemDescontoKeys.VALOR_SOLICITADO_PECA, valorSolicitadoPeca);
		item.put(ItemDescontoKeys.VALOR_APROVADO_PECA, valorAprovadoPeca);
		item.put(ItemDescontoKeys.PORCENTAGEM_SOLICITADO_MAO_OBRA, porcentagemSolicitadoMaoObra);
		item.put(ItemDescontoKeys.PORCENTAGEM_APROVADO_MAO_OBRA, porcentagemAprovadoMaoObra);
		item.put(ItemDescontoKeys.VALOR_SOLICITADO_MAO_OBRA, valorSolicitadoMaoObra);
		item.put(ItemDescontoKeys.VALOR_APROVADO_MAO_OBRA, valorAprovadoMaoObra);
		item.put(ItemDescontoKeys.APROVADO, aprovado ? 1 : 0);
		item.put(ItemDescontoKeys.DATA_HORA, dataHora);
		item.put(ItemDescontoKeys.NOME_CLIENTE, nomeCliente);
		item.put(ItemDescontoKeys.CODIGO_OS, codigoOs);
		item.put(ItemDescontoKeys.PLACA, placa);
		item.put(ItemDescontoKeys.VEICULO, veiculo);
		item.put(ItemDescontoKeys.NOME_CONSULTOR, nomeConsultor);
		item.put(ItemDescontoKeys.VALOR_TOTAL_PECAS, valorTotalPecas);
		item.put(ItemDescontoKeys.VALOR_TOTAL_MAO_DE_OBRA, valorTotalMaoDeObra);
		return item;
	}
}
