/*
 * Holds one lead record of 31 fields and moves it between three forms: a JSON object read field by
 * field by the JSONObject constructor, a JSON object built back by toJsonObject, and an Android
 * Parcel written by writeToParcel and read back by the Parcel constructor through CREATOR. Both
 * JSON directions take their key names from the nested LeadDigitalKeys constants, so reading and
 * writing agree on names. The Parcel path depends only on position: the constructor must read
 * values in exactly the order and with the same types that writeToParcel writes them. Number and
 * flag fields are boxed types, but the Parcel path unboxes them, so they must be set before
 * parceling.
 */
package linx.lib.model.oficina.fichaAtendimento;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * As a Parcelable it can be placed in a Bundle or an Intent extra, and the platform rebuilds it
 * through the static CREATOR field below.
 */
public class LeadDigital implements Parcelable{
	private Long codigoLead;
	private Long filial;
	/**
	 * The combined creation timestamp and its separate date, hour and minute parts are four
	 * independent strings; nothing in this class derives one from another, so they agree only if
	 * the source sends consistent values.
	 */
	private String dataHoraCriacao;
	private String dataCriacao;
	private String horaCriacao;
	private String minutoCriacao;
	private Long familia;
	private String codigoModelo;
	private String descricaoModelo;
	/**
	 * Boxed, but read with getInt and parceled with writeInt, so a null year makes writeToParcel
	 * throw.
	 */
	private Integer anoModelo;
	private String codigoCorExterna;
	private String descricaoCorExterna;
	private String descricaoCorExternaCompleta;
	private String codigoCorInterna;
	private String descricaoCorInterna;
	private String descricaoCorInternaCompleta;
	private String nomeCidade;
	private String nomeEstado;
	private String lojaInteresse;
	private String nomeCliente;
	private String emailCliente;
	private String telefoneCliente;
	private String comentarios;
	private Long numeroFichaGerada;
	private Long idVendedor;
	private String dataHoraGeracaoFicha;
	/**
	 * Parceled as one byte, 1 for true and 0 for false; a null value cannot be parceled.
	 */
	private Boolean clienteToyota;
	private Long codigoUsuarioLogado;
	private String tipoMidia;
	/**
	 * Unlike clienteToyota, this flag is filled from JSON by parsing text, which accepts any value
	 * without throwing; see the constructor.
	 */
	private Boolean usadoComoPagamento;
	private String usadoComoPagamentoDescricao;

	// Contrutores
	public LeadDigital() {}

