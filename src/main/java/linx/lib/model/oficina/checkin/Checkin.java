/*
 * Holds one vehicle check-in record and converts it between a JSONObject, an Android Parcel and
 * plain fields. The JSON constructor reads the keys named in CheckinKeys and throws JSONException
 * for each required key that is absent, while optional keys leave their fields null. toJson and
 * toJsonApollo write the fields back under the same keys, and toJsonApollo sends a smaller set
 * with a different form for checklist items. writeToParcel and the Parcel constructor must move
 * the fields in one fixed order, and CREATOR lets Android rebuild the object from a Parcel. Nested
 * lists and the vehicle are converted by their own classes' constructors, toJson methods and
 * creators.
 */
package linx.lib.model.oficina.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import br.linx.dmscore.model.checkin.buscarClienteCheckin.Cliente;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import linx.lib.model.checklist.ItemChecklistCategoria;
import linx.lib.model.oficina.evidencia.Evidencia;
import linx.lib.model.oficina.veiculo.NivelCombustivel;
import linx.lib.model.oficina.veiculo.Veiculo;
import linx.lib.model.oficina.veiculo.VeiculoCheckin;
import linx.lib.model.solicitacao.Solicitacao;
import linx.lib.util.ParserHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONExample
 * {
 *   "CodigoClienteManter": {
 *         "type": "number"
 *       },
 *   "CodigoCheckin": {
 *         "type": "number"
 *       },
 *   "CodigoConsultor": {
 *         "type": "string"
 *       },
 *   "CodigoTipoVeiculo": {
 *         "type": "number"
 *       },
 *   "NivelCombustivel": {
 *         "type": "number"
 *       },
 *   "Quilometragem": {
 *         "type": "number"
 *       },
 *   "NumeroPrisma": {
 *         "type": "number"
 *       },
 *   "CorPrisma": {
 *         "type": "string"
 *        },
 *   "Observacao": {
 *          "type": "string"
 *   },
 *   "Solicitacoes": [
 *    {
 *            "type": "Solicitacao"
 *    }
 *   ],
 *   "CodigosItemChecklistCategoria": [
 *    {
 *            "type": "ItemChecklistCategoria"
 *    }
 *   ],
 *   "ChassiManter":"1234",
 *   "DtaInicio":"01/12/2016 10:00:00",
 *   "DtaTermino":"01/12/2016 10:00:00",
 *   "CodigoAgenda": {
 *   "type": "string"
 * },
 *   "VeiculoCliente":{
 *       "type":"VeiculoCheckin"
 *   }
 * }
 */
public class Checkin implements Parcelable {

    private int codigoCheckin;
    private int codigoTipoVeiculo;
    private String placaVeiculo;
    private String veiculo;
    private String proprietario;
    private String codigoConsultor;
    private String nomeConsultor;
    /**
     * The no-argument constructor starts this at EMPTY, and the JSON and Parcel paths convert an
     * int through NivelCombustivel.fromInt. writeToParcel calls level() on it with no null check,
     * while both toJson methods write 0 for null.
     */
    private NivelCombustivel nivelCombustivel;
    /**
     * Boxed, so it can be null, as it is after the no-argument constructor. toJson passes null to
     * JSONObject.put, which drops the key, while toJsonApollo writes 0 and writeToParcel unboxes
     * it.
     */
    private Integer quilometragem;
    private int numeroPrisma;
    private String corPrisma;
    /**
     * Kept as the raw DataHora text and never parsed, unlike dtaInicio and dtaTermino, which are
     * Date objects.
     */
    private String dataHora;
    private String observacao;
    /**
     * The getter returns this live list and not a copy, so items a caller adds show up in toJson
     * and in the Parcel.
     */
    private List<Solicitacao> solicitacoes;
    /**
     * Filled from CodigosItemChecklistCategoria by either JSONArray setter, and both build the
     * list the same way. toJson writes each item with toJson, and toJsonApollo writes it with
     * toJsonManter.
     */
    private List<ItemChecklistCategoria> codigosItemChecklistCategoria;
    /**
     * Read from JSON and from the Parcel, but neither toJson method writes it.
     */
    private List<Evidencia> evidencias;

    /**
     * Also absent from both JSON outputs; only toString shows it.
     */
    private Cliente cliente;
    /**
     * Optional. When it is null, both toJson methods write the JSON of a newly built
     * VeiculoCheckin in its place.
     */
    private VeiculoCheckin veiculoCliente;

