/*
 * Appraisal request for a used vehicle, carrying customer, contact and vehicle data. It moves
 * between two forms: JSON, through toJsonObject and the JSON constructor, and Android Parcel,
 * through writeToParcel and the Parcel constructor with CREATOR. The phone setters validate a full
 * number, strip formatting characters and split it into a two-character area code and the rest.
 * The JSON constructor routes every value through the setters, so those phone rules apply while
 * parsing. The Parcel path copies the stored split values back directly.
 */
package linx.lib.model.venda.avaliacaoSeminovo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PedidoAvaliacao implements Parcelable
{
    /**
     * Regex character class matching "(", ")", "-" and any whitespace. The phone setters remove
     * every match before checking the length. For example, "(11) 3456-7890" becomes "1134567890".
     */
    private static final String REGEXP_PHONE = "[\\(\\)\\-\\s]";

    /**
     * Sent as an int in both JSON and Parcel form. It is 0 until set or parsed.
     */
    private int codigoPedidoAvaliacao;

    public int getCodigoPedidoAvaliacao() {
        return codigoPedidoAvaliacao;
    }

    public void setCodigoPedidoAvaliacao(int codigoPedidoAvaliacao) {
        this.codigoPedidoAvaliacao = codigoPedidoAvaliacao;
    }

    private String dataPedido;

    public String getDataPedido() {
        return dataPedido;
    }

    public void setDataPedido(String dataPedido) {
        this.dataPedido = dataPedido;
    }

    private String nomeCliente;

    public String getNomeCliente() {
        return nomeCliente;
    }

    public void setNomeCliente(String nomeCliente) { this.nomeCliente = nomeCliente; }

    private int codigoCliente;

    public int getCodigoCliente() {
        return codigoCliente;
    }

    public void setCodigoCliente(int codigoCliente) {
        this.codigoCliente = codigoCliente;
    }

    /**
     * Written through setDddTelefone, setTelefone or the Parcel constructor, and setTelefone
     * overwrites it.
     */
    private String dddTelefone;

    public String getDddTelefone() {
        return dddTelefone;
    }

    /**
     * Holds only the part after the area code: 8 characters when set by setTelefone from a full
     * number, or "" for an empty input.
     */
    private String telefone;

    public String getTelefone() {
        return telefone;
    }

    /**
     * Set by setDddCelular directly, or as the first two characters of a number passed to
     * setCelular.
     */
    private String dddCelular;

    public String getDddCelular() {
        return dddCelular;
    }

    /**
     * Holds the 9 characters after the area code when filled by setCelular, or "" for an empty
     * input.
     */
    private String celular;

    public String getCelular() {
        return celular;
    }

    private String codigoMarcaVeiculo;

    public String getCodigoMarcaVeiculo() {
        return codigoMarcaVeiculo;
    }

    public void setCodigoMarcaVeiculo(String codigoMarcaVeiculo) {
        this.codigoMarcaVeiculo = codigoMarcaVeiculo;
    }

    private String marcaVeiculo;

    public String getMarcaVeiculo() {
        return marcaVeiculo;
    }

    public void setMarcaVeiculo(String marcaVeiculo) {
        this.marcaVeiculo = marcaVeiculo;
    }

    private String codigoModeloVeiculo;

    public String getCodigoModeloVeiculo() {
        return codigoModeloVeiculo;
    }

    public void setCodigoModeloVeiculo(String codigoModeloVeiculo) {
        this.codigoModeloVeiculo = codigoModeloVeiculo;
    }

    private String modeloVeiculo;

    public String getModeloVeiculo() {
        return modeloVeiculo;
    }

    public void setModeloVeiculo(String modeloVeiculo) {
        this.modeloVeiculo = modeloVeiculo;
    }

    private int codigoTipoVeiculo;

    public int getCodigoTipoVeiculo() { return codigoTipoVeiculo; }

    public void setCodigoTipoVeiculo(int codigoTipoVeiculo) {
        this.codigoTipoVeiculo = codigoTipoVeiculo;
    }

    private String codigoCombustivel;

    public String getCodigoCombustivel() {
        return codigoCombustivel;
    }

    public void setCodigoCombustivel(String codigoCombustivel) {
        this.codigoCombustivel = codigoCombustivel;
    }

    private String placa;

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    /**
     * Kept as a long and read with getLong, so values beyond the int range are kept.
     */
    private long renavam;

    public long getRenavam() {
        return renavam;
    }

    public void setRenavam(long renavam) {
        this.renavam = renavam;
    }

    private int anoFabricacao;

    public int getAnoFabricacao() {
        return anoFabricacao;
    }

    public void setAnoFabricacao(int anoFabricacao) {
        this.anoFabricacao = anoFabricacao;
    }

    private int anoModelo;

    public int getAnoModelo() { return anoModelo; }

    public void setAnoModelo(int anoModelo) { this.anoModelo = anoModelo; }

    /**
     * Boxed so it can be null. A new object has it null, toJsonObject omits the key in that case,
     * and the Parcel methods keep the null.
     */
    private Double precoCliente;

    public Double getPrecoCliente() {
        return precoCliente;
    }

    public void setPrecoCliente(Double precoCliente) { this.precoCliente = precoCliente; }

    private String corVeiculo;

    public String getCorVeiculo() { return corVeiculo; }

    public void setCorVeiculo(String corVeiculo) {
        this.corVeiculo = corVeiculo;
    }

    private int quilometragem;

    public int getQuilometragem() {
        return quilometragem;
    }

    public void setQuilometragem(int quilometragem) {
        this.quilometragem = quilometragem;
    }

    /**
     * Rejects only null, with IllegalArgumentException. An empty string or any other text is
     * stored unchecked. setTelefone also calls this, so a full number overwrites any value set
     * here.
     */
    public void setDddTelefone(String dddTelefone) throws IllegalArgumentException
    {
        if (dddTelefone==null)
        {
            throw new IllegalArgumentException("Nenhum DDD do Telefone encontrado.");
        }
        else
        {
            this.dddTelefone = dddTelefone;
        }
    }

    /**
     * An empty input clears both parts to "". Otherwise the formatting characters are stripped and
     * exactly 10 characters must remain. For example, "(11) 3456-7890" gives "1134567890", so the
     * area code is "11" and the number is "34567890". Only the four formatting kinds are removed,
     * so letters or other symbols count toward the length and are not rejected as non-digits. A
     * null input fails at length() with NullPointerException.
     */
    public void setTelefone(String numeroTelefone) throws IllegalArgumentException {
        if (numeroTelefone.length() == 0){
            setDddTelefone("");
            this.telefone = "";
        } else {
            String formattedNumber = numeroTelefone.replaceAll(REGEXP_PHONE, "");
            // The check runs before any assignment, so a rejected number leaves both the area code
            // and the number unchanged.
            if (formattedNumber.length() != 10) {
                throw new IllegalArgumentException("Número de Telefone inválido.");
            } else {
                setDddTelefone(formattedNumber.substring(0, 2));
                this.telefone = formattedNumber.substring(2, 10);
            }
        }
    }

    /**
     * Same rule as setDddTelefone: null is refused, while anything else, including "", is stored.
     */
    public void setDddCelular(String dddCelular) throws IllegalArgumentException
    {
        if (dddCelular==null)
        {
            throw new IllegalArgumentException("Nenhum DDD do Celular encontrado.");
        }
        else
        {
            this.dddCelular = dddCelular;
        }
    }

    /**
     * Mobile variant of setTelefone, which needs 11 characters after stripping. For example, "(11)
     * 98765-4321" gives "11987654321", so the area code is "11" and the number is "987654321". An
     * input of another length throws before any field changes, and "" clears both parts.
     */
    public void setCelular(String numeroCelular) throws IllegalArgumentException
    {
        if (numeroCelular.length() == 0){
            setDddCelular("");
            this.celular = "";
        } else {
            String formattedNumber = numeroCelular.replaceAll(REGEXP_PHONE, "");
            if (formattedNumber.length() != 11) {
                throw new IllegalArgumentException("Número de Celular inválido.");
            } else {
                setDddCelular(formattedNumber.substring(0, 2));
                this.celular = formattedNumber.substring(2, 11);
            }
        }
    }


    /**
     * Required by Parcelable so the platform can rebuild instances. createFromParcel delegates to
     * the Parcel constructor, which reads fields in writeToParcel's order.
     */
    public static final Parcelable.Creator<PedidoAvaliacao> CREATOR = new Parcelable.Creator<PedidoAvaliacao>() {
        public PedidoAvaliacao createFromParcel(Parcel in) {
            return new PedidoAvaliacao(in);
        }

        public PedidoAvaliacao[] newArray(int size) {
            return new PedidoAvaliacao[size];
        }
    };

    /**
     * Leaves the String fields and precoCliente null and the numeric fields 0. This is the state
     * that callers then fill through the setters.
     */
    public PedidoAvaliacao()
    {

    }

    /**
     * Writes each field under its PedidoAvaliacaoKeys name, using the stored split phone values. A
     * null String or a null precoCliente removes its key, because put with null removes the
     * mapping, while the numeric primitives are always present. The phone values come out without
     * area code: 8 characters for the landline and 9 for the mobile.
     */
    public JSONObject toJsonObject() throws JSONException
    {
        JSONObject jso = new JSONObject();
        jso.put(PedidoAvaliacaoKeys.CODIGO_PEDIDO_AVALIACAO, getCodigoPedidoAvaliacao());
        jso.put(PedidoAvaliacaoKeys.DATA_PEDIDO, getDataPedido());
        jso.put(PedidoAvaliacaoKeys.NOME, getNomeCliente());
        jso.put(PedidoAvaliacaoKeys.CODIGO_CLIENTE, getCodigoCliente());
        jso.put(PedidoAvaliacaoKeys.DDD_TELEFONE, getDddTelefone());
        jso.put(PedidoAvaliacaoKeys.TELEFONE, getTelefone());
        jso.put(PedidoAvaliacaoKeys.DDD_CELULAR, getDddCelular());
        jso.put(PedidoAvaliacaoKeys.CELULAR, getCelular());
        jso.put(PedidoAvaliacaoKeys.CODIGO_MARCA_VEICULO, getCodigoMarcaVeiculo());
        jso.put(PedidoAvaliacaoKeys.MARCA_VEICULO, getMarcaVeiculo());
        jso.put(PedidoAvaliacaoKeys.CODIGO_MODELO_VEICULO, getCodigoModeloVeiculo());
        jso.put(PedidoAvaliacaoKeys.MODELO_VEICULO, getModeloVeiculo());
        jso.put(PedidoAvaliacaoKeys.CODIGO_TIPO_VEICULO, getCodigoTipoVeiculo());
        jso.put(PedidoAvaliacaoKeys.CODIGO_COMBUSTIVEL, getCodigoCombustivel());
        jso.put(PedidoAvaliacaoKeys.PLACA, getPlaca());
        jso.put(PedidoAvaliacaoKeys.RENAVAM, getRenavam());
        jso.put(PedidoAvaliacaoKeys.ANO_FABRICACAO, getAnoFabricacao());
        jso.put(PedidoAvaliacaoKeys.ANO_MODELO, getAnoModelo());
        jso.put(PedidoAvaliacaoKeys.PRECO_CLIENTE, getPrecoCliente());
        jso.put(PedidoAvaliacaoKeys.COR_VEICULO, getCorVeiculo());
        jso.put(PedidoAvaliacaoKeys.QUILOMETRAGEM, getQuilometragem());
        return jso;
    }

    /**
     * Each key is checked in a fixed order, and the first absent one raises JSONException naming
     * it. getInt, getLong, getDouble and getString add their own JSONException for values of the
     * wrong type. Values pass through the setters, so a phone number that is neither empty nor the
     * required length after stripping raises IllegalArgumentException here instead of
     * JSONException.
     */
    public PedidoAvaliacao(JSONObject jsonPedidoAvaliacao) throws JSONException
    {
        if(!jsonPedidoAvaliacao.has(PedidoAvaliacaoKeys.CODIGO_PEDIDO_AVALIACAO)) throw new JSONException("Missing key: \"" + PedidoAvaliacaoKeys.CODIGO_PEDIDO_AVALIACAO + "\".");
        setCodigoPedidoAvaliacao(jsonPedidoAvaliacao.getInt(PedidoAvaliacaoKeys.CODIGO_PEDIDO_AVALIACAO));

        if(!jsonPedidoAvaliacao.has(PedidoAvaliacaoKeys.DATA_PEDIDO)) throw new JSONException("Missing key: \"" + PedidoAvaliacaoKeys.DATA_PEDIDO + "\".");
        setDataPedido(jsonPedidoAvaliacao.getString(PedidoAvaliacaoKeys.DATA_PEDIDO));

        if(!jsonPedidoAvaliacao.has(PedidoAvaliacaoKeys.NOME)) throw new JSONException("Missing key: \"" + PedidoAvaliacaoKeys.NOME + "\".");
        setNomeCliente(jsonPedidoAvaliacao.getString(PedidoAvaliacaoKeys.NOME));

        if(!jsonPedidoAvaliacao.has(PedidoAvaliacaoKeys.CODIGO_CLIENTE)) throw new JSONException("Missing key: \"" + PedidoAvaliacaoKeys.CODIGO_CLIENTE + "\".");
        setCodigoCliente(jsonPedidoAvaliacao.getInt(PedidoAvaliacaoKeys.CODIGO_CLIENTE));

        // The area code read here is stored first. The setTelefone call that follows replaces it
        // with the first two characters of "Telefone", or with "" when that value is empty.
        if(!jsonPedidoAvaliacao.has(PedidoAvaliacaoKeys.DDD_TELEFONE)) throw new JSONException("Missing key: \"" + PedidoAvaliacaoKeys.DDD_TELEFONE + "\".");
        setDddTelefone(jsonPedidoAvaliacao.getString(PedidoAvaliacaoKeys.DDD_TELEFONE));

        if(!jsonPedidoAvaliacao.has(PedidoAvaliacaoKeys.TELEFONE)) throw new JSONException("Missing key: \"" + PedidoAvaliacaoKeys.TELEFONE + "\".");
        setTelefone(jsonPedidoAvaliacao.getString(PedidoAvaliacaoKeys.TELEFONE));

        // As with the landline, the later setCelular call overwrites this area code whenever it
        // runs without throwing.
        if(!jsonPedidoAvaliacao.has(PedidoAvaliacaoKeys.DDD_CELULAR)) throw new JSONException("Missing key: \"" + PedidoAvaliacaoKeys.DDD_CELULAR + "\".");
        setDddCelular(jsonPedidoAvaliacao.getString(PedidoAvaliacaoKeys.DDD_CELULAR));

        if(!jsonPedidoAvaliacao.has(PedidoAvaliacaoKeys.CELULAR)) throw new JSONException("Missing key: \"" + PedidoAvaliacaoKeys.CELULAR + "\".");
        setCelular(jsonPedidoAvaliacao.getString(PedidoAvaliacaoKeys.CELULAR));

        if(!jsonPedidoAvaliacao.has(PedidoAvaliacaoKeys.CODIGO_MARCA_VEICULO)) throw new JSONException("Missing key: \"" + PedidoAvaliacaoKeys.CODIGO_MARCA_VEICULO + "\".");
        setCodigoMarcaVeiculo(jsonPedidoAvaliacao.getString(PedidoAvaliacaoKeys.CODIGO_MARCA_VEICULO));

        if(!jsonPedidoAvaliacao.has(PedidoAvaliacaoKeys.MARCA_VEICULO)) throw new JSONException("Missing key: \"" + PedidoAvaliacaoKeys.MARCA_VEICULO + "\".");
        setMarcaVeiculo(jsonPedidoAvaliacao.getString(PedidoAvaliacaoKeys.MARCA_VEICULO));

        if(!jsonPedidoAvaliacao.has(PedidoAvaliacaoKeys.CODIGO_MODELO_VEICULO)) throw new JSONException("Missing key: \"" + PedidoAvaliacaoKeys.CODIGO_MODELO_VEICULO + "\".");
        setCodigoModeloVeiculo(jsonPedidoAvaliacao.getString(PedidoAvaliacaoKeys.CODIGO_MODELO_VEICULO));

        if(!jsonPedidoAvaliacao.has(PedidoAvaliacaoKeys.MODELO_VEICULO)) throw new JSONException("Missing key: \"" + PedidoAvaliacaoKeys.MODELO_VEICULO + "\".");
        setModeloVeiculo(jsonPedidoAvaliacao.getString(PedidoAvaliacaoKeys.MODELO_VEICULO));

        if(!jsonPedidoAvaliacao.has(PedidoAvaliacaoKeys.CODIGO_TIPO_VEICULO)) throw new JSONException("Missing key: \"" + PedidoAvaliacaoKeys.CODIGO_TIPO_VEICULO + "\".");
        setCodigoTipoVeiculo(jsonPedidoAvaliacao.getInt(PedidoAvaliacaoKeys.CODIGO_TIPO_VEICULO));

        if(!jsonPedidoAvaliacao.has(PedidoAvaliacaoKeys.CODIGO_COMBUSTIVEL)) throw new JSONException("Missing key: \"" + PedidoAvaliacaoKeys.CODIGO_COMBUSTIVEL + "\".");
        setCodigoCombustivel(jsonPedidoAvaliacao.getString(PedidoAvaliacaoKeys.CODIGO_COMBUSTIVEL));

        if(!jsonPedidoAvaliacao.has(PedidoAvaliacaoKeys.PLACA)) throw new JSONException("Missing key: \"" + PedidoAvaliacaoKeys.PLACA + "\".");
        setPlaca(jsonPedidoAvaliacao.getString(PedidoAvaliacaoKeys.PLACA));

        if(!jsonPedidoAvaliacao.has(PedidoAvaliacaoKeys.RENAVAM)) throw new JSONException("Missing key: \"" + PedidoAvaliacaoKeys.RENAVAM + "\".");
        setRenavam(jsonPedidoAvaliacao.getLong(PedidoAvaliacaoKeys.RENAVAM));

        if(!jsonPedidoAvaliacao.has(PedidoAvaliacaoKeys.ANO_FABRICACAO)) throw new JSONException("Missing key: \"" + PedidoAvaliacaoKeys.ANO_FABRICACAO + "\".");
        setAnoFabricacao(jsonPedidoAvaliacao.getInt(PedidoAvaliacaoKeys.ANO_FABRICACAO));

        if(!jsonPedidoAvaliacao.has(PedidoAvaliacaoKeys.ANO_MODELO)) throw new JSONException("Missing key: \"" + PedidoAvaliacaoKeys.ANO_MODELO + "\".");
        setAnoModelo(jsonPedidoAvaliacao.getInt(PedidoAvaliacaoKeys.ANO_MODELO));

        if(!jsonPedidoAvaliacao.has(PedidoAvaliacaoKeys.PRECO_CLIENTE)) throw new JSONException("Missing key: \"" + PedidoAvaliacaoKeys.PRECO_CLIENTE + "\".");
        // getDouble returns a primitive that is boxed on assignment, so an object built from JSON
        // always has a non-null price.
        setPrecoCliente(jsonPedidoAvaliacao.getDouble(PedidoAvaliacaoKeys.PRECO_CLIENTE));

        if(!jsonPedidoAvaliacao.has(PedidoAvaliacaoKeys.COR_VEICULO)) throw new JSONException("Missing key: \"" + PedidoAvaliacaoKeys.COR_VEICULO + "\".");
        setCorVeiculo(jsonPedidoAvaliacao.getString(PedidoAvaliacaoKeys.COR_VEICULO));

        if(!jsonPedidoAvaliacao.has(PedidoAvaliacaoKeys.QUILOMETRAGEM)) throw new JSONException("Missing key: \"" + PedidoAvaliacaoKeys.QUILOMETRAGEM + "\".");
        setQuilometragem(jsonPedidoAvaliacao.getInt(PedidoAvaliacaoKeys.QUILOMETRAGEM));
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one method without the other shifts every later value to the wrong
     * position. Phone values are restored exactly as written, without the validating setters.
     */
    public PedidoAvaliacao(Parcel in)
    {
        setCodigoPedidoAvaliacao(in.readInt());
        setDataPedido(in.readString());
        setNomeCliente(in.readString());
        setCodigoCliente(in.readInt());
        // Phone fields hold the already split values, so they are assigned directly.
        this.dddTelefone = in.readString();
        this.telefone = in.readString();
        this.dddCelular = in.readString();
        this.celular = in.readString();
        setCodigoMarcaVeiculo(in.readString());
        setMarcaVeiculo(in.readString());
        setCodigoModeloVeiculo(in.readString());
        setModeloVeiculo(in.readString());
        setCodigoTipoVeiculo(in.readInt());
        setCodigoCombustivel(in.readString());
        setPlaca(in.readString());
        setRenavam(in.readLong());
        setAnoFabricacao(in.readInt());
        setAnoModelo(in.readInt());
        // readValue returns the boxed value, so a null precoCliente stays null after unparcelling.
        setPrecoCliente((Double) in.readValue(Double.class.getClassLoader()));
        setCorVeiculo(in.readString());
        setQuilometragem(in.readInt());
    }

    /**
     * Returns 0 because no file descriptors or other special objects are written to the Parcel.
     */
    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(codigoPedidoAvaliacao);
        dest.writeString(dataPedido);
        dest.writeString(nomeCliente);
        dest.writeInt(codigoCliente);
        dest.writeString(dddTelefone);
        dest.writeString(telefone);
        dest.writeString(dddCelular);
        dest.writeString(celular);
        dest.writeString(codigoMarcaVeiculo);
        dest.writeString(marcaVeiculo);
        dest.writeString(codigoModeloVeiculo);
        dest.writeString(modeloVeiculo);
        dest.writeInt(codigoTipoVeiculo);
        dest.writeString(codigoCombustivel);
        dest.writeString(placa);
        dest.writeLong(renavam);
        dest.writeInt(anoFabricacao);
        dest.writeInt(anoModelo);
        // precoCliente may be null here. writeValue keeps the boxed value, including null.
        dest.writeValue(precoCliente);
        dest.writeString(corVeiculo);
        dest.writeInt(quilometragem);
    }

    /**
     * Exposes the same pattern the phone setters strip, so callers can normalize input in the same
     * way before validating it.
     */
    public static String getRegexpPhone() {
        return REGEXP_PHONE;
    }

    /**
     * Public JSON key names shared by toJsonObject and the JSON constructor. The constant NOME
     * maps to the key "NomeCliente", so the key text, not the constant's name, is what the server
     * sees.
     */
    public static class PedidoAvaliacaoKeys {
        public static final String CODIGO_PEDIDO_AVALIACAO ="CodigoPedidoAvaliacao";
        public static final String DATA_PEDIDO = "DataPedido";
        public static final String NOME = "NomeCliente";
        public static final String CODIGO_CLIENTE = "CodigoCliente";
        public static final String DDD_TELEFONE = "DddTelefone";
        public static final String TELEFONE = "Telefone";
        public static final String DDD_CELULAR = "DddCelular";
        public static final String CELULAR = "Celular";
        public static final String CODIGO_MARCA_VEICULO = "CodigoMarcaVeiculo";
        public static final String MARCA_VEICULO = "MarcaVeiculo";
        public static final String CODIGO_MODELO_VEICULO = "CodigoModeloVeiculo";
        public static final String MODELO_VEICULO = "ModeloVeiculo";
        public static final String CODIGO_TIPO_VEICULO = "CodigoTipoVeiculo";
        public static final String CODIGO_COMBUSTIVEL = "CodigoCombustivel";
        public static final String PLACA = "Placa";
        public static final String RENAVAM = "Renavam";
        public static final String ANO_FABRICACAO = "AnoFabricacao";
        public static final String ANO_MODELO = "AnoModelo";
        public static final String PRECO_CLIENTE = "PrecoCliente";
        public static final String COR_VEICULO = "CorVeiculo";
        public static final String QUILOMETRAGEM = "Quilometragem";
    }

}
