package linx.lib.model.oficina.veiculo;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Veiculo utilizado para fazer check-in
 *
 */
public class VeiculoCheckin implements Parcelable
{
	private String placa;
	private Date dataVenda;
	private int anoModelo;
	private String descModelo;
	private String nomeCliente;
	private String chassi;
	private String codigoModelo;
	private int anoFabricacao;
	private Date dataUltServico;
	private String tipoCombustivel;
	private String tipoRevisao;
	private String corExterna;
	private int quilometragem;
	private String descUltServico;
	/**
	 * Each instance owns its own SimpleDateFormat, which is not safe to share between threads.
	 * Dates are read and written as dd/MM/yyyy in the default time zone, so "05/03/2021" becomes
	 * midnight of 5 March 2021 and formats back to the same text. Parsing is lenient by default,
	 * so "31/02/2021" rolls over to 3 March 2021.
	 */
	private DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
	private int codigoCliente;

	/**
	 * @param chassi Chassi do veiculo
	 * @param anoFabricacao Ano de fabricacao
	 * @param anoModelo Ano do modelo
	 * @param dataVenda Data da venda
	 * @param codigoModelo Codigo do modelo
	 * @param descModelo Descricao do modelo
	 * @param quilometragem Quilometragem inicial
	 * @param placa Placa do veiculo
	 * @param codigoCliente Codigo do cliente
	 * @param corExterna Cor externa do veiculo
	 * @param tipoCombustivel Tipo de combustivel
	 * @param nomeCliente Nome do cliente
	 */
	public VeiculoCheckin(String chassi, int anoFabricacao, int anoModelo,
			Date dataVenda, String codigoModelo, String descModelo,
			int quilometragem, String placa, int codigoCliente,
			String corExterna, String tipoCombustivel, String nomeCliente) {
		// This constructor leaves dataUltServico, tipoRevisao and descUltServico null.
		// toJsonObject writes those as empty values.
		this.chassi = chassi;
		this.anoFabricacao = anoFabricacao;
		this.anoModelo = anoModelo;
		this.dataVenda = dataVenda;
		this.codigoModelo = codigoModelo;
		this.descModelo = descModelo;
		this.quilometragem = quilometragem;
		this.placa = placa;
		this.setCodigoCliente(codigoCliente);
		this.corExterna = corExterna;
		this.tipoCombustivel = tipoCombustivel;
		this.nomeCliente = nomeCliente;
		this.formatter = new SimpleDateFormat("dd/MM/yyyy");
	}

	/**
	 * @param chassi Chassi do veiculo
	 * @param anoFabricacao Ano de fabricacao
	 * @param anoModelo Ano do modelo
	 * @param dataVenda Data da venda
	 * @param descModelo Descricao do modelo
	 * @param quilometragem Quilometragem inicial
	 * @param placa Placa do veiculo
	 * @param codigoModelo Codigo do modelo
	 * @param nomeCliente Nome do cliente
	 */
	public VeiculoCheckin(String chassi, int anoFabricacao, int anoModelo,
			Date dataVenda, String descModelo, Integer quilometragem,
			String placa, String codigoModelo, String nomeCliente) {
		this.chassi = chassi;
		this.anoFabricacao = anoFabricacao;
		this.anoModelo = anoModelo;
		this.dataVenda = dataVenda;
		this.codigoModelo = codigoModelo;
		this.descModelo = descModelo;
		// The Integer is unboxed here, so passing null throws NullPointerException. codigoCliente
		// is not set by this constructor and stays 0.
		this.quilometragem = quilometragem;
		this.placa = placa;
		this.nomeCliente = nomeCliente;
	}