    /**
     * The JSON constructor does not read this. It is set only through its setter or the Parcel,
     * and both toJson methods write it under CodigoClienteManter.
     */
    private int codigoClienteManter;
    private String chassiManter;
    /**
     * Parsed from text and formatted back to text with the pattern dd/MM/yyyy HH:mm:ss. It is null
     * when the key is absent.
     */
    private Date dtaInicio;
    private Date dtaTermino;
    private String codigoAgenda;
    /**
     * Optional raw string from JsonEvidencia. It is carried through the Parcel, but neither toJson
     * method writes it and toString leaves it out.
     */
    private String jsonEvidencia;
    /**
     * Required by the JSON constructor, and boxed so it can be null after the no-argument
     * constructor. Neither toJson method writes it.
     */
    private Double valorVeiculo;

    public String getJsonEvidencia() {
        return jsonEvidencia;
    }

    public void setJsonEvidencia(String jsonEvidencia) {
        this.jsonEvidencia = jsonEvidencia;
    }

    /**
     * JSON key names shared by the JSON constructor and both toJson methods, so renaming a
     * constant changes parsing and output together. CODIGO_CLIENTE holds the key
     * CodigoClienteManter, and JSON_EVIDENCIA and VALOR_VEICULO are read but never written.
     */
    private static class CheckinKeys {
        public static final String CODIGO_CHECKIN = "CodigoCheckin";
        public static final String CODIGO_TIPO_VEICULO = "CodigoTipoVeiculo";
        public static final String PLACA_VEICULO = "PlacaVeiculo";
        public static final String VEICULO = "Veiculo";
        public static final String PROPRIETARIO = "Proprietario";
        public static final String CODIGO_CONSULTOR = "CodigoConsultor";
        public static final String NOME_CONSULTOR = "NomeConsultor";
        public static final String NIVEL_COMBUSTIVEL = "NivelCombustivel";
        public static final String QUILOMETRAGEM = "Quilometragem";
        public static final String NUMERO_PRISMA = "NumeroPrisma";
        public static final String COR_PRISMA = "CorPrisma";
        public static final String DATA_HORA = "DataHora";
        public static final String SOLICITACOES = "Solicitacoes";
        public static final String CODIGOS_ITEM_CHECKLIST_CATEGORIA = "CodigosItemChecklistCategoria";
        public static final String EVIDENCIAS = "Evidencias";
        public static final String OBSERVACAO = "Observacao";
        public static final String CLIENTE = "Cliente";
        public static final String VEICULO_CLIENTE = "VeiculoCliente";
        public static final String CODIGO_CLIENTE = "CodigoClienteManter";
        public static final String CHASSI_MANTER = "ChassiManter";
        public static final String DTA_INICIO = "DtaInicio";
        public static final String DTA_TERMINO = "DtaTermino";
        public static final String CODIGO_AGENDA = "CodigoAgenda";
        public static final String JSON_EVIDENCIA = "JsonEvidencia";
        public static final String VALOR_VEICULO = "ValorVeiculo";
    }

    /**
     * Starts with empty lists and fuel level EMPTY, so toJson can loop over the lists right away.
     * Every other reference field stays null, including quilometragem and valorVeiculo, and the
     * ints are 0.
     */
    public Checkin() {
        nivelCombustivel = NivelCombustivel.EMPTY;
        solicitacoes = new ArrayList<>();
        codigosItemChecklistCategoria = new ArrayList<>();
        evidencias = new ArrayList<>();
    }

