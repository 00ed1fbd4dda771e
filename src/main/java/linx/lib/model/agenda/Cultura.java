/*
 * Represents a crop area linked to a person (cpf, tpPessoa) and to a property sequence. It is
 * built from explicit values, from a JSON object or from a Parcel. The JSON constructor reads
 * capitalized keys and demands every one of them. The two JSON writers emit lower camel case keys
 * plus operacao, so their output does not satisfy that constructor. id travels only through the
 * Parcel and the explicit constructor and is neither read from nor written to JSON.
 */
package linx.lib.model.agenda;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class Cultura implements Parcelable {

    private int    id;
    private String cpf;
    private int    tpPessoa;
    private int    sequencia;
    private int    seqPropriedade;
    private String tipo;

    private Double area;

    /**
     * Set only through setOperacao or a Parcel; the JSON constructor does not read it, but both
     * JSON writers emit it.
     */
    private String operacao;

    public Cultura() { }

    /**
     * Leaves operacao null, which both JSON writers then omit.
     */
    public Cultura(int id, String cpf, int tpPessoa, int sequencia, int seqPropriedade, String tipo, Double area) {
        this.id = id;
        this.cpf = cpf;
        this.tpPessoa = tpPessoa;
        this.sequencia = sequencia;
        this.seqPropriedade = seqPropriedade;
        this.tipo = tipo;
        this.area = area;
    }

    /**
     * Keys are checked one after another, and the first missing one throws JSONException naming
     * that key, so no half-built object is returned.
     */
    public Cultura(final JSONObject jsonObject) throws JSONException, ParseException {

        if (!jsonObject.has(CulturaKeys.CPF)) {
            throw new JSONException("Missing key: \"" + CulturaKeys.CPF + "\".");
        } else {
            setCpf(jsonObject.getString(CulturaKeys.CPF));
        }

        if (!jsonObject.has(CulturaKeys.TP_PESSOA)) {
            throw new JSONException("Missing key: \"" + CulturaKeys.TP_PESSOA + "\".");
        } else {
            // org.json getInt also accepts a numeric string such as "3" and throws JSONException
            // for non-numeric text.
            setTpPessoa(jsonObject.getInt(CulturaKeys.TP_PESSOA));
        }

        if (!jsonObject.has(CulturaKeys.SEQ_PROPRIEDADE)) {
            throw new JSONException("Missing key: \"" + CulturaKeys.SEQ_PROPRIEDADE + "\".");
        } else {
            setSeqPropriedade(jsonObject.getInt(CulturaKeys.SEQ_PROPRIEDADE));
        }

        if (!jsonObject.has(CulturaKeys.SEQUENCIA)) {
            throw new JSONException("Missing key: \"" + CulturaKeys.SEQUENCIA + "\".");
        } else {
            setSequencia(jsonObject.getInt(CulturaKeys.SEQUENCIA));
        }

        if (!jsonObject.has(CulturaKeys.TIPO)) {
            throw new JSONException("Missing key: \"" + CulturaKeys.TIPO + "\".");
        } else {
            setTipo(jsonObject.getString(CulturaKeys.TIPO));
        }

        if (!jsonObject.has(CulturaKeys.AREA)) {
            throw new JSONException("Missing key: \"" + CulturaKeys.AREA + "\".");
        } else {
            // The area is read as text and converted, so "12.5" gives 12.5. Text that is not a
            // number throws NumberFormatException, which is not one of the declared exceptions.
            setArea(Double.valueOf(jsonObject.getString(CulturaKeys.AREA)));
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public int getTpPessoa() {
        return tpPessoa;
    }

    public void setTpPessoa(int tpPessoa) {
        this.tpPessoa = tpPessoa;
    }

    public int getSequencia() {
        return sequencia;
    }

    public void setSequencia(int sequencia) {
        this.sequencia = sequencia;
    }

    public int getSeqPropriedade() {
        return seqPropriedade;
    }

    public void setSeqPropriedade(int seqPropriedade) {
        this.seqPropriedade = seqPropriedade;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public Double getArea() {
        return area;
    }

    public void setArea(Double area) {
        this.area = area;
    }

    public String getOperacao() {
        return operacao;
    }

    public void setOperacao(String operacao) {
        this.operacao = operacao;
    }

    /**
     * Same content as toJsonObject, returned as text.
     */
    public String toJsonString() throws JSONException {
        final JSONObject jsonObject = new JSONObject();

        jsonObject.put("cpf",            getCpf());
        jsonObject.put("tpPessoa",       getTpPessoa());
        jsonObject.put("sequencia",      getSequencia());
        jsonObject.put("seqPropriedade", getSeqPropriedade());
        jsonObject.put("tipo",           getTipo());
        // org.json put with a null value removes the key, so a null area or operacao is left out
        // of the output rather than written as null.
        jsonObject.put("area",           getArea());
        jsonObject.put("operacao",       getOperacao());

        return jsonObject.toString();
    }

    public JSONObject toJsonObject() throws JSONException {
        final JSONObject jsonObject = new JSONObject();

        jsonObject.put("cpf",            getCpf());
        jsonObject.put("tpPessoa",       getTpPessoa());
        jsonObject.put("sequencia",      getSequencia());
        jsonObject.put("seqPropriedade", getSeqPropriedade());
        jsonObject.put("tipo",           getTipo());
        jsonObject.put("area",           getArea());
        jsonObject.put("operacao",       getOperacao());

        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serializa esse objeto.
     *
     * @param out
     *          O {@link Parcel} onde objeto será transformado.
     * @param i
     *          Propriedades adicionais sobre como esse objeto deve ser escrito.
     *
     * @see Parcelable#writeToParcel(Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel out, int i) {
        // Write order must match the Parcel constructor exactly: cpf, tpPessoa, sequencia,
        // seqPropriedade, id, tipo, area, operacao. Area is written as a value, so it may be null.
        out.writeString(cpf);
        out.writeInt(tpPessoa);
        out.writeInt(sequencia);
        out.writeInt(seqPropriedade);
        out.writeInt(id);
        out.writeString(tipo);
        out.writeValue(area);
        out.writeString(operacao);
    }

    /**
     * Desserializa e configura os dados desse objeto.
     *
     * @param in
     *          O {@link Parcel} onde o objeto está armazenado.
     */
    public Cultura(Parcel in) {
        // Reads must follow writeToParcel field by field. A new field needs its write and read at
        // the same position, or every later field is misread.
        cpf            = in.readString();
        tpPessoa       = in.readInt();
        sequencia      = in.readInt();
        seqPropriedade = in.readInt();
        id             = in.readInt();
        tipo           = in.readString();
        // readValue returns the boxed Double written by writeValue, or null, and uses Double's
        // class loader to resolve it.
        area           = (Double) in.readValue(Double.class.getClassLoader());
        operacao       = in.readString();
    }

    /**
     * Cria instâncias de <code>Cultura</code> a partir de um {@link Parcel}.
     */
    public static final Parcelable.Creator<Cultura> CREATOR
            = new Parcelable.Creator<Cultura>() {

        @Override
        public Cultura createFromParcel(Parcel source) {
            return new Cultura(source);
        }

        @Override
        public Cultura[] newArray(int size) {
            return new Cultura[size];
        }
    };

    /**
     * Classe que encapsula os valores das chaves usadas para interpretação de uma cultura.
     */
    private static class CulturaKeys {

        /**
         * Lookups are case sensitive, so a "cpf" key does not satisfy the CPF check.
         */
        private static final String CPF            = "Cpf";
        private static final String TP_PESSOA      = "TpPessoa";
        private static final String SEQ_PROPRIEDADE = "SeqPropriedade";
        private static final String SEQUENCIA      = "Sequencia";
        private static final String TIPO           = "Tipo";
        private static final String AREA            = "Area";
        private static final String OPERACAO       = "Operacao";
    }
}