	/**
	 * Requires all 31 keys to exist and stops at the first absent one with a JSONException naming
	 * that key, so no partly filled object is returned. has() only tests presence, so a key
	 * holding JSON null passes the check and the typed getter then decides the outcome; getLong,
	 * for one, throws on it.
	 */
	public LeadDigital(JSONObject jsonObject) throws JSONException, ParseException {
		// Codigo Lead
		if(!jsonObject.has(LeadDigitalKeys.CODIGO_LEAD)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.CODIGO_LEAD + "\".");
		// getLong accepts a JSON number or a numeric string such as "42" and boxes the result, so
		// after this constructor the field is never null.
		this.setCodigoLead(jsonObject.getLong(LeadDigitalKeys.CODIGO_LEAD));

		// Filial
		if(!jsonObject.has(LeadDigitalKeys.FILIAL)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.FILIAL + "\".");
		this.setFilial(jsonObject.getLong(LeadDigitalKeys.FILIAL));

		// Data Hora Criação
		if(!jsonObject.has(LeadDigitalKeys.DATA_HORA_CRIACAO)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.DATA_HORA_CRIACAO + "\".");
        // Stored exactly as received; no date parsing happens here, so any text is accepted.
        this.setDataHoraCriacao(jsonObject.getString(LeadDigitalKeys.DATA_HORA_CRIACAO));

		// Data Criação
		if(!jsonObject.has(LeadDigitalKeys.DATA_CRIACAO)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.DATA_CRIACAO + "\".");
		this.setDataCriacao(jsonObject.getString(LeadDigitalKeys.DATA_CRIACAO));

		// Hora Criação
		if(!jsonObject.has(LeadDigitalKeys.HORA_CRIACAO)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.HORA_CRIACAO + "\".");
		// getString also accepts a JSON number and returns its text, so 8 becomes "8"; the field
		// stays a string either way.
		this.setHoraCriacao(jsonObject.getString(LeadDigitalKeys.HORA_CRIACAO));

		// Minuto Criação
		if(!jsonObject.has(LeadDigitalKeys.MINUTO_CRIACAO)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.MINUTO_CRIACAO + "\".");
		this.setMinutoCriacao(jsonObject.getString(LeadDigitalKeys.MINUTO_CRIACAO));

		// Familia
		if(!jsonObject.has(LeadDigitalKeys.FAMILIA)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.FAMILIA + "\".");
		this.setFamilia(jsonObject.getLong(LeadDigitalKeys.FAMILIA));

		// Codigo Modelo
		if(!jsonObject.has(LeadDigitalKeys.CODIGO_MODELO)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.CODIGO_MODELO + "\".");
		this.setCodigoModelo(jsonObject.getString(LeadDigitalKeys.CODIGO_MODELO));

		// Descricao Modelo
		if(!jsonObject.has(LeadDigitalKeys.DESCRICAO_MODELO)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.DESCRICAO_MODELO + "\".");
		this.setDescricaoModelo(jsonObject.getString(LeadDigitalKeys.DESCRICAO_MODELO));

		// Ano Modelo
		if(!jsonObject.has(LeadDigitalKeys.ANO_MODELO)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.ANO_MODELO + "\".");
		// getInt drops a fractional part, so 2019.9 would be stored as 2019.
		this.setAnoModelo(jsonObject.getInt(LeadDigitalKeys.ANO_MODELO));

		// Codigo Cor Externa
		if(!jsonObject.has(LeadDigitalKeys.CODIGO_COR_EXTERNA)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.CODIGO_COR_EXTERNA + "\".");
		this.setCodigoCorExterna(jsonObject.getString(LeadDigitalKeys.CODIGO_COR_EXTERNA));

		// Descricao Cor Externa
		if(!jsonObject.has(LeadDigitalKeys.DESCRICAO_COR_EXTERNA)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.DESCRICAO_COR_EXTERNA + "\".");
		this.setDescricaoCorExterna(jsonObject.getString(LeadDigitalKeys.DESCRICAO_COR_EXTERNA));

		// Descricao Cor Externa Completa
		if(!jsonObject.has(LeadDigitalKeys.DESCRICAO_COR_EXTERNA_COMPLETA)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.DESCRICAO_COR_EXTERNA_COMPLETA + "\".");
		this.setDescricaoCorExternaCompleta(jsonObject.getString(LeadDigitalKeys.DESCRICAO_COR_EXTERNA_COMPLETA));

		// Codigo Cor Interna
		if(!jsonObject.has(LeadDigitalKeys.CODIGO_COR_INTERNA)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.CODIGO_COR_INTERNA + "\".");
		this.setCodigoCorInterna(jsonObject.getString(LeadDigitalKeys.CODIGO_COR_INTERNA));

		// Descricao Cor Interna
		if(!jsonObject.has(LeadDigitalKeys.DESCRICAO_COR_INTERNA)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.DESCRICAO_COR_INTERNA + "\".");
		this.setDescricaoCorInterna(jsonObject.getString(LeadDigitalKeys.DESCRICAO_COR_INTERNA));

		// Descricao Cor Interna Completa
		if(!jsonObject.has(LeadDigitalKeys.DESCRICAO_COR_INTERNA_COMPLETA)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.DESCRICAO_COR_INTERNA_COMPLETA + "\".");
		this.setDescricaoCorInternaCompleta(jsonObject.getString(LeadDigitalKeys.DESCRICAO_COR_INTERNA_COMPLETA));

		// Nome Cidade
		if(!jsonObject.has(LeadDigitalKeys.NOME_CIDADE)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.NOME_CIDADE + "\".");
		this.setNomeCidade(jsonObject.getString(LeadDigitalKeys.NOME_CIDADE));

		// Nome Estado
		if(!jsonObject.has(LeadDigitalKeys.NOME_ESTADO)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.NOME_ESTADO + "\".");
		this.setNomeEstado(jsonObject.getString(LeadDigitalKeys.NOME_ESTADO));

		// Loja Interesse
		if(!jsonObject.has(LeadDigitalKeys.LOJA_INTERESSE)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.LOJA_INTERESSE + "\".");
		this.setLojaInteresse(jsonObject.getString(LeadDigitalKeys.LOJA_INTERESSE));

		// Nome Cliente
		if(!jsonObject.has(LeadDigitalKeys.NOME_CLIENTE)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.NOME_CLIENTE + "\".");
		this.setNomeCliente(jsonObject.getString(LeadDigitalKeys.NOME_CLIENTE));

		// Email Cliente
		if(!jsonObject.has(LeadDigitalKeys.EMAIL_CLIENTE)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.EMAIL_CLIENTE + "\".");
		this.setEmailCliente(jsonObject.getString(LeadDigitalKeys.EMAIL_CLIENTE));

		// Telefone Cliente
		if(!jsonObject.has(LeadDigitalKeys.TELEFONE_CLIENTE)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.TELEFONE_CLIENTE + "\".");
		this.setTelefoneCliente(jsonObject.getString(LeadDigitalKeys.TELEFONE_CLIENTE));

		// Comentarios
		if(!jsonObject.has(LeadDigitalKeys.COMENTARIOS)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.COMENTARIOS + "\".");
		this.setComentarios(jsonObject.getString(LeadDigitalKeys.COMENTARIOS));

		// Numero Ficha Gerada
		if(!jsonObject.has(LeadDigitalKeys.NUMERO_FICHA_GERADA)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.NUMERO_FICHA_GERADA + "\".");
		// Like every Long field, this must be a number or numeric string; a JSON null here makes
		// the whole construction fail.
		this.setNumeroFichaGerada(jsonObject.getLong(LeadDigitalKeys.NUMERO_FICHA_GERADA));

		// Id Vendedor
		if(!jsonObject.has(LeadDigitalKeys.ID_VENDEDOR)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.ID_VENDEDOR + "\".");
		this.setIdVendedor(jsonObject.getLong(LeadDigitalKeys.ID_VENDEDOR));

		// Data Hora Geracao Ficha
		if(!jsonObject.has(LeadDigitalKeys.DATA_HORA_GERACAO_FICHA)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.DATA_HORA_GERACAO_FICHA + "\".");
		this.setDataHoraGeracaoFicha(jsonObject.getString(LeadDigitalKeys.DATA_HORA_GERACAO_FICHA));

		// Cliente Toyota
		if(!jsonObject.has(LeadDigitalKeys.CLIENTE_TOYOTA)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.CLIENTE_TOYOTA + "\".");
		// getBoolean accepts a JSON boolean or the strings "true" or "false" in any case and
		// throws a JSONException for anything else, unlike the text parsing used for
		// UsadoComoPagamento below.
		this.setClienteToyota(jsonObject.getBoolean(LeadDigitalKeys.CLIENTE_TOYOTA));

		// Codigo Usuario Logado
		if(!jsonObject.has(LeadDigitalKeys.CODIGO_USUARIO_LOGADO)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.CODIGO_USUARIO_LOGADO + "\".");
		this.setCodigoUsuarioLogado(jsonObject.getLong(LeadDigitalKeys.CODIGO_USUARIO_LOGADO));

		// Tipo de midia
		if(!jsonObject.has(LeadDigitalKeys.TIPO_MIDIA)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.TIPO_MIDIA + "\".");
		this.setTipoMidia(jsonObject.getString(LeadDigitalKeys.TIPO_MIDIA));

		// Usado como pagamento
		if(!jsonObject.has(LeadDigitalKeys.USADO_COMO_PAGAMENTO)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.USADO_COMO_PAGAMENTO + "\".");
		// The value is read as text first, so a JSON null, which getString returns as "null",
		// gives false; otherwise Boolean.parseBoolean gives true only for "true" in any case. For
		// example true or "TRUE" gives true, while "sim" or "1" gives false instead of throwing.
		if(jsonObject.getString(LeadDigitalKeys.USADO_COMO_PAGAMENTO).equals("null")){this.setUsadoComoPagamento(false);}else{this.setUsadoComoPagamento(Boolean.parseBoolean(jsonObject.getString(LeadDigitalKeys.USADO_COMO_PAGAMENTO)));}

		// Usado como pagamento Descrição
		if(!jsonObject.has(LeadDigitalKeys.USADO_COMO_PAGAMENTO_DESCRICAO)) throw new JSONException("Missing key: \"" + LeadDigitalKeys.USADO_COMO_PAGAMENTO_DESCRICAO + "\".");
		this.setUsadoComoPagamentoDescricao(jsonObject.getString(LeadDigitalKeys.USADO_COMO_PAGAMENTO_DESCRICAO));
	}