    /**
     * Reads the fields in a fixed order and stops at the first required key that is missing, so a
     * JSON lacking both PlacaVeiculo and Veiculo reports only PlacaVeiculo. It does not call the
     * no-argument constructor. A list key holding a non-array value, or an absent
     * CodigosItemChecklistCategoria, leaves that list null, and toJson then fails when it loops
     * over it. A value that getInt, getString or getDouble cannot coerce throws JSONException.
     */
    public Checkin(JSONObject json) throws Exception {
        if(!json.has(CheckinKeys.CODIGO_CHECKIN)) {
            throw new JSONException("Missing key: \"" + CheckinKeys.CODIGO_CHECKIN + "\".");
        }
        this.setCodigoCheckin(json.getInt(CheckinKeys.CODIGO_CHECKIN));

        if(!json.has(CheckinKeys.CODIGO_TIPO_VEICULO)) {
            throw new JSONException("Missing key: \"" + CheckinKeys.CODIGO_TIPO_VEICULO + "\".");
        }
        this.setCodigoTipoVeiculo(json.getInt(CheckinKeys.CODIGO_TIPO_VEICULO));

        if(!json.has(CheckinKeys.PLACA_VEICULO)) {
            throw new JSONException("Missing key: \"" + CheckinKeys.PLACA_VEICULO + "\".");
        }
        this.setPlacaVeiculo(json.getString(CheckinKeys.PLACA_VEICULO));

        if(!json.has(CheckinKeys.VEICULO)) {
            throw new JSONException("Missing key: \"" + CheckinKeys.VEICULO + "\".");
        }
        this.setVeiculo(json.getString(CheckinKeys.VEICULO));

        if(!json.has(CheckinKeys.PROPRIETARIO)) {
            throw new JSONException("Missing key: \"" + CheckinKeys.PROPRIETARIO + "\".");
        }
        this.setProprietario(json.getString(CheckinKeys.PROPRIETARIO));

        if(!json.has(CheckinKeys.CODIGO_CONSULTOR)) {
            throw new JSONException("Missing key: \"" + CheckinKeys.CODIGO_CONSULTOR + "\".");
        }
        this.setCodigoConsultor(json.getString(CheckinKeys.CODIGO_CONSULTOR));

        if(!json.has(CheckinKeys.NOME_CONSULTOR)) {
            throw new JSONException("Missing key: \"" + CheckinKeys.NOME_CONSULTOR + "\".");
        }
        this.setNomeConsultor(json.getString(CheckinKeys.NOME_CONSULTOR));

        if(!json.has(CheckinKeys.NIVEL_COMBUSTIVEL)) {
            throw new JSONException("Missing key: \"" + CheckinKeys.NIVEL_COMBUSTIVEL + "\".");
        }
        // The int overload of the setter maps the number through NivelCombustivel.fromInt.
        this.setNivelCombustivel(json.getInt(CheckinKeys.NIVEL_COMBUSTIVEL));

        if(!json.has(CheckinKeys.QUILOMETRAGEM)) {
            throw new JSONException("Missing key: \"" + CheckinKeys.QUILOMETRAGEM + "\".");
        }
        this.setQuilometragem(json.getInt(CheckinKeys.QUILOMETRAGEM));

        if(!json.has(CheckinKeys.NUMERO_PRISMA)) {
            throw new JSONException("Missing key: \"" + CheckinKeys.NUMERO_PRISMA + "\".");
        }
        this.setNumeroPrisma(json.getInt(CheckinKeys.NUMERO_PRISMA));

        if(!json.has(CheckinKeys.COR_PRISMA)) {
            throw new JSONException("Missing key: \"" + CheckinKeys.COR_PRISMA + "\".");
        }
        this.setCorPrisma(json.getString(CheckinKeys.COR_PRISMA));

        if(!json.has(CheckinKeys.DATA_HORA)) {
            throw new JSONException("Missing key: \"" + CheckinKeys.DATA_HORA + "\".");
        }
        this.setDataHora(json.getString(CheckinKeys.DATA_HORA));

        if(!json.has(CheckinKeys.OBSERVACAO)) {
            throw new JSONException("Missing key: \"" + CheckinKeys.OBSERVACAO + "\".");
        }
        this.setObservacao(json.getString(CheckinKeys.OBSERVACAO));

        // Solicitacoes is checked here but parsed after the checklist items. Only its presence is
        // required, so a JSON null or a non-array value passes this check and leaves solicitacoes
        // null.
        if(!json.has(CheckinKeys.SOLICITACOES)) {
            throw new JSONException("Missing key: \"" + CheckinKeys.SOLICITACOES + "\".");
        }

        // optJSONArray returns null for a value that is not an array, so such a value leaves the
        // checklist list unset instead of throwing.
        if(json.has(CheckinKeys.CODIGOS_ITEM_CHECKLIST_CATEGORIA)) {
            JSONArray arrayCheckList = json.optJSONArray(CheckinKeys.CODIGOS_ITEM_CHECKLIST_CATEGORIA);
            if (arrayCheckList != null)
                this.setItensChecklistCategoria(arrayCheckList);
        }

        JSONArray arraySolicitacao = json.optJSONArray(CheckinKeys.SOLICITACOES);
        if(arraySolicitacao != null)
            this.setSolicitacoes(arraySolicitacao);

        // Builds the checklist list again from the same array, in the same way, replacing the list
        // built above.
        if(json.has(CheckinKeys.CODIGOS_ITEM_CHECKLIST_CATEGORIA)) {
            JSONArray array = json.optJSONArray(CheckinKeys.CODIGOS_ITEM_CHECKLIST_CATEGORIA);
            if (array != null)
                this.setCodigosItemChecklistCategoria(array);
        }

        // Unlike the checklist, Evidencias must be present. A non-array value still passes the
        // check and leaves evidencias null.
        if(!json.has(CheckinKeys.EVIDENCIAS)) {
            throw new JSONException("Missing key: \"" + CheckinKeys.EVIDENCIAS + "\".");
        }
        JSONArray array = json.optJSONArray(CheckinKeys.EVIDENCIAS);
        if(array != null)
            this.setEvidencias(array);

        // ChassiManter and CodigoAgenda are optional and stay null when absent, and toJson then
        // writes them as empty strings.
        if(json.has(CheckinKeys.CHASSI_MANTER)) {
            this.setChassiManter(json.getString(CheckinKeys.CHASSI_MANTER));
        }

        if(json.has(CheckinKeys.CLIENTE)) {
            this.setCliente(new Cliente());
        } else {
            this.setCliente(null);
        }

        // A present key whose value is not an object skips the assignment, so veiculoCliente keeps
        // its default null in that case too.
        if(json.has(CheckinKeys.VEICULO_CLIENTE)) {
            if(json.optJSONObject(CheckinKeys.VEICULO_CLIENTE) != null)
                this.setVeiculoCliente(new VeiculoCheckin(json.optJSONObject(CheckinKeys.VEICULO_CLIENTE)));
        } else {
            this.setVeiculoCliente(null);
        }

        // ParserHelper.parseDate turns the text into a Date with the pattern dd/MM/yyyy HH:mm:ss,
        // the same pattern both toJson methods use to write it back.
        if(json.has(CheckinKeys.DTA_INICIO)) {
            this.setDtaInicio(ParserHelper.parseDate(json.getString(CheckinKeys.DTA_INICIO), "dd/MM/yyyy HH:mm:ss"));
        } else {
            this.setDtaInicio(null);
        }

        if(json.has(CheckinKeys.DTA_TERMINO)) {
            this.setDtaTermino(ParserHelper.parseDate(json.getString(CheckinKeys.DTA_TERMINO), "dd/MM/yyyy HH:mm:ss"));
        } else {
            this.setDtaTermino(null);
        }

        if(json.has(CheckinKeys.CODIGO_AGENDA)) {
            this.setCodigoAgenda(json.getString(CheckinKeys.CODIGO_AGENDA));
        }

        // JsonEvidencia is optional and only stored. Of the output paths, only the Parcel carries
        // it on.
        if(json.has(CheckinKeys.JSON_EVIDENCIA)) {
            this.setJsonEvidencia(json.getString(CheckinKeys.JSON_EVIDENCIA));
        }

        // ValorVeiculo is checked last, so every other missing required key is reported before it.
        // getDouble also accepts an integer such as 25000 and stores it as 25000.0.
        if(!json.has(CheckinKeys.VALOR_VEICULO)) {
            throw new JSONException("Missing key: \"" + CheckinKeys.VALOR_VEICULO + "\".");
        }
        this.setValorVeiculo(json.getDouble(CheckinKeys.VALOR_VEICULO));
    }