	/**
	 * @param placa Placa do veiculo
	 * @param dataVenda Data da venda
	 * @param anoModelo Ano do modelo
	 * @param descModelo Descricao do modelo
	 * @param chassi Chassi do veiculo
	 * @param codigoModelo Codigo do modelo
	 * @param anoFabricacao Ano de fabricacao
	 * @param dataUltServico Data do ultimo servico
	 * @param tipoCombustivel Tipo de combustivel
	 * @param tipoRevisao Tipo da revisao
	 * @param corExterna Cor externa do veiculo
	 * @param quilometragem Quilometragem inicial
	 * @param descUltServico Descricao do ultimo servico
	 * @param codigoCliente Codigo do cliente
	 */
	public VeiculoCheckin(String placa, Date dataVenda, int anoModelo,
			String descModelo, String chassi, String codigoModelo,
			int anoFabricacao, Date dataUltServico, String tipoCombustivel,
			String tipoRevisao, String corExterna, int quilometragem,
			String descUltServico, int codigoCliente)

	{
		this.placa = placa;
		this.dataVenda = dataVenda;
		this.anoModelo = anoModelo;
		this.descModelo = descModelo;
		this.chassi = chassi;
		this.codigoModelo = codigoModelo;
		this.anoFabricacao = anoFabricacao;
		this.dataUltServico = dataUltServico;
		this.tipoCombustivel = tipoCombustivel;
		this.tipoRevisao = tipoRevisao;
		this.corExterna = corExterna;
		this.quilometragem = quilometragem;
		this.descUltServico = descUltServico;
		this.codigoCliente = codigoCliente;
	}

	/**
	 * @param placa Placa do veiculo
	 * @param dataVenda Data da venda
	 * @param anoModelo Ano do modelo
	 * @param descModelo Descricao do modelo
	 * @param chassi Chassi do veiculo
	 * @param codigoModelo Codigo do modelo
	 * @param anoFabricacao Ano de fabricacao
	 * @param quilometragem Quilometragem inicial
	 * @param codigoCliente Codigo do cliente
	 */
	public VeiculoCheckin(String placa, Date dataVenda, int anoModelo,
			String descModelo, String chassi, String codigoModelo,
			int anoFabricacao, int quilometragem, int codigoCliente) {
		// tipoCombustivel, tipoRevisao, corExterna, nomeCliente and both service fields stay null
		// here. toJsonObject writes them as "".
		this.placa = placa;
		this.dataVenda = dataVenda;
		this.anoModelo = anoModelo;
		this.descModelo = descModelo;
		this.chassi = chassi;
		this.codigoModelo = codigoModelo;
		this.anoFabricacao = anoFabricacao;
		this.quilometragem = quilometragem;
		this.codigoCliente = codigoCliente;
	}

	/**
	 * Cria um objeto vazio
	 */
	public VeiculoCheckin() {
	}

