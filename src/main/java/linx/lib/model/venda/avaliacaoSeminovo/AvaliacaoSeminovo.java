/*
 * Models a used-vehicle appraisal request holding customer, phone, vehicle and pricing data; it is
 * filled from a JSONObject or a Parcel and written back to a Parcel. JSON loading runs through
 * carregarDadosJson, which sets every field through its setter. The phone setters do more than
 * store a value: they normalise the digits and split them into a two-digit area code and a number,
 * so each area code must be set before its number. Parcel writing and reading follow one fixed
 * field order that both sides must keep identical.
 */
package linx.lib.model.venda.avaliacaoSeminovo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AvaliacaoSeminovo implements Parcelable {

    /**
     * Character class matching parentheses, hyphens and whitespace. The phone setters delete every
     * match before checking length, so "(11) 1234-5678" becomes "1112345678".
     */
    private static final String REGEXP_PHONE = "[\\(\\)\\-\\s]";

    private String codigoAvaliacaoSeminovo;
    private String codigoFilial;
    private int codigoCliente;
    private String nomeCliente;
    private String dddTelefone;
    private String telefone;
    private String dddCelular;
    private String celular;
    private String codigoMarca;
    private String descricaoMarca;
    private String codigoModelo;
    private String descricaoModelo;
    private String codigoCombustivel;
    private String descricaoCombustivel;
    private String placa;
    private String renavam;
    private String corExterna;
    private int anoFabricacao;
    private int anoModelo;
    private String interesseCliente;
    /**
     * Boxed so that a null value can be carried through parceling with writeValue and readValue.
     */
    private Double valorBaseCliente;
    private Double valorMercado;
    private String dataPedido;
    private String estadoPedido;
    private int codigoTipoVeiculo;
    private String solicitante;
    private int quilometragem;
    private String notaVeiculo;
    private String observacao;
    /**
     * Left null by the JSON path when the checklist array is absent; the Parcel path always
     * assigns a list.
     */
    private List<String> codigosItemChecklist;

    /**
     * Leaves every field at its default, so the phone fields stay null until they are set.
     */
    public AvaliacaoSeminovo() throws Exception {
        super();
    }

    /**
     * Passes the object to carregarDadosJson; any JSONException or IllegalArgumentException raised
     * there propagates, declared as Exception.
     */
    public AvaliacaoSeminovo(JSONObject json) throws Exception {
        carregarDadosJson(json);
    }


    /**
     * Reads each key with get methods, so a missing key aborts loading with a JSONException. The
     * two area-code keys fall back to an alternate spelling, and only the checklist is optional. A
     * setter that throws IllegalArgumentException also aborts loading.
     */
    private void carregarDadosJson(JSONObject json) throws Exception {
        setCodigoAvaliacaoSeminovo(json.getString(AvaliacaoSeminovoKeys.CODIGO_AVALIACAO_SEMINOVO));
        // getInt and getDouble also accept numeric strings, and they throw when the value cannot
        // be read as a number.
        setAnoFabricacao(json.getInt(AvaliacaoSeminovoKeys.ANO_FABRICACAO));
        setAnoModelo(json.getInt(AvaliacaoSeminovoKeys.ANO_MODELO));
        setCodigoFilial(json.getString(AvaliacaoSeminovoKeys.CODIGO_FILIAL));
        setCodigoTipoVeiculo(json.getInt(AvaliacaoSeminovoKeys.CODIGO_TIPO_VEICULO));
        setCorExterna(json.getString(AvaliacaoSeminovoKeys.COR_EXTERNA));
        setDataPedido(json.getString(AvaliacaoSeminovoKeys.DATA_PEDIDO));
        setCodigoMarca(json.getString(AvaliacaoSeminovoKeys.CODIGO_MARCA));
        setDescricaoMarca(json.getString(AvaliacaoSeminovoKeys.DESCRICAO_MARCA));
        setCodigoModelo(json.getString(AvaliacaoSeminovoKeys.CODIGO_MODELO));
        setDescricaoModelo(json.getString(AvaliacaoSeminovoKeys.DESCRICAO_MODELO));
        setCodigoCombustivel(json.getString(AvaliacaoSeminovoKeys.CODIGO_COMBUSTIVEL));
        setDescricaoCombustivel(json.getString(AvaliacaoSeminovoKeys.DESCRICAO_COMBUSTIVEL));
        setEstadoPedido(json.getString(AvaliacaoSeminovoKeys.ESTADO_PEDIDO));
        setInteresseCliente(json.getString(AvaliacaoSeminovoKeys.INTERESSES_CLIENTE));
        setCodigoCliente(json.getInt(AvaliacaoSeminovoKeys.CODIGO_CLIENTE));
        setNomeCliente(json.getString(AvaliacaoSeminovoKeys.NOME_CLIENTE));
        // Uses the DddTelefone key when it is present and otherwise DDDTelefone; getString throws
        // if neither key exists.
        String dddTelefone = json.getString((!json.has(AvaliacaoSeminovoKeys.DDD_TELEFONE)) ? "DDDTelefone" : AvaliacaoSeminovoKeys.DDD_TELEFONE);
        // getString returns a JSON null as the text "null", which is stored as an empty area code
        // instead of being passed through.
        setDddTelefone(dddTelefone == null || dddTelefone.equals("null") ? "" : dddTelefone);
        // Runs after the area code is stored, because setTelefone puts getDddTelefone() in front
        // of an 8-character number. For example, DddTelefone "11" and Telefone "12345678" give
        // "1112345678", which is split back into "11" and "12345678". A text "null" becomes "",
        // which clears both fields.
        setTelefone((json.getString(AvaliacaoSeminovoKeys.TELEFONE) == null || json.getString(AvaliacaoSeminovoKeys.TELEFONE).equals("null") ? "" : json.getString(AvaliacaoSeminovoKeys.TELEFONE)));
        // Same alternate-key lookup as the phone area code, with DDDCelular as the fallback
        // spelling.
        String dddCelular = json.getString((!json.has(AvaliacaoSeminovoKeys.DDD_CELULAR)) ? "DDDCelular" : AvaliacaoSeminovoKeys.DDD_CELULAR);
        setDddCelular(dddCelular == null || dddCelular.equals("null") ? "" : dddCelular);
        // Depends on the mobile area code set just above. A text "null" becomes "", which clears
        // both mobile fields.
        setCelular((json.getString(AvaliacaoSeminovoKeys.CELULAR) == null || json.getString(AvaliacaoSeminovoKeys.CELULAR).equals("null") ? "" : json.getString(AvaliacaoSeminovoKeys.CELULAR)));
        setPlaca(json.getString(AvaliacaoSeminovoKeys.PLACA));
        setRenavam(json.getString(AvaliacaoSeminovoKeys.RENAVAM));
        // getDouble returns a primitive that is boxed here, so the JSON path never leaves the
        // price fields null.
        setValorBaseCliente(json.getDouble(AvaliacaoSeminovoKeys.VALOR_BASE_CLIENTE));
        setValorMercado(json.getDouble(AvaliacaoSeminovoKeys.VALOR_MERCADO));
        setSolicitante(json.getString(AvaliacaoSeminovoKeys.SOLICITANTE));
        setQuilometragem(json.getInt(AvaliacaoSeminovoKeys.QUILOMETRAGEM));
        setNotaVeiculo(json.getString(AvaliacaoSeminovoKeys.NOTA_VEICULO));
        setObservacao(json.getString(AvaliacaoSeminovoKeys.OBSERVACAO));

        // optJSONArray returns null when the key is missing or does not hold an array; in that
        // case codigosItemChecklist stays null.
        JSONArray jsonArrayItemChecklist = json.optJSONArray(AvaliacaoSeminovoKeys.CODIGOS_ITEM_CHECKLIST);

        if (jsonArrayItemChecklist != null)
            setCodigosItemChecklist(jsonArrayItemChecklist);


    }

    public String getCodigoAvaliacaoSeminovo() {
        return codigoAvaliacaoSeminovo;
    }

    public void setCodigoAvaliacaoSeminovo(String codigoAvaliacaoSeminovo) {
        this.codigoAvaliacaoSeminovo = codigoAvaliacaoSeminovo;
    }


    public String getCodigoFilial() {
        return codigoFilial;
    }

    public void setCodigoFilial(String codigoFilial) {
        this.codigoFilial = codigoFilial;
    }


    public int getCodigoCliente() {
        return codigoCliente;
    }

    public void setCodigoCliente(int codigoCliente) {
        this.codigoCliente = codigoCliente;
    }


    public String getNomeCliente() {
        return nomeCliente;
    }

    public void setNomeCliente(String nomeCliente) {
        this.nomeCliente = nomeCliente;
    }


    public String getDddTelefone() {
        return dddTelefone;
    }

    public String getTelefone() {
        return telefone;
    }

    public String getDddCelular() {
        return dddCelular;
    }

    public String getCelular() {
        return celular;
    }

    public String getCodigoMarca() {
        return codigoMarca;
    }

    public void setCodigoMarca(String codigoMarca) {
        this.codigoMarca = codigoMarca;
    }


    public String getDescricaoMarca() {
        return descricaoMarca;
    }

    public void setDescricaoMarca(String descricaoMarca) {
        this.descricaoMarca = descricaoMarca;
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

    public String getCodigoCombustivel() {
        return codigoCombustivel;
    }

    public void setCodigoCombustivel(String codigoCombustivel) {
        this.codigoCombustivel = codigoCombustivel;
    }

    public String getDescricaoCombustivel() {
        return descricaoCombustivel;
    }

    public void setDescricaoCombustivel(String descricaoCombustivel) {
        this.descricaoCombustivel = descricaoCombustivel;
    }


    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getRenavam() {
        return renavam;
    }

    public void setRenavam(String renavam) {
        this.renavam = renavam;
    }

    public String getCorExterna() {
        return corExterna;
    }

    public void setCorExterna(String corExterna) {
        this.corExterna = corExterna;
    }

    public int getAnoFabricacao() {
        return anoFabricacao;
    }

    public void setAnoFabricacao(int anoFabricacao) {
        this.anoFabricacao = anoFabricacao;
    }

    public int getAnoModelo() {
        return anoModelo;
    }

    public void setAnoModelo(int anoModelo) {
        this.anoModelo = anoModelo;
    }

    public String getInteresseCliente() {
        return interesseCliente;
    }

    public void setInteresseCliente(String interesseCliente) {
        this.interesseCliente = interesseCliente;
    }

    public Double getValorBaseCliente() {
        return valorBaseCliente;
    }

    public void setValorBaseCliente(Double valorBaseCliente) {
        this.valorBaseCliente = valorBaseCliente;
    }

    public Double getValorMercado() {
        return valorMercado;
    }

    public void setValorMercado(Double valorMercado) {
        this.valorMercado = valorMercado;
    }

    public String getDataPedido() {
        return dataPedido;
    }

    public void setDataPedido(String dataPedido) {
        this.dataPedido = dataPedido;
    }

    public String getEstadoPedido() {
        return estadoPedido;
    }

    public void setEstadoPedido(String estadoPedido) {
        this.estadoPedido = estadoPedido;
    }

    public int getCodigoTipoVeiculo() {
        return codigoTipoVeiculo;
    }

    public void setCodigoTipoVeiculo(int codigoTipoVeiculo) {
        this.codigoTipoVeiculo = codigoTipoVeiculo;
    }

    public String getSolicitante() {
        return solicitante;
    }

    public void setSolicitante(String solicitante) {
        this.solicitante = solicitante;
    }

    public int getQuilometragem() {
        return quilometragem;
    }

    public void setQuilometragem(int quilometragem) {
        this.quilometragem = quilometragem;
    }

    public String getNotaVeiculo() {
        return notaVeiculo;
    }

    public void setNotaVeiculo(String notaVeiculo) {
        this.notaVeiculo = notaVeiculo;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public List<String> getCodigosItemChecklist() {
        return codigosItemChecklist;
    }

    public void setCodigosItemChecklist(List<String> codigosItemChecklist) {
        this.codigosItemChecklist = codigosItemChecklist;
    }

    /**
     * Builds a new list from the array, storing each element in its text form; for example, [3,
     * "A7"] gives ["3", "A7"].
     */
    private void setCodigosItemChecklist(JSONArray json) throws JSONException {
        int length = json.length();
        this.codigosItemChecklist = new ArrayList<>();

        for (int i = 0; i < length; i++) {
            this.codigosItemChecklist.add(json.getString(i));
        }
    }

    /**
     * Rejects only null. An empty string is accepted, and the phone setters use it to clear the
     * area code.
     */
    public void setDddTelefone(String dddTelefone) throws IllegalArgumentException {
        if (dddTelefone == null) {
            throw new IllegalArgumentException("Nenhum DDD do Telefone encontrado.");
        }

        this.dddTelefone = dddTelefone;
    }

    /**
     * Normalises the value to ten characters and stores it split, overwriting dddTelefone with the
     * first two, so the area code always ends up derived from the full number. The input is
     * adjusted first: a 9-character value gets a leading "0", and an 8-character value gets the
     * stored area code in front.
     */
    public void setTelefone(String telefone) throws IllegalArgumentException {

        if (telefone.length() == 9)
            telefone = "0" + telefone;

        if (telefone.length() == 8)
            telefone = getDddTelefone() + telefone;

        // An empty value takes the else branch and clears both the number and the stored area
        // code.
        if (telefone != null && telefone.length() != 0) {
            // Separators are removed only after the length-based prefixes are added, so those
            // prefixes depend on the raw length, punctuation included.
            telefone = telefone.replaceAll(REGEXP_PHONE, "");

            // After cleaning, exactly ten characters are required: two for the area code plus
            // eight for the number. Any other length throws and leaves both fields unchanged.
            if (telefone.length() != 10) {
                throw new IllegalArgumentException("Número de Telefone inválido.");
            }

            this.setDddTelefone(telefone.substring(0, 2));
            this.telefone = telefone.substring(2, 10);
        } else {
            this.setDddTelefone("");
            this.telefone = "";
        }


    }

    /**
     * Accepts any non-null value, including the empty string used to clear it.
     */
    public void setDddCelular(String dddCelular) throws IllegalArgumentException {
        if (dddCelular == null) {
            throw new IllegalArgumentException("Nenhum DDD do Celular encontrado.");
        }
        this.dddCelular = dddCelular;
    }

    /**
     * Normalises the value to eleven characters (two for the area code plus nine for the number)
     * and stores them split, overwriting dddCelular. An 8- or 9-character value first gets the
     * stored mobile area code in front; if it is still 8 or 9 long because that area code was
     * empty, "00" is added in front instead. For example, area code "11" and "912345678" give
     * "11912345678", which is split into "11" and "912345678".
     */
    public void setCelular(String celular) throws IllegalArgumentException {

        if (celular.length() >= 8 && celular.length() <= 9)
            celular = getDddCelular() + celular;

        if (celular.length() >= 8 && celular.length() <= 9)
            celular = "00" + celular;


        // An empty value or the single character "0" clears both the number and its area code.
        if (celular != null && celular.length() != 0 && !celular.equals("0")) {

            celular = celular.replaceAll(REGEXP_PHONE, "");

            // Checked after separators are stripped; any other length throws without changing
            // either field.
            if (celular.length() != 11) {
                throw new IllegalArgumentException("Número de Celular inválido.");
            }
            this.setDddCelular(celular.substring(0, 2));
            this.celular = celular.substring(2, 11);

        } else {
            this.setDddCelular("");
            this.celular = "";
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so any change on one side
     * must be mirrored on the other.
     */
    public AvaliacaoSeminovo(Parcel parcel) {
        setCodigoAvaliacaoSeminovo(parcel.readString());
        setCodigoFilial(parcel.readString());
        setCodigoCliente(parcel.readInt());
        setNomeCliente(parcel.readString());
        setDddTelefone(parcel.readString());
        // Goes through the normalising setter, so the area code read just above is combined with
        // an 8-character number and split again. For example, "11" and "12345678" restore the same
        // pair, and empty strings restore empty fields.
        setTelefone(parcel.readString());
        setDddCelular(parcel.readString());
        setCelular(parcel.readString());
        setCodigoMarca(parcel.readString());
        setDescricaoMarca(parcel.readString());
        setCodigoModelo(parcel.readString());
        setDescricaoModelo(parcel.readString());
        setCodigoCombustivel(parcel.readString());
        setDescricaoCombustivel(parcel.readString());
        setPlaca(parcel.readString());
        setRenavam(parcel.readString());
        setCorExterna(parcel.readString());
        setAnoFabricacao(parcel.readInt());
        setAnoModelo(parcel.readInt());
        setInteresseCliente(parcel.readString());
        // readValue returns the boxed Double written by writeValue, or null when null was written.
        setValorBaseCliente((Double) parcel.readValue(Double.class.getClassLoader()));
        setValorMercado((Double) parcel.readValue(Double.class.getClassLoader()));
        setDataPedido(parcel.readString());
        setEstadoPedido(parcel.readString());
        setCodigoTipoVeiculo(parcel.readInt());
        setSolicitante(parcel.readString());
        setQuilometragem(parcel.readInt());
        setNotaVeiculo(parcel.readString());
        setObservacao(parcel.readString());

        // A new list is always created before reading, so after unparceling the checklist field is
        // never null.
        codigosItemChecklist = new ArrayList<String>();
        parcel.readStringList(codigosItemChecklist);

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(codigoAvaliacaoSeminovo);
        dest.writeString(codigoFilial);
        dest.writeInt(codigoCliente);
        dest.writeString(nomeCliente);
        // Null phone fields are written as "" because the Parcel constructor passes them to
        // setDddTelefone, which rejects null, and to setTelefone, which reads the length first.
        dest.writeString(dddTelefone == null ? "" : dddTelefone);
        dest.writeString(telefone == null ? "" : telefone);
        dest.writeString(dddCelular == null ? "" : dddCelular);
        dest.writeString(celular == null ? "" : celular);
        dest.writeString(codigoMarca);
        dest.writeString(descricaoMarca);
        dest.writeString(codigoModelo);
        dest.writeString(descricaoModelo);
        dest.writeString(codigoCombustivel);
        dest.writeString(descricaoCombustivel);
        dest.writeString(placa);
        dest.writeString(renavam);
        dest.writeString(corExterna);
        dest.writeInt(anoFabricacao);
        dest.writeInt(anoModelo);
        dest.writeString(interesseCliente);
        // writeValue tags the value with its type, so a null Double is preserved and readValue
        // reads it back as null.
        dest.writeValue(valorBaseCliente);
        dest.writeValue(valorMercado);
        dest.writeString(dataPedido);
        dest.writeString(estadoPedido);
        dest.writeInt(codigoTipoVeiculo);
        dest.writeString(solicitante);
        dest.writeInt(quilometragem);
        dest.writeString(notaVeiculo);
        dest.writeString(observacao);
        dest.writeStringList(codigosItemChecklist);
    }

    /**
     * JSON key names read by carregarDadosJson; the area-code keys also have alternate spellings,
     * which are handled inline there.
     */
    private static class AvaliacaoSeminovoKeys {
        private static final String CODIGO_AVALIACAO_SEMINOVO = "CodigoAvaliacaoSeminovo";
        private static final String CODIGO_FILIAL = "CodigoFilial";
        private static final String CODIGO_CLIENTE = "CodigoCliente";
        private static final String NOME_CLIENTE = "NomeCliente";
        private static final String DDD_TELEFONE = "DddTelefone";
        private static final String TELEFONE = "Telefone";
        private static final String DDD_CELULAR = "DddCelular";
        private static final String CELULAR = "Celular";
        private static final String CODIGO_MARCA = "CodigoMarca";
        private static final String DESCRICAO_MARCA = "DescricaoMarca";
        private static final String CODIGO_MODELO = "CodigoModelo";
        private static final String DESCRICAO_MODELO = "DescricaoModelo";
        private static final String CODIGO_COMBUSTIVEL = "CodigoCombustivel";
        private static final String DESCRICAO_COMBUSTIVEL = "DescricaoCombustivel";
        private static final String PLACA = "Placa";
        private static final String RENAVAM = "Renavam";
        private static final String COR_EXTERNA = "CorExterna";
        private static final String ANO_FABRICACAO = "AnoFabricacao";
        private static final String ANO_MODELO = "AnoModelo";
        private static final String INTERESSES_CLIENTE = "InteresseCliente";
        private static final String VALOR_BASE_CLIENTE = "ValorBaseCliente";
        private static final String VALOR_MERCADO = "ValorMercado";
        private static final String DATA_PEDIDO = "DataPedido";
        private static final String ESTADO_PEDIDO = "EstadoPedido";
        private static final String CODIGO_TIPO_VEICULO = "CodigoTipoVeiculo";
        private static final String SOLICITANTE = "Solicitante";
        private static final String QUILOMETRAGEM = "Quilometragem";
        private static final String NOTA_VEICULO = "NotaVeiculo";
        private static final String OBSERVACAO = "Observacao";
        private static final String CODIGOS_ITEM_CHECKLIST = "CodigosItemChecklist";
    }

    /**
     * Returns the separator pattern that the phone setters remove before checking length.
     */
    public static String getRegexpPhone() {
        return REGEXP_PHONE;
    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<AvaliacaoSeminovo> CREATOR = new Parcelable.Creator<AvaliacaoSeminovo>() {
        @Override
        public AvaliacaoSeminovo createFromParcel(Parcel source) {
            return new AvaliacaoSeminovo(source);
        }

        @Override
        public AvaliacaoSeminovo[] newArray(int size) {
            return new AvaliacaoSeminovo[size];
        }
    };
}