	/**
	 * Builds a new JSON object with the same 31 keys the JSON constructor reads, taking each value
	 * from its getter. Each getter returns a boxed type, so every call resolves to put(String,
	 * Object), which removes the key when the value is null; an object with unset fields, such as
	 * one from the no-arg constructor, therefore yields JSON that the JSON constructor would
	 * reject for a missing key.
	 */
	public JSONObject toJsonObject() throws JSONException{
		JSONObject jsonLeadDigital = new JSONObject();

		jsonLeadDigital.put(LeadDigitalKeys.CODIGO_LEAD, this.getCodigoLead());
		jsonLeadDigital.put(LeadDigitalKeys.FILIAL, this.getFilial());
		jsonLeadDigital.put(LeadDigitalKeys.DATA_HORA_CRIACAO, this.getDataHoraCriacao());
		jsonLeadDigital.put(LeadDigitalKeys.DATA_CRIACAO, this.getDataCriacao());
		jsonLeadDigital.put(LeadDigitalKeys.HORA_CRIACAO, this.getHoraCriacao());
		jsonLeadDigital.put(LeadDigitalKeys.MINUTO_CRIACAO, this.getMinutoCriacao());
		jsonLeadDigital.put(LeadDigitalKeys.FAMILIA, this.getFamilia());
		jsonLeadDigital.put(LeadDigitalKeys.CODIGO_MODELO, this.getCodigoModelo());
		jsonLeadDigital.put(LeadDigitalKeys.DESCRICAO_MODELO, this.getDescricaoModelo());
		jsonLeadDigital.put(LeadDigitalKeys.ANO_MODELO, this.getAnoModelo());
		jsonLeadDigital.put(LeadDigitalKeys.CODIGO_COR_EXTERNA, this.getCodigoCorExterna());
		jsonLeadDigital.put(LeadDigitalKeys.DESCRICAO_COR_EXTERNA, this.getDescricaoCorExterna());
		jsonLeadDigital.put(LeadDigitalKeys.DESCRICAO_COR_EXTERNA_COMPLETA, this.getDescricaoCorExternaCompleta());
		jsonLeadDigital.put(LeadDigitalKeys.CODIGO_COR_INTERNA, this.getCodigoCorInterna());
		jsonLeadDigital.put(LeadDigitalKeys.DESCRICAO_COR_INTERNA, this.getDescricaoCorInterna());
		jsonLeadDigital.put(LeadDigitalKeys.DESCRICAO_COR_INTERNA_COMPLETA, this.getDescricaoCorInternaCompleta());
		jsonLeadDigital.put(LeadDigitalKeys.NOME_CIDADE, this.getNomeCidade());
		jsonLeadDigital.put(LeadDigitalKeys.NOME_ESTADO, this.getNomeEstado());
		jsonLeadDigital.put(LeadDigitalKeys.LOJA_INTERESSE, this.getLojaInteresse());
		jsonLeadDigital.put(LeadDigitalKeys.NOME_CLIENTE, this.getNomeCliente());
		jsonLeadDigital.put(LeadDigitalKeys.EMAIL_CLIENTE, this.getEmailCliente());
		jsonLeadDigital.put(LeadDigitalKeys.TELEFONE_CLIENTE, this.getTelefoneCliente());
		jsonLeadDigital.put(LeadDigitalKeys.COMENTARIOS, this.getComentarios());
		jsonLeadDigital.put(LeadDigitalKeys.NUMERO_FICHA_GERADA, this.getNumeroFichaGerada());
		jsonLeadDigital.put(LeadDigitalKeys.ID_VENDEDOR, this.getIdVendedor());
		jsonLeadDigital.put(LeadDigitalKeys.DATA_HORA_GERACAO_FICHA, this.getDataHoraGeracaoFicha());
		jsonLeadDigital.put(LeadDigitalKeys.CLIENTE_TOYOTA, this.getClienteToyota());
		jsonLeadDigital.put(LeadDigitalKeys.CODIGO_USUARIO_LOGADO, this.getCodigoUsuarioLogado());
		jsonLeadDigital.put(LeadDigitalKeys.TIPO_MIDIA, this.getTipoMidia());
		// Written as a JSON boolean while the constructor reads it as text; getString turns a JSON
		// true back into "true", so a round trip keeps the value.
		jsonLeadDigital.put(LeadDigitalKeys.USADO_COMO_PAGAMENTO, this.getUsadoComoPagamento());
		jsonLeadDigital.put(LeadDigitalKeys.USADO_COMO_PAGAMENTO_DESCRICAO, this.getUsadoComoPagamentoDescricao());

		return jsonLeadDigital;
	}