	/**
	 * Construtor que parte da análise dos dados em JSON
	 * @param json JSONObject com os dados do veiculo
	 * @throws JSONException
	 * @throws ParseException
	 */
	public VeiculoCheckin(JSONObject json) throws JSONException,
			ParseException {

		// Every key checked below must be present, even with an empty value, or a JSONException
		// naming that key is thrown. Checks run in this order, so the first missing key is the one
		// reported. TipoRevisao is neither required nor read, so tipoRevisao stays null after this
		// constructor.
		if (!json.has(VeiculoCheckinKeys.PLACA))
			throw new JSONException("Missing key:\""
					+ VeiculoCheckinKeys.PLACA + "\".");
		this.setPlaca(json.getString(VeiculoCheckinKeys.PLACA));

		if (!json.has(VeiculoCheckinKeys.DATA_VENDA))
			throw new JSONException("Missing key:\""
					+ VeiculoCheckinKeys.DATA_VENDA + "\".");
		// An empty DataVenda becomes null. Any other text must match dd/MM/yyyy or ParseException
		// is thrown.
		this.setDataVenda(json.getString(VeiculoCheckinKeys.DATA_VENDA));

		if (!json.has(VeiculoCheckinKeys.ANO_MODELO))
			throw new JSONException("Missing key:\""
					+ VeiculoCheckinKeys.ANO_MODELO + "\".");
		// getInt throws JSONException when the value cannot be read as a number.
		this.setAnoModelo(json.getInt(VeiculoCheckinKeys.ANO_MODELO));

		if (!json.has(VeiculoCheckinKeys.DESC_MODELO))
			throw new JSONException("Missing key:\""
					+ VeiculoCheckinKeys.DESC_MODELO);
		this.setDescModelo(json.getString(VeiculoCheckinKeys.DESC_MODELO));

		if (!json.has(VeiculoCheckinKeys.CHASSI))
			throw new JSONException("Missing key:\""
					+ VeiculoCheckinKeys.CHASSI + "\".");
		this.setChassi(json.getString(VeiculoCheckinKeys.CHASSI));

		if (!json.has(VeiculoCheckinKeys.CODIGO_MODELO))
			throw new JSONException("Missing Key:\""
					+ VeiculoCheckinKeys.CODIGO_MODELO + "\".");
		this.setCodigoModelo(json.getString(VeiculoCheckinKeys.CODIGO_MODELO));

		if (!json.has(VeiculoCheckinKeys.ANO_FABRICACAO))
			throw new JSONException("Missing key:\""
					+ VeiculoCheckinKeys.ANO_FABRICACAO);
		this.setAnoFabricacao(json.getInt(VeiculoCheckinKeys.ANO_FABRICACAO));

		if (!json.has(VeiculoCheckinKeys.DATA_ULT_SERVICO))
			throw new JSONException("Missing key:\""
					+ VeiculoCheckinKeys.DATA_ULT_SERVICO);
		// The key is still required, but an empty value leaves dataUltServico null.
		// setDataUltServico would throw ParseException on "", hence this check.
		if (!json.getString(VeiculoCheckinKeys.DATA_ULT_SERVICO).isEmpty())
			this.setDataUltServico(json
					.getString(VeiculoCheckinKeys.DATA_ULT_SERVICO));

		if (!json.has(VeiculoCheckinKeys.TIPO_COMBUSTIVEL))
			throw new JSONException("Missing key:\""
					+ VeiculoCheckinKeys.TIPO_COMBUSTIVEL + "\".");
		this.setTipoCombustivel(json
				.getString(VeiculoCheckinKeys.TIPO_COMBUSTIVEL));

		if (!json.has(VeiculoCheckinKeys.QUILOMETRAGEM))
			throw new JSONException("Missing key:\""
					+ VeiculoCheckinKeys.QUILOMETRAGEM);
		this.setQuilometragem(json.getInt(VeiculoCheckinKeys.QUILOMETRAGEM));

		if (!json.has(VeiculoCheckinKeys.DESC_ULT_SERVICO))
			throw new JSONException("Missing key:\""
					+ VeiculoCheckinKeys.DESC_ULT_SERVICO + "\".");
		this.setDescUltServico(json
				.getString(VeiculoCheckinKeys.DESC_ULT_SERVICO));

		if (!json.has(VeiculoCheckinKeys.CODIGO_CLIENTE))
			throw new JSONException("Missing key:\""
					+ VeiculoCheckinKeys.CODIGO_CLIENTE + "\".");
		this.setCodigoCliente(json.getInt(VeiculoCheckinKeys.CODIGO_CLIENTE));

		if (!json.has(VeiculoCheckinKeys.NOME_CLIENTE))
			throw new JSONException("Missing key:\""
					+ VeiculoCheckinKeys.NOME_CLIENTE + "\".");
		this.setNomeCliente(json.getString(VeiculoCheckinKeys.NOME_CLIENTE));

		if (!json.has(VeiculoCheckinKeys.COR_EXTERNA))
			throw new JSONException("Missing key:\""
					+ VeiculoCheckinKeys.COR_EXTERNA + "\".");
		this.setCorExterna(json.getString(VeiculoCheckinKeys.COR_EXTERNA));

	}

	/**
	 * Encapsulamento da variavel placa
	 * 
	 * @return Placa
	 */
	public String getPlaca() {
		return placa;
	}

	/**
	 * Encapsulamento da variavel placa
	 * 
	 * @param placa
	 *            Placa
	 */
	public void setPlaca(String placa) {
		this.placa = placa;
	}

	/**
	 * Encapsulamento da variavel nomeCliente
	 * 
	 * @return nomeCliente
	 */
	public String getNomeCliente() {
		return nomeCliente;
	}