    public int getCodigoCheckin() {
        return codigoCheckin;
    }

    public void setCodigoCheckin(int codigoCheckin) {
        this.codigoCheckin = codigoCheckin;
    }

    public int getCodigoTipoVeiculo() {
        return codigoTipoVeiculo;
    }

    public void setCodigoTipoVeiculo(int codigoTipoVeiculo) {
        this.codigoTipoVeiculo = codigoTipoVeiculo;
    }

    public String getPlacaVeiculo() {
        return placaVeiculo;
    }

    public void setPlacaVeiculo(String placaVeiculo) {
        this.placaVeiculo = placaVeiculo;
    }

    public String getVeiculo() {
        return veiculo;
    }

    public void setVeiculo(String veiculo) {
        this.veiculo = veiculo;
    }

    public String getProprietario() {
        return proprietario;
    }

    public void setProprietario(String proprietario) {
        this.proprietario = proprietario;
    }

    public String getCodigoConsultor() {
        return codigoConsultor;
    }

    public void setCodigoConsultor(String codigoConsultor) {
        this.codigoConsultor = codigoConsultor;
    }

    public String getNomeConsultor() {
        return nomeConsultor;
    }

    public void setNomeConsultor(String nomeConsultor) {
        this.nomeConsultor = nomeConsultor;
    }

    public NivelCombustivel getNivelCombustivel() {
        return nivelCombustivel;
    }

    public void setNivelCombustivel(NivelCombustivel nivelCombustivel) {
        this.nivelCombustivel = nivelCombustivel;
    }

    public Integer getQuilometragem() {
        return quilometragem;
    }

