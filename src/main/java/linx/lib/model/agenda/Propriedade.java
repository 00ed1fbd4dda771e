/*
 * Holds a Propriedade record tied to a cpf and tpPessoa, with a nome, a sequencia and two areas
 * kept as nullable Double. Server JSON with capitalized keys fills six fields. toJsonObject and
 * toJsonString write those fields, plus operacao, back with lower-camel keys, and the Parcelable
 * methods carry all eight fields between Android components. id and operacao are never read from
 * JSON, so they stay 0 and null until their setters run.
 */
package linx.lib.model.agenda;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class Propriedade implements Parcelable {
    private int id;
    private String cpf;
    private int tpPessoa;
    private String nome;
    private int sequencia;
    /**
     * These are boxed Double rather than double so an area can be absent: the parcel code keeps
     * null as null, and the JSON writers leave a null area out.
     */
    private Double areaPropria;
    private Double areaArrendada;

    private String operacao;

    public Propriedade() {}

    public Propriedade(int id, String cpf, int tpPessoa, String nome, int sequencia, Double areaPropria, Double areaArrendada) {
        this.id = id;
        this.cpf = cpf;
        this.tpPessoa = tpPessoa;
        this.nome = nome;
        this.sequencia = sequencia;
        this.areaPropria = areaPropria;
        this.areaArrendada = areaArrendada;
    }

    /**
     * Keys are checked one by one in the order shown, and the first missing key stops parsing with
     * a JSONException that names it. TpPessoa and Sequencia go through getInt, which throws
     * JSONException if the value cannot become an int.
     */
    public Propriedade(JSONObject jsonObject) throws JSONException, ParseException {
        if (!jsonObject.has(PropriedadeKeys.CPF)) {
            throw new JSONException("Missing key: \"" + PropriedadeKeys.CPF + "\".");
        }

        this.setCpf(jsonObject.getString(PropriedadeKeys.CPF));

        if (!jsonObject.has(PropriedadeKeys.TP_PESSOA)) {
            throw new JSONException("Missing key: \"" + PropriedadeKeys.TP_PESSOA + "\".");
        }

        this.setTpPessoa(jsonObject.getInt(PropriedadeKeys.TP_PESSOA));

        if (!jsonObject.has(PropriedadeKeys.NOME)) {
            throw new JSONException("Missing key: \"" + PropriedadeKeys.NOME + "\".");
        }

        this.setNome(jsonObject.getString(PropriedadeKeys.NOME));

        if (!jsonObject.has(PropriedadeKeys.SEQUENCIA)) {
            throw new JSONException("Missing key: \"" + PropriedadeKeys.SEQUENCIA + "\".");
        }

        this.setSequencia(jsonObject.getInt(PropriedadeKeys.SEQUENCIA));

        if (!jsonObject.has(PropriedadeKeys.AREA_PROPRIA)) {
            throw new JSONException("Missing key: \"" + PropriedadeKeys.AREA_PROPRIA + "\".");
        }

        // The area is read as text and then parsed, so 12.5 and "12.5" both give 12.5. Text such
        // as "" or "12,5" throws NumberFormatException, which a caller catching only JSONException
        // will not catch.
        this.setAreaPropria(Double.valueOf(jsonObject.getString(PropriedadeKeys.AREA_PROPRIA)));

        if (!jsonObject.has(PropriedadeKeys.AREA_ARRENDADA)) {
            throw new JSONException("Missing key: \"" + PropriedadeKeys.AREA_ARRENDADA + "\".");
        }

        this.setAreaArrendada(Double.valueOf(jsonObject.getString(PropriedadeKeys.AREA_ARRENDADA)));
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

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public int getSequencia() {
        return sequencia;
    }

    public void setSequencia(int sequencia) {
        this.sequencia = sequencia;
    }

    public Double getAreaPropria() {
        return areaPropria;
    }

    public void setAreaPropria(Double areaPropria) {
        this.areaPropria = areaPropria;
    }

    public Double getAreaArrendada() {
        return areaArrendada;
    }

    public void setAreaArrendada(Double areaArrendada) {
        this.areaArrendada = areaArrendada;
    }

    public String getOperacao() {
        return operacao;
    }

    public void setOperacao(String operacao) {
        this.operacao = operacao;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in Propriedade(Parcel) exactly. The two
        // writeValue calls keep a null areaPropria or areaArrendada as null.
        dest.writeInt(id);
        dest.writeString(cpf);
        dest.writeInt(tpPessoa);
        dest.writeString(nome);
        dest.writeInt(sequencia);
        dest.writeValue(areaPropria);
        dest.writeValue(areaArrendada);
        dest.writeString(operacao);
    }

    /**
     * Reads the eight values in the order writeToParcel writes them. readValue returns null for a
     * null area, or else a Double, which the cast restores.
     */
    public Propriedade(Parcel parcel) {
        this.id = parcel.readInt();
        this.cpf = parcel.readString();
        this.tpPessoa = parcel.readInt();
        this.nome = parcel.readString();
        this.sequencia = parcel.readInt();
        this.areaPropria = (Double) parcel.readValue(Double.class.getClassLoader());
        this.areaArrendada = (Double) parcel.readValue(Double.class.getClassLoader());
        this.operacao = parcel.readString();
    }

    /**
     * Same content as toJsonObject, returned as text.
     */
    public String toJsonString() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cpf", this.getCpf());
        jsonObject.put("tpPessoa", this.getTpPessoa());
        jsonObject.put("nome", this.getNome());
        jsonObject.put("sequencia", this.getSequencia());
        jsonObject.put("areaPropria", this.getAreaPropria());
        jsonObject.put("areaArrendada", this.getAreaArrendada());
        jsonObject.put("operacao", this.getOperacao());
        return jsonObject.toString();
    }

    /**
     * id is not written. Keys are lower-camel ("areaPropria") while the JSON constructor expects
     * "AreaPropria", so the result cannot be parsed back by Propriedade(JSONObject). A null field
     * is left out, and put throws JSONException for a NaN or infinite area, which Double.valueOf
     * accepts from text such as "NaN".
     */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cpf", this.getCpf());
        jsonObject.put("tpPessoa", this.getTpPessoa());
        jsonObject.put("nome", this.getNome());
        jsonObject.put("sequencia", this.getSequencia());
        jsonObject.put("areaPropria", this.getAreaPropria());
        jsonObject.put("areaArrendada", this.getAreaArrendada());
        jsonObject.put("operacao", this.getOperacao());
        return jsonObject;
    }

    /**
     * Android rebuilds a Propriedade from a parcel through this creator and Propriedade(Parcel).
     */
    public static final Parcelable.Creator<Propriedade> CREATOR = new Parcelable.Creator<Propriedade>() {

        public Propriedade createFromParcel(Parcel parcel) { return new Propriedade(parcel); }

        public Propriedade[] newArray(int size) { return new Propriedade[size]; }
    };

    /**
     * Key names read by Propriedade(JSONObject).
     */
    private static class PropriedadeKeys {
        private static final String CPF = "Cpf";
        private static final String TP_PESSOA = "TpPessoa";
        private static final String NOME = "Nome";
        private static final String SEQUENCIA = "Sequencia";
        private static final String AREA_PROPRIA = "AreaPropria";
        private static final String AREA_ARRENDADA = "AreaArrendada";
        private static final String OPERACAO = "Operacao";
    }
}