	/**
	 * Encapsulamento da variavel nomeCliente
	 * 
	 * @param nomeCliente
	 *            nomeCliente
	 */
	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	/**
	 * Encapsulamento da variavel dataVenda
	 * 
	 * @return dataVenda
	 */
	public Date getDataVenda() {
		return dataVenda;
	}

	/**
	 * Encapsulamento da variavel dataVenda
	 * 
	 * @param data
	 *            dataVenda no formato dd/MM/yyyy
	 * @throws ParseException
	 */
	public void setDataVenda(String data) throws ParseException {
		// An empty string maps to null, the inverse of toJsonObject writing "" for a null date. A
		// null argument throws NullPointerException at isEmpty.
		if (data.isEmpty())
			this.dataVenda = null;
		else
			this.dataVenda = formatter.parse(data);
	}

	/**
	 * Encapsulamento da variavel anoModelo
	 * 
	 * @return anoModelo
	 */
	public int getAnoModelo() {
		return anoModelo;
	}

	/**
	 * Encapsulamento da variavel anoModelo
	 * 
	 * @param anoModelo
	 *            anoModelo
	 */
	public void setAnoModelo(int anoModelo) {
		this.anoModelo = anoModelo;
	}

	/**
	 * Encapsulamento da variavel descModelo
	 * 
	 * @return Descricao do modelo
	 */
	public String getDescModelo() {
		return descModelo;
	}

	/** Encapsulamento da variavel descModelo
	 * @param descModelo Descricao do modelo
	 */
	public void setDescModelo(String descModelo) {
		this.descModelo = descModelo;
	}

	/**
	 * Encapsulamento da variavel chassi
	 * 
	 * @return chassi
	 */
	public String getChassi() {
		return chassi;
	}

	/** Encapsulamento da variavel chassi
	 * @param chassi Identificacao do veiculo
	 */
	public void setChassi(String chassi) {
		this.chassi = chassi;
	}

	/**
	 * Encapsulamento da variavel codigoModelo
	 * 
	 * @return codigoModelo
	 */
	public String getCodigoModelo() {
		return codigoModelo;
	}

	/** Encapsulamento da variavel codigoModelo
	 * @param codigoModelo Codigo do modelo
	 */
	public void setCodigoModelo(String codigoModelo) {
		this.codigoModelo = codigoModelo;
	}

	/**
	 * Encapsulamento da variavel anoFabricacao
	 * 
	 * @return anoFabricacao
	 */
	public int getAnoFabricacao() {
		return anoFabricacao;
	}

	/**
	 * Encapsulamento da variavel anoFabricacao
	 * 
	 * @param anoFabricacao
	 *            anoFabricacao
	 */
	public void setAnoFabricacao(int anoFabricacao) {
		this.anoFabricacao = anoFabricacao;
	}

	/**
	 * Encapsulamento da variavel dataUltServico
	 * 
	 * @return dataUltServico
	 */
	public Date getDataUltServico() {
		return dataUltServico;
	}

	/**
	 * Encapsulamento da variavel dataUltServico
	 * 
	 * @param data
	 *            dataUltServico no formato dd/MM/yyyy
	 * @throws ParseException
	 */
	public void setDataUltServico(String data) throws ParseException {
		// Unlike setDataVenda, there is no empty-string case here: "" throws ParseException, so
		// callers must check first.
		this.dataUltServico = formatter.parse(data);
	}

	/**
	 * Encapsulamento da variável tipoCombustivel
	 * @return tipo do combustivel
	 */
	public String getTipoCombustivel() {
		return tipoCombustivel;
	}

	/**
	 * Encapsulamento da variável tipoCombustivel
	 * @param tipoCombustivel tipoCombustivel
	 */
	public void setTipoCombustivel(String tipoCombustivel) {
		this.tipoCombustivel = tipoCombustivel;
	}

	/**
	 * Encapsulamento da variável tipoRevisao
	 * @return tipo da revisao
	 */
	public String getTipoRevisao() {
		return tipoRevisao;
	}