    public void setQuilometragem(Integer quilometragem) {
        this.quilometragem = quilometragem;
    }

    public int getNumeroPrisma() {
        return numeroPrisma;
    }

    public void setNumeroPrisma(int numeroPrisma) {
        this.numeroPrisma = numeroPrisma;
    }

    public String getCorPrisma() {
        return corPrisma;
    }

    public void setCorPrisma(String corPrisma) {
        this.corPrisma = corPrisma;
    }

    public String getDataHora() {
        return dataHora;
    }

    public void setDataHora(String dataHora) {
        this.dataHora = dataHora;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public List<Solicitacao> getSolicitacoes() {
        return solicitacoes;
    }

    public void setSolicitacoes(List<Solicitacao> solicitacoes) {
        this.solicitacoes = solicitacoes;
    }

    public List<ItemChecklistCategoria> getCodigosItemChecklistCategoria() {
        return codigosItemChecklistCategoria;
    }

    public void setCodigosItemChecklistCategoria(List<ItemChecklistCategoria> codigosItemChecklistCategoria) {
        this.codigosItemChecklistCategoria = codigosItemChecklistCategoria;
    }

    public List<Evidencia> getEvidencias() {
        return evidencias;
    }

    public void setEvidencias(List<Evidencia> evidencias) {
        this.evidencias = evidencias;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public VeiculoCheckin getVeiculoCliente() {
        return veiculoCliente;
    }

    public void setVeiculoCliente(VeiculoCheckin veiculoCliente) {
        this.veiculoCliente = veiculoCliente;
    }

    public int getCodigoClienteManter() {
        return codigoClienteManter;
    }

    public void setCodigoClienteManter(int codigoClienteManter) {
        this.codigoClienteManter = codigoClienteManter;
    }

    public String getChassiManter() {
        return chassiManter;
    }

    public void setChassiManter(String chassiManter) {
        this.chassiManter = chassiManter;
    }

    public Date getDtaInicio() {
        return dtaInicio;
    }

    public void setDtaInicio(Date dtaInicio) {
        this.dtaInicio = dtaInicio;
    }

    public Date getDtaTermino() {
        return dtaTermino;
    }

    public void setDtaTermino(Date dtaTermino) {
        this.dtaTermino = dtaTermino;
    }

    public String getCodigoAgenda() {
        return codigoAgenda;
    }

    public void setCodigoAgenda(String codigoAgenda) {
        this.codigoAgenda = codigoAgenda;
    }

    /**
     * The int overload that the JSON constructor uses. The conversion lives in
     * NivelCombustivel.fromInt, and level() on the result is what writeToParcel and toJson send
     * back out.
     */
    public void setNivelCombustivel(int nivelCombustivel) {
        this.nivelCombustivel = NivelCombustivel.fromInt(nivelCombustivel);
    }

    /**
     * Replaces the list with a new one instead of appending, so calling it twice keeps only the
     * second array's items. getJSONObject throws JSONException if an element is not an object, and
     * the partly built list stays in the field.
     */
    private void setSolicitacoes(JSONArray array) throws JSONException {
        int length = array.length();
        this.solicitacoes = new ArrayList<>();

        for(int i = 0; i < length; i++) {
            this.solicitacoes.add(new Solicitacao(array.getJSONObject(i)));
        }
    }

    /**
     * Gives the same result as setItensChecklistCategoria(JSONArray). Each element becomes an
     * ItemChecklistCategoria through its JSON constructor, and the throws clause is Exception
     * because that constructor can throw it.
     */
    public void setCodigosItemChecklistCategoria(JSONArray array) throws Exception {
        int length = array.length();
        this.codigosItemChecklistCategoria = new ArrayList<>();

        for(int i = 0; i < length; i++) {
            this.codigosItemChecklistCategoria.add(new ItemChecklistCategoria(array.getJSONObject(i)));
        }
    }

    /**
     * Alias of setCodigosItemChecklistCategoria(List): both assign the same field, and the list is
     * stored as given.
     */
    public void setItensChecklistCategoria(List<ItemChecklistCategoria> codigosItemChecklistCategoria) {
        this.codigosItemChecklistCategoria = codigosItemChecklistCategoria;
    }

    /**
     * The JSON constructor calls this first, and setCodigosItemChecklistCategoria(JSONArray) then
     * replaces the result with a list built the same way.
     */
    public void setItensChecklistCategoria(JSONArray array) throws Exception {
        int length = array.length();
        this.codigosItemChecklistCategoria = new ArrayList<>();

        for(int i = 0; i < length; i++) {
            this.codigosItemChecklistCategoria.add(new ItemChecklistCategoria(array.getJSONObject(i)));
        }
    }

    /**
     * Private, like setSolicitacoes(JSONArray), so code outside the class sets evidence only
     * through the List setter. An element that is not an object throws partway and leaves the
     * partly built list in place.
     */
    private void setEvidencias(JSONArray array) throws JSONException {
        int length = array.length();
        this.evidencias = new ArrayList<>();

        for(int i = 0; i < length; i++) {
            this.evidencias.add(new Evidencia(array.getJSONObject(i)));
        }
    }

    public Double getValorVeiculo() {
        return valorVeiculo;
    }

    public void setValorVeiculo(Double valorVeiculo) {
        this.valorVeiculo = valorVeiculo;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in Checkin(Parcel) exactly, field for field,
     * because a Parcel holds no keys. Before writing, quilometragem, valorVeiculo and
     * nivelCombustivel must be non-null. They are unboxed or dereferenced, and the no-argument
     * constructor leaves quilometragem and valorVeiculo null. The dates may be null, as JSON
     * without their keys leaves them. cliente is not written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.codigoCheckin);
        parcel.writeInt(this.codigoTipoVeiculo);
        parcel.writeString(this.placaVeiculo);
        parcel.writeString(this.veiculo);
        parcel.writeString(this.proprietario);
        parcel.writeString(this.codigoConsultor);
        parcel.writeString(this.nomeConsultor);
        // Fuel level travels as its int level and is mapped back with fromInt on read.
        parcel.writeInt(this.nivelCombustivel.level());
        parcel.writeInt(this.quilometragem);
        parcel.writeInt(this.numeroPrisma);
        parcel.writeString(this.corPrisma);
        parcel.writeString(this.dataHora);
        parcel.writeString(this.observacao);
        // The three lists are written in this order and read back in the same order with each
        // element class's CREATOR.
        parcel.writeTypedList(this.solicitacoes);
        parcel.writeTypedList(this.codigosItemChecklistCategoria);
        parcel.writeTypedList(this.evidencias);
        parcel.writeString(this.chassiManter);
        parcel.writeInt(this.codigoClienteManter);
        // veiculoCliente may be null here, in which case readParcelable gives back null.
        parcel.writeParcelable(this.veiculoCliente, i);
        // Dates travel as serialized Dates, and a null date is read back as null.
        parcel.writeSerializable(this.dtaInicio);
        parcel.writeSerializable(this.dtaTermino);
        parcel.writeString(this.codigoAgenda);
        parcel.writeString(this.jsonEvidencia);
        parcel.writeDouble(this.valorVeiculo);
    }

    /**
     * Android uses this to rebuild a Checkin from a Parcel, for example one put in an Intent or
     * Bundle. newArray allows typed arrays of this class.
     */
    public static final Parcelable.Creator<Checkin> CREATOR = new Creator<Checkin>() {
        @Override
        public Checkin[] newArray(int size) {
            return new Checkin[size];
        }

        @Override
        public Checkin createFromParcel(Parcel parcel) {
            return new Checkin(parcel);
        }
    };

    /**
     * Reads the fields in the order writeToParcel wrote them. cliente is never read, so a copy
     * rebuilt from a Parcel has cliente null. A date written as null comes back null.
     */
    public Checkin(Parcel parcel) {
        // Ints and strings come straight back, and a string written as null reads back as null.
        this.codigoCheckin = parcel.readInt();
        this.codigoTipoVeiculo = parcel.readInt();
        this.placaVeiculo = parcel.readString();
        this.veiculo = parcel.readString();
        this.proprietario = parcel.readString();
        this.codigoConsultor = parcel.readString();
        this.nomeConsultor = parcel.readString();
        this.nivelCombustivel = NivelCombustivel.fromInt(parcel.readInt());
        // Boxed from the int just read, so a copy made from a Parcel always has quilometragem
        // non-null.
        this.quilometragem = parcel.readInt();
        this.numeroPrisma = parcel.readInt();
        this.corPrisma = parcel.readString();
        this.dataHora = parcel.readString();
        this.observacao = parcel.readString();
        // readTypedList fills an existing list, so the lists must exist first
        this.solicitacoes = new ArrayList<>();
        this.codigosItemChecklistCategoria = new ArrayList<>();
        this.evidencias = new ArrayList<>();
        parcel.readTypedList(this.solicitacoes, Solicitacao.CREATOR);
        parcel.readTypedList(this.codigosItemChecklistCategoria, ItemChecklistCategoria.CREATOR);
        parcel.readTypedList(this.evidencias, Evidencia.CREATOR);
        this.chassiManter = parcel.readString();
        this.codigoClienteManter = parcel.readInt();
        // readParcelable uses the class loader of Veiculo to find the VeiculoCheckin class named
        // in the Parcel.
        this.setVeiculoCliente(parcel.<VeiculoCheckin>readParcelable(Veiculo.class.getClassLoader()));
        this.dtaInicio = (Date) parcel.readSerializable();
        this.dtaTermino = (Date) parcel.readSerializable();
        this.codigoAgenda = parcel.readString();
        this.jsonEvidencia = parcel.readString();
        // Boxed from the double, so a copy made from a Parcel always has valorVeiculo non-null.
        this.valorVeiculo = parcel.readDouble();
    }

    /**
     * Builds the full JSON form under the keys the JSON constructor reads, but without Evidencias,
     * JsonEvidencia, ValorVeiculo or Cliente. Its output therefore fails the constructor's
     * required-key check at Evidencias. solicitacoes and codigosItemChecklistCategoria must be
     * non-null, because the loops dereference them.
     */
    public JSONObject toJson() throws JSONException {
        JSONArray jsonSolicitacoes = new JSONArray();
        for (Solicitacao solicitacao : solicitacoes) {
            jsonSolicitacoes.put(solicitacao.toJson());
        }

        JSONArray jsonCodigos = new JSONArray();
        for (ItemChecklistCategoria item : codigosItemChecklistCategoria) {
            jsonCodigos.put(item.toJson());
        }

        JSONArray jsonEvidencias = new JSONArray();

        // Fields that are null and have no default here, such as placaVeiculo, nomeConsultor or
        // dataHora, go to put as null. put removes the key in that case, so the key is absent from
        // the output instead of holding JSON null.
        JSONObject jsonCheckin = new JSONObject();
        jsonCheckin.put(CheckinKeys.CODIGO_CLIENTE, codigoClienteManter);
        jsonCheckin.put(CheckinKeys.CODIGO_CHECKIN, codigoCheckin);
        jsonCheckin.put(CheckinKeys.CODIGO_CONSULTOR, codigoConsultor != null ? codigoConsultor : "");
        jsonCheckin.put(CheckinKeys.CODIGO_TIPO_VEICULO, codigoTipoVeiculo);
        jsonCheckin.put(CheckinKeys.PLACA_VEICULO, placaVeiculo);
        jsonCheckin.put(CheckinKeys.VEICULO, veiculo);
        jsonCheckin.put(CheckinKeys.PROPRIETARIO, proprietario);
        jsonCheckin.put(CheckinKeys.CODIGO_CONSULTOR, codigoConsultor != null ? codigoConsultor : "");
        jsonCheckin.put(CheckinKeys.NOME_CONSULTOR, nomeConsultor);
        // A null fuel level is sent as 0.
        jsonCheckin.put(CheckinKeys.NIVEL_COMBUSTIVEL, nivelCombustivel != null ? nivelCombustivel.level() : 0);
        jsonCheckin.put(CheckinKeys.QUILOMETRAGEM, quilometragem);
        jsonCheckin.put(CheckinKeys.NUMERO_PRISMA, numeroPrisma);
        jsonCheckin.put(CheckinKeys.COR_PRISMA, corPrisma != null ? corPrisma : "");
        jsonCheckin.put(CheckinKeys.DATA_HORA, dataHora);
        jsonCheckin.put(CheckinKeys.OBSERVACAO, observacao != null ? observacao : "");
        jsonCheckin.put(CheckinKeys.SOLICITACOES, jsonSolicitacoes);
        jsonCheckin.put(CheckinKeys.CODIGOS_ITEM_CHECKLIST_CATEGORIA, jsonCodigos);
        jsonCheckin.put(CheckinKeys.CHASSI_MANTER, chassiManter != null ? chassiManter : "");
        // A date goes out as text in the pattern dd/MM/yyyy HH:mm:ss, the one the JSON constructor
        // parses, or as an empty string when it is null.
        jsonCheckin.put(CheckinKeys.DTA_INICIO, dtaInicio != null ? ParserHelper.parseDate(dtaInicio, "dd/MM/yyyy HH:mm:ss") : "");
        jsonCheckin.put(CheckinKeys.DTA_TERMINO, dtaTermino != null ? ParserHelper.parseDate(dtaTermino, "dd/MM/yyyy HH:mm:ss") : "");
        jsonCheckin.put(CheckinKeys.CODIGO_AGENDA, codigoAgenda != null ? codigoAgenda : "");
        // A null veiculoCliente is replaced by the JSON of a newly built VeiculoCheckin, so this
        // key is always present.
        jsonCheckin.put(CheckinKeys.VEICULO_CLIENTE, veiculoCliente != null ? veiculoCliente.toJsonObject() : new VeiculoCheckin().toJsonObject());
        return jsonCheckin;
    }


    /**
     * Builds a smaller JSON than toJson. It leaves out PlacaVeiculo, Veiculo, Proprietario,
     * NomeConsultor, DataHora and ChassiManter, and writes checklist items with toJsonManter
     * instead of toJson. It also writes 0 for a null quilometragem instead of dropping the key.
     * The other null defaults match toJson, and both lists must be non-null.
     */
    public JSONObject toJsonApollo() throws JSONException {
        JSONArray jsonSolicitacoes = new JSONArray();
        for (Solicitacao solicitacao : solicitacoes) {
            jsonSolicitacoes.put(solicitacao.toJson());
        }

        JSONArray jsonCodigos = new JSONArray();
        for (ItemChecklistCategoria item : codigosItemChecklistCategoria) {
            jsonCodigos.put(item.toJsonManter());
        }

        JSONObject jsonCheckin = new JSONObject();
        jsonCheckin.put(CheckinKeys.CODIGO_CLIENTE, codigoClienteManter);
        jsonCheckin.put(CheckinKeys.CODIGO_CHECKIN, codigoCheckin);
        jsonCheckin.put(CheckinKeys.CODIGO_CONSULTOR, codigoConsultor != null ? codigoConsultor : "");
        jsonCheckin.put(CheckinKeys.CODIGO_TIPO_VEICULO, codigoTipoVeiculo);
        jsonCheckin.put(CheckinKeys.NIVEL_COMBUSTIVEL, nivelCombustivel != null ? nivelCombustivel.level() : 0);
        jsonCheckin.put(CheckinKeys.QUILOMETRAGEM, quilometragem != null ? quilometragem : 0);
        jsonCheckin.put(CheckinKeys.NUMERO_PRISMA, numeroPrisma);
        jsonCheckin.put(CheckinKeys.COR_PRISMA, corPrisma != null ? corPrisma : "");
        jsonCheckin.put(CheckinKeys.OBSERVACAO, observacao != null ? observacao : "");
        jsonCheckin.put(CheckinKeys.SOLICITACOES, jsonSolicitacoes);
        jsonCheckin.put(CheckinKeys.CODIGOS_ITEM_CHECKLIST_CATEGORIA, jsonCodigos);
        jsonCheckin.put(CheckinKeys.DTA_INICIO, dtaInicio != null ? ParserHelper.parseDate(dtaInicio, "dd/MM/yyyy HH:mm:ss") : "");
        jsonCheckin.put(CheckinKeys.DTA_TERMINO, dtaTermino != null ? ParserHelper.parseDate(dtaTermino, "dd/MM/yyyy HH:mm:ss") : "");
        jsonCheckin.put(CheckinKeys.CODIGO_AGENDA, codigoAgenda != null ? codigoAgenda : "");
        jsonCheckin.put(CheckinKeys.VEICULO_CLIENTE, veiculoCliente != null ? veiculoCliente.toJsonObject() : new VeiculoCheckin().toJsonObject());
        return jsonCheckin;
    }


    /**
     * Shows every field except jsonEvidencia and valorVeiculo. Lists, dates and nested objects
     * print through their own toString.
     */
    @Override
    public String toString() {
        return "Checkin [codigoCheckin=" + codigoCheckin + ", codigoTipoVeiculo=" + codigoTipoVeiculo
                + ", placaVeiculo=" + placaVeiculo + ", veiculo=" + veiculo + ", proprietario=" + proprietario
                + ", codigoConsultor=" + codigoConsultor + ", nomeConsultor=" + nomeConsultor
                + ", nivelCombustivel=" + nivelCombustivel + ", quilometragem=" + quilometragem
                + ", numeroPrisma=" + numeroPrisma + ", corPrisma=" + corPrisma + ", dataHora=" + dataHora
                + ", observacao=" + observacao + ", solicitacoes=" + solicitacoes
                + ", codigosItemChecklistCategoria=" + codigosItemChecklistCategoria + ", evidencias="
                + evidencias + ", cliente=" + cliente + ", veiculoCliente=" + veiculoCliente
                + ", codigoClienteManter=" + codigoClienteManter + ", chassiManter=" + chassiManter
                + ", dtaInicio=" + dtaInicio + ", dtaTermino=" + dtaTermino
                + ", codigoAgenda=" + codigoAgenda + "]";
    }
}