	/**
	 * The Parcelable machinery looks up this field by the exact name CREATOR; createFromParcel
	 * hands the parcel to the Parcel constructor and newArray returns an array of the requested
	 * size filled with nulls.
	 */
	public static final Parcelable.Creator<LeadDigital> CREATOR = new Parcelable.Creator<LeadDigital>() {

		@Override
		public LeadDigital[] newArray(int size) {
			return new LeadDigital[size];
		}

		@Override
		public LeadDigital createFromParcel(Parcel source) {
			return new LeadDigital(source);
		}
	};

	/**
	 * Reads values in the same order and with the same types that writeToParcel wrote them;
	 * inserting, removing or retyping one field in only one of the two methods makes every later
	 * read take the wrong bytes. Strings come back as written, including null.
	 */
	public LeadDigital(Parcel parcel){
	    // readLong returns a primitive that is boxed into the field, so after unparceling no Long
	    // or Integer field is null.
	    codigoLead = parcel.readLong();
		filial = parcel.readLong();
		dataHoraCriacao = parcel.readString();
		dataCriacao = parcel.readString();
		horaCriacao = parcel.readString();
		minutoCriacao = parcel.readString();
		familia = parcel.readLong();
		codigoModelo = parcel.readString();
		descricaoModelo = parcel.readString();
		anoModelo = parcel.readInt();
		codigoCorExterna = parcel.readString();
		descricaoCorExterna = parcel.readString();
		descricaoCorExternaCompleta = parcel.readString();
		codigoCorInterna = parcel.readString();
		descricaoCorInterna = parcel.readString();
		descricaoCorInternaCompleta = parcel.readString();
		nomeCidade = parcel.readString();
		nomeEstado = parcel.readString();
		lojaInteresse = parcel.readString();
		nomeCliente = parcel.readString();
		emailCliente = parcel.readString();
		telefoneCliente = parcel.readString();
		comentarios = parcel.readString();
		numeroFichaGerada = parcel.readLong();
		idVendedor = parcel.readLong();
		dataHoraGeracaoFicha = parcel.readString();
		// Any nonzero byte counts as true; writeToParcel writes only 1 or 0, so a written 1 reads
		// back as true.
		clienteToyota = parcel.readByte() != 0;
		codigoUsuarioLogado = parcel.readLong();
		tipoMidia = parcel.readString();
		usadoComoPagamento = parcel.readByte() != 0;
		usadoComoPagamentoDescricao = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes all 31 fields in the fixed order the Parcel constructor reads them. The Long, Integer
	 * and Boolean fields are unboxed by writeLong, writeInt and the two ternaries, so any of them
	 * left null throws a NullPointerException partway through; String fields may be null.
	 */
	@Override
	public void writeToParcel(Parcel out, int i) {
		out.writeLong(codigoLead);
		out.writeLong(filial);
		out.writeString(dataHoraCriacao);
		out.writeString(dataCriacao);
		out.writeString(horaCriacao);
		out.writeString(minutoCriacao);
		out.writeLong(familia);
		out.writeString(codigoModelo);
        out.writeString(descricaoModelo);
        // The year goes as a 4-byte int and must be read back with readInt at this same position.
        out.writeInt(anoModelo);
        out.writeString(codigoCorExterna);
        out.writeString(descricaoCorExterna);
        out.writeString(descricaoCorExternaCompleta);
        out.writeString(codigoCorInterna);
        out.writeString(descricaoCorInterna);
        out.writeString(descricaoCorInternaCompleta);
        out.writeString(nomeCidade);
        out.writeString(nomeEstado);
        out.writeString(lojaInteresse);
        out.writeString(nomeCliente);
        out.writeString(emailCliente);
        out.writeString(telefoneCliente);
        out.writeString(comentarios);
        out.writeLong(numeroFichaGerada);
        out.writeLong(idVendedor);
        out.writeString(dataHoraGeracaoFicha);
        // true becomes byte 1 and false byte 0, matching the readByte() != 0 test on the reading
        // side.
        out.writeByte((byte) (clienteToyota ? 1 : 0));
        out.writeLong(codigoUsuarioLogado);
        out.writeString(tipoMidia);
        out.writeByte((byte) (usadoComoPagamento ? 1 : 0));
        out.writeString(usadoComoPagamentoDescricao);
	}

	// Getters e Setters
	public Boolean getUsadoComoPagamento() {
		return usadoComoPagamento;
	}

	/**
	 * Accepts null, but a null flag makes writeToParcel throw when it unboxes the value.
	 */
	public void setUsadoComoPagamento(Boolean usadoComoPagamento) {
		this.usadoComoPagamento = usadoComoPagamento;
	}

	public String getUsadoComoPagamentoDescricao() {
		return usadoComoPagamentoDescricao;
	}

	public void setUsadoComoPagamentoDescricao(String usadoComoPagamentoDescricao) {
		this.usadoComoPagamentoDescricao = usadoComoPagamentoDescricao;
	}

	//<editor-fold desc="Getters and Setters">
	public Long getCodigoLead() {
		// Both filling constructors always set this to a non-null value; only the no-arg
		// constructor or a setter call with null leaves it null.
		return codigoLead;
	}

	public void setCodigoLead(Long codigoLead) {
		this.codigoLead = codigoLead;
	}

	public Long getFilial() {
		return filial;
	}

	public void setFilial(Long filial) {
		this.filial = filial;
	}

	public String getDataHoraCriacao() {
		return dataHoraCriacao;
	}

	public void setDataHoraCriacao(String dataHoraCriacao) {
		this.dataHoraCriacao = dataHoraCriacao;
	}

	public String getDataCriacao() {
		return dataCriacao;
	}

	public void setDataCriacao(String dataCriacao) {
		this.dataCriacao = dataCriacao;
	}

	public String getHoraCriacao() {
		return horaCriacao;
	}

	public void setHoraCriacao(String horaCriacao) {
		this.horaCriacao = horaCriacao;
	}

	public String getMinutoCriacao() {
		return minutoCriacao;
	}

	public void setMinutoCriacao(String minutoCriacao) {
		this.minutoCriacao = minutoCriacao;
	}

	public Long getFamilia() {
		return familia;
	}

	public void setFamilia(Long familia) {
		this.familia = familia;
	}

	public String getCodigoModelo() {
		return codigoModelo;
	}

	public void setCodigoModelo(String codigoModelo) {
		this.codigoModelo = codigoModelo;
	}

	public String getDescricaoModelo() {
		return descricaoModelo;
	}

	public void setDescricaoModelo(String descricaoModelo) {
		this.descricaoModelo = descricaoModelo;
	}

	public Integer getAnoModelo() {
		return anoModelo;
	}

	public void setAnoModelo(Integer anoModelo) {
		this.anoModelo = anoModelo;
	}

	public String getCodigoCorExterna() {
		return codigoCorExterna;
	}

	public void setCodigoCorExterna(String codigoCorExterna) {
		this.codigoCorExterna = codigoCorExterna;
	}

	public String getDescricaoCorExterna() {
		return descricaoCorExterna;
	}

	public void setDescricaoCorExterna(String descricaoCorExterna) {
		this.descricaoCorExterna = descricaoCorExterna;
	}

	public String getDescricaoCorExternaCompleta() {
		return descricaoCorExternaCompleta;
	}

	public void setDescricaoCorExternaCompleta(String descricaoCorExternaCompleta) {
		this.descricaoCorExternaCompleta = descricaoCorExternaCompleta;
	}

	public String getCodigoCorInterna() {
		return codigoCorInterna;
	}

	public void setCodigoCorInterna(String codigoCorInterna) {
		this.codigoCorInterna = codigoCorInterna;
	}

	public String getDescricaoCorInterna() {
		return descricaoCorInterna;
	}

	public void setDescricaoCorInterna(String descricaoCorInterna) {
		this.descricaoCorInterna = descricaoCorInterna;
	}

	public String getDescricaoCorInternaCompleta() {
		return descricaoCorInternaCompleta;
	}

	public void setDescricaoCorInternaCompleta(String descricaoCorInternaCompleta) {
		this.descricaoCorInternaCompleta = descricaoCorInternaCompleta;
	}

	public String getNomeCidade() {
		return nomeCidade;
	}

	public void setNomeCidade(String nomeCidade) {
		this.nomeCidade = nomeCidade;
	}

	public String getNomeEstado() {
		return nomeEstado;
	}

	public void setNomeEstado(String nomeEstado) {
		this.nomeEstado = nomeEstado;
	}

	public String getLojaInteresse() {
		return lojaInteresse;
	}

	public void setLojaInteresse(String lojaInteresse) {
		this.lojaInteresse = lojaInteresse;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public String getEmailCliente() {
		return emailCliente;
	}

	public void setEmailCliente(String emailCliente) {
		this.emailCliente = emailCliente;
	}

	public String getTelefoneCliente() {
		return telefoneCliente;
	}

	public void setTelefoneCliente(String telefoneCliente) {
		this.telefoneCliente = telefoneCliente;
	}

	public String getComentarios() {
		return comentarios;
	}

	public void setComentarios(String comentarios) {
		this.comentarios = comentarios;
	}

	public Long getNumeroFichaGerada() {
		return numeroFichaGerada;
	}

	public void setNumeroFichaGerada(Long numeroFichaGerada) {
		this.numeroFichaGerada = numeroFichaGerada;
	}

	public Long getIdVendedor() {
		return idVendedor;
	}

	public void setIdVendedor(Long idVendedor) {
		this.idVendedor = idVendedor;
	}

	public String getDataHoraGeracaoFicha() {
		return dataHoraGeracaoFicha;
	}

	public void setDataHoraGeracaoFicha(String dataHoraGeracaoFicha) {
		this.dataHoraGeracaoFicha = dataHoraGeracaoFicha;
	}

	/**
	 * Returns the boxed flag; a caller unboxing it into a boolean gets a NullPointerException if
	 * it was never set.
	 */
	public Boolean getClienteToyota() {
		return clienteToyota;
	}

	public void setClienteToyota(Boolean clienteToyota) {
		this.clienteToyota = clienteToyota;
	}

	public Long getCodigoUsuarioLogado() {
		return codigoUsuarioLogado;
	}

	public void setCodigoUsuarioLogado(Long codigoUsuarioLogado) {
		this.codigoUsuarioLogado = codigoUsuarioLogado;
	}

	public String getTipoMidia() {
		return tipoMidia;
	}

	public void setTipoMidia(String tipoMidia) {
		this.tipoMidia = tipoMidia;
	}
	//</editor-fold>

	@Override
	public String toString() {
		// Lists all 31 fields by name in declaration order; string concatenation prints null
		// fields as "null" rather than throwing, so it works on a partly filled object.
		return "LeadDigital [codigoLead=" + codigoLead + ", filial=" + filial + ", dataHoraCriacao=" + dataHoraCriacao
				+ ", dataCriacao=" + dataCriacao + ", horaCriacao=" + horaCriacao + ", minutoCriacao=" + minutoCriacao
				+ ", familia=" + familia + ", codigoModelo=" + codigoModelo + ", descricaoModelo=" + descricaoModelo
				+ ", anoModelo=" + anoModelo + ", codigoCorExterna=" + codigoCorExterna + ", descricaoCorExterna="
				+ descricaoCorExterna + ", descricaoCorExternaCompleta=" + descricaoCorExternaCompleta
				+ ", codigoCorInterna=" + codigoCorInterna + ", descricaoCorInterna=" + descricaoCorInterna
				+ ", descricaoCorInternaCompleta=" + descricaoCorInternaCompleta + ", nomeCidade=" + nomeCidade
				+ ", nomeEstado=" + nomeEstado + ", lojaInteresse=" + lojaInteresse + ", nomeCliente=" + nomeCliente
				+ ", emailCliente=" + emailCliente + ", telefoneCliente=" + telefoneCliente + ", comentarios="
				+ comentarios + ", numeroFichaGerada=" + numeroFichaGerada + ", idVendedor=" + idVendedor
				+ ", dataHoraGeracaoFicha=" + dataHoraGeracaoFicha + ", clienteToyota=" + clienteToyota
				+ ", codigoUsuarioLogado=" + codigoUsuarioLogado + ", tipoMidia=" + tipoMidia + ", usadoComoPagamento="
                + usadoComoPagamento + ", usadoComoPagamentoDescricao=" + usadoComoPagamentoDescricao + "]";
	}

	/**
	 * Key names for the JSON form, shared by the JSON constructor and toJsonObject, so changing a
	 * value changes both reading and writing at once and must still match the JSON on the other
	 * side. Lookups are case-sensitive: "codigoLead" would not match CODIGO_LEAD.
	 */
	private static class LeadDigitalKeys{
		private static final String CODIGO_LEAD               = "CodigoLead";
		private static final String FILIAL                    = "Filial";
		private static final String DATA_HORA_CRIACAO         = "DataHoraCriacao";
		private static final String DATA_CRIACAO              = "DataCriacao";
		private static final String HORA_CRIACAO              = "HoraCriacao";
		private static final String MINUTO_CRIACAO            = "MinutoCriacao";
		private static final String FAMILIA                   = "Familia";
		private static final String CODIGO_MODELO             = "CodigoModelo";
		private static final String DESCRICAO_MODELO          = "DescricaoModelo";
		private static final String ANO_MODELO                = "AnoModelo";
		private static final String CODIGO_COR_EXTERNA        = "CodigoCorExterna";
		private static final String DESCRICAO_COR_EXTERNA     = "DescricaoCorExterna";
		private static final String DESCRICAO_COR_EXTERNA_COMPLETA = "DescricaoCorExternaCompleta";
		private static final String CODIGO_COR_INTERNA        = "CodigoCorInterna";
		private static final String DESCRICAO_COR_INTERNA     = "DescricaoCorInterna";
		private static final String DESCRICAO_COR_INTERNA_COMPLETA = "DescricaoCorInternaCompleta";
		private static final String NOME_CIDADE               = "NomeCidade";
		private static final String NOME_ESTADO               = "NomeEstado";
		private static final String LOJA_INTERESSE            = "LojaInteresse";
		private static final String NOME_CLIENTE              = "NomeCliente";
		private static final String EMAIL_CLIENTE             = "EmailCliente";
		private static final String TELEFONE_CLIENTE          = "TelefoneCliente";
		private static final String COMENTARIOS               = "Comentarios";
		private static final String NUMERO_FICHA_GERADA       = "NumeroFichaGerada";
		private static final String ID_VENDEDOR               = "IdVendedor";
		private static final String DATA_HORA_GERACAO_FICHA   = "DataHoraGeracaoFicha";
		private static final String CLIENTE_TOYOTA            = "ClienteToyota";
		private static final String CODIGO_USUARIO_LOGADO     = "CodigoUsuarioLogado";
		private static final String TIPO_MIDIA                = "TipoMidia";
		private static final String USADO_COMO_PAGAMENTO       		= "UsadoComoPagamento";
		private static final String USADO_COMO_PAGAMENTO_DESCRICAO	= "UsadoComoPagamentoDescricao";
	}
}