	/**
	 * Encapsulamento da variável tipoRevisao
	 * @param tipoRevisao revisao
	 */
	public void setTipoRevisao(String tipoRevisao) {
		this.tipoRevisao = tipoRevisao;
	}

	/**
	 * Encapsulamento da variável corExterna
	 * @return cor da parte externa do veiculo
	 */
	public String getCorExterna() {
		return corExterna;
	}

	/**
	 * Encapsulamento da variavel corExterna
	 * @param corExterna cor da parte externa do veiculo
	 */
	public void setCorExterna(String corExterna) {
		this.corExterna = corExterna;
	}

	/**
	 * Encapsulamento da variavel quilometragem
	 * 
	 * @return quilometragem
	 */
	public int getQuilometragem() {
		return quilometragem;
	}

	/**
	 * Encapsulamento da variavel quilometragem
	 * 
	 * @param quilometragem
	 *            quilometragem
	 */
	public void setQuilometragem(int quilometragem) {
		this.quilometragem = quilometragem;
	}

	/**
	 * Encapsulamento da variavel descUltServico
	 * 
	 * @return descUltServico
	 */
	public String getDescUltServico() {
		return descUltServico;
	}

	/**
	 * Encapsulamento da variavel descUltServico
	 * 
	 * @param descUltServico
	 *            descUltServico
	 */
	public void setDescUltServico(String descUltServico) {
		this.descUltServico = descUltServico;
	}

	/**
	 * Encaspsulamento da variavel codigoCliente
	 * @return codigoCliente codigoCliente
	 */
	public int getCodigoCliente() {
		return codigoCliente;
	}

	/**
	 * Encaspsulamento da variavel codigoCliente
	 * @param codigoCliente codigoCliente
	 */
	public void setCodigoCliente(int codigoCliente) {
		this.codigoCliente = codigoCliente;
	}

	/**
	 * 0 means the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Fields must be read in exactly the order writeToParcel writes them. A null dataVenda or
	 * dataUltServico is read back as null. formatter comes from its field initializer.
	 */
	protected VeiculoCheckin(Parcel in) {
		placa = in.readString();
		nomeCliente = in.readString();
		anoModelo = in.readInt();
		descModelo = in.readString();
		chassi = in.readString();
		codigoModelo = in.readString();
		anoFabricacao = in.readInt();
		tipoCombustivel = in.readString();
		tipoRevisao = in.readString();
		corExterna = in.readString();
		quilometragem = in.readInt();
		descUltServico = in.readString();
		codigoCliente = in.readInt();
		dataVenda = (Date) in.readSerializable();
		dataUltServico = (Date) in.readSerializable();
	}

	/**
	 * Adding a field means writing it here and reading it at the same position in
	 * VeiculoCheckin(Parcel).
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Mesma ordem lida pelo construtor VeiculoCheckin(Parcel)
		dest.writeString(placa);
		dest.writeString(nomeCliente);
		dest.writeInt(anoModelo);
		dest.writeString(descModelo);
		dest.writeString(chassi);
		dest.writeString(codigoModelo);
		dest.writeInt(anoFabricacao);
		dest.writeString(tipoCombustivel);
		dest.writeString(tipoRevisao);
		dest.writeString(corExterna);
		dest.writeInt(quilometragem);
		dest.writeString(descUltServico);
		dest.writeInt(codigoCliente);
		dest.writeSerializable(dataVenda);
		dest.writeSerializable(dataUltServico);
	}

	/**
	 * Android looks up this public static final CREATOR field to rebuild instances from a Parcel.
	 */
	public static final Creator<VeiculoCheckin> CREATOR = new Creator<VeiculoCheckin>() {
		public VeiculoCheckin createFromParcel(Parcel in) {
			return new VeiculoCheckin(in);
		}

		public VeiculoCheckin[] newArray(int size) {
			return new VeiculoCheckin[size];
		}
	};

	/**
	 * Null strings are written as "" so that every key stays present, which the JSON constructor
	 * requires. DataVenda goes through the formatter, so a date parsed from "05/03/2021" is
	 * written back as "05/03/2021". Int fields are always written, 0 if never set.
	 */
	public JSONObject toJsonObject() throws JSONException {
		final JSONObject obj = new JSONObject();
		obj.put(VeiculoCheckinKeys.CODIGO_CLIENTE, this.codigoCliente);
		obj.put(VeiculoCheckinKeys.PLACA, this.placa == null ? "" : this.placa);
		obj.put(VeiculoCheckinKeys.DATA_VENDA,
				this.dataVenda == null ? "" : formatter.format(dataVenda));
		obj.put(VeiculoCheckinKeys.ANO_MODELO, this.anoModelo);
		obj.put(VeiculoCheckinKeys.DESC_MODELO,
				this.descModelo == null ? "" : this.descModelo);
		obj.put(VeiculoCheckinKeys.NOME_CLIENTE,
				this.nomeCliente == null ? "" : this.nomeCliente);
		obj.put(VeiculoCheckinKeys.CHASSI,
				this.chassi == null ? "" : this.chassi);
		obj.put(VeiculoCheckinKeys.CODIGO_MODELO,
				this.codigoModelo == null ? "" : this.codigoModelo);
		obj.put(VeiculoCheckinKeys.ANO_FABRICACAO, this.anoFabricacao);
		obj.put(VeiculoCheckinKeys.DATA_ULT_SERVICO,
				this.dataUltServico == null ? "" : formatter
						.format(this.dataUltServico));
		obj.put(VeiculoCheckinKeys.TIPO_COMBUSTIVEL,
				this.tipoCombustivel == null ? "" : this.tipoCombustivel);
		obj.put(VeiculoCheckinKeys.TIPO_REVISAO,
				this.tipoRevisao == null ? "" : this.tipoRevisao);
		obj.put(VeiculoCheckinKeys.COR_EXTERNA,
				this.corExterna == null ? "" : this.corExterna);
		obj.put(VeiculoCheckinKeys.QUILOMETRAGEM, this.quilometragem);
		obj.put(VeiculoCheckinKeys.DESC_ULT_SERVICO,
				this.descUltServico == null ? "" : this.descUltServico);

		return obj;
	}

	@Override
	public String toString() {
		return "VeiculoCheckin [placa=" + placa + ", dataVenda=" + dataVenda
				+ ", anoModelo=" + anoModelo + ", descModelo=" + descModelo
				+ ", nomeCliente=" + nomeCliente + ", chassi=" + chassi
				+ ", codigoModelo=" + codigoModelo + ", anoFabricacao="
				+ anoFabricacao + ", dataUltServico=" + dataUltServico
				+ ", tipoCombustivel=" + tipoCombustivel + ", tipoRevisao="
				+ tipoRevisao + ", corExterna=" + corExterna
				+ ", quilometragem=" + quilometragem + ", descUltServico="
				+ descUltServico + ", formatter=" + formatter + "]";

	}

	/**
	 * These strings are the JSON field names, used both by the parsing constructor and by
	 * toJsonObject. Renaming one changes what is read and written.
	 */
	private static class VeiculoCheckinKeys {
		private static final String PLACA = "Placa";
		private static final String DATA_VENDA = "DataVenda";
		private static final String ANO_MODELO = "AnoModelo";
		private static final String DESC_MODELO = "DescricaoModelo";
		private static final String CHASSI = "Chassi";
		private static final String CODIGO_MODELO = "CodigoModelo";
		private static final String ANO_FABRICACAO = "AnoFabricacao";
		private static final String DATA_ULT_SERVICO = "DataUltServico";
		private static final String TIPO_COMBUSTIVEL = "TipoCombustivel";
		private static final String TIPO_REVISAO = "TipoRevisao";
		private static final String COR_EXTERNA = "CorExterna";
		private static final String QUILOMETRAGEM = "Quilometragem";
		private static final String DESC_ULT_SERVICO = "DescricaoUltimoServico";
		private static final String CODIGO_CLIENTE = "CodigoCliente";
		private static final String NOME_CLIENTE = "NomeCliente";
	}
}
