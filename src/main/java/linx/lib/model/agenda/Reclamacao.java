/*
 * Holds a Reclamacao entry: a data string, an observacao text, cgcCpf with tpPessoa, nroEndere,
 * and two separate ids, id and idReclamacao. The JSON constructor fills six fields from
 * capitalized server keys, and toJsonObject and toJsonString write seven back with lower-camel
 * keys. The Parcelable methods carry all eight fields between Android components. id is set only
 * by the five-argument constructor, setId or a parcel, and operacao is set only by setOperacao or
 * a parcel.
 */
package linx.lib.model.agenda;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class Reclamacao implements Parcelable {
    /**
     * id and idReclamacao are distinct values, and both are package-private. Only idReclamacao is
     * read from or written to JSON.
     */
    int id;
    int idReclamacao;
    /**
     * Kept as text exactly as received; this class does no date parsing.
     */
    private String data;
    private String observacao;

    private String operacao;

    private String nroEndere;
    private String cgcCpf;
    private int tpPessoa;

    public Reclamacao() {}

    /**
     * Leaves idReclamacao at 0 and nroEndere and operacao null, so callers who need them must use
     * the setters.
     */
    public Reclamacao(int id, String data, String cgcCpf, int tpPessoa , String observacao) {
        this.id = id;

        this.data = data;
        this.cgcCpf = cgcCpf;
        this.tpPessoa = tpPessoa;
        this.observacao = observacao;
    }

    /**
     * Each key must exist, or a JSONException naming the first missing one is thrown. IdReclamacao
     * and TpPessoa go through getInt, which throws JSONException if the value cannot become an
     * int.
     */
    public Reclamacao(JSONObject jsonObject) throws JSONException, ParseException {
        if (!jsonObject.has(ReclamacaoKeys.ID_RECLAMACAO)) {
            throw new JSONException("Missing key: \"" + ReclamacaoKeys.ID_RECLAMACAO + "\".");
        }

        this.setIdReclamacao(jsonObject.getInt(ReclamacaoKeys.ID_RECLAMACAO));

        if (!jsonObject.has(ReclamacaoKeys.NRO_ENDERE)) {
            throw new JSONException("Missing key: \"" + ReclamacaoKeys.NRO_ENDERE + "\".");
        }

        this.setNroEndere(jsonObject.getString(ReclamacaoKeys.NRO_ENDERE));

        if (!jsonObject.has(ReclamacaoKeys.CGCCPF)) {
            throw new JSONException("Missing key: \"" + ReclamacaoKeys.CGCCPF + "\".");
        }

        this.setCgcCpf(jsonObject.getString(ReclamacaoKeys.CGCCPF));

        if (!jsonObject.has(ReclamacaoKeys.TPPESSOA)) {
            throw new JSONException("Missing key: \"" + ReclamacaoKeys.TPPESSOA + "\".");
        }

        this.setTpPessoa(jsonObject.getInt(ReclamacaoKeys.TPPESSOA));

        if (!jsonObject.has(ReclamacaoKeys.DATA)) {
            throw new JSONException("Missing key: \"" + ReclamacaoKeys.DATA + "\".");
        }

        this.setData(jsonObject.getString(ReclamacaoKeys.DATA));

        if (!jsonObject.has(ReclamacaoKeys.OBSERVACAO)) {
            throw new JSONException("Missing key: \"" + ReclamacaoKeys.OBSERVACAO + "\".");
        }

        this.setObservacao(jsonObject.getString(ReclamacaoKeys.OBSERVACAO));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdReclamacao() {
        return idReclamacao;
    }

    public void setIdReclamacao(int idReclamacao) {
        this.idReclamacao = idReclamacao;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getOperacao() {
        return operacao;
    }

    public void setOperacao(String operacao) {
        this.operacao = operacao;
    }

    public String getNroEndere() {
        return nroEndere;
    }

    public void setNroEndere(String nroEndere) {
        this.nroEndere = nroEndere;
    }

    public String getCgcCpf() {
        return cgcCpf;
    }

    public void setCgcCpf(String cgcCpf) {
        this.cgcCpf = cgcCpf;
    }

    public int getTpPessoa() {
        return tpPessoa;
    }

    public void setTpPessoa(int tpPessoa) {
        this.tpPessoa = tpPessoa;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reclamacao(Parcel) must read the fields in this same order.
        dest.writeString(data);
        dest.writeString(observacao);
        dest.writeString(cgcCpf);
        dest.writeInt(tpPessoa);
        dest.writeInt(id);
        dest.writeInt(idReclamacao);
        dest.writeString(operacao);
        dest.writeString(nroEndere);
    }

    /**
     * Reads fields in writeToParcel's order. That order starts with data and places the two int
     * ids after tpPessoa rather than first.
     */
    public Reclamacao(Parcel parcel) {

        this.data = parcel.readString();
        this.observacao = parcel.readString();
        this.cgcCpf = parcel.readString();
        this.tpPessoa = parcel.readInt();
        this.id = parcel.readInt();
        this.idReclamacao = parcel.readInt();
        this.operacao = parcel.readString();
        this.nroEndere = parcel.readString();
    }

    /**
     * Same content as toJsonObject, returned as text.
     */
    public String toJsonString() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("idReclamacao", this.getIdReclamacao());
        jsonObject.put("data", this.getData());
        jsonObject.put("observacao", this.getObservacao());
        jsonObject.put("operacao", this.getOperacao());

        jsonObject.put("nroEndere", this.getNroEndere());
        jsonObject.put("cgcCpf", this.getCgcCpf());
        jsonObject.put("tpPessoa", this.getTpPessoa());

        return jsonObject.toString();
    }

    /**
     * Writes idReclamacao but not id. Keys are lower-camel ("cgcCpf") while the JSON constructor
     * expects capitalized ones ("CgcCpf"), so this output cannot be read back by
     * Reclamacao(JSONObject). A null String field, such as operacao before setOperacao, is left
     * out.
     */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("idReclamacao", this.getIdReclamacao());
        jsonObject.put("data", this.getData());
        jsonObject.put("observacao", this.getObservacao());
        jsonObject.put("operacao", this.getOperacao());

        jsonObject.put("nroEndere", this.getNroEndere());
        jsonObject.put("cgcCpf", this.getCgcCpf());
        jsonObject.put("tpPessoa", this.getTpPessoa());

        return jsonObject;
    }

    /**
     * Android rebuilds a Reclamacao from a parcel through this creator and Reclamacao(Parcel).
     */
    public static final Parcelable.Creator<Reclamacao> CREATOR = new Parcelable.Creator<Reclamacao>() {

        public Reclamacao createFromParcel(Parcel parcel) { return new Reclamacao(parcel); }

        public Reclamacao[] newArray(int size) { return new Reclamacao[size]; }
    };

    /**
     * Key names read by Reclamacao(JSONObject).
     */
    private static class ReclamacaoKeys {
        private static final String ID_RECLAMACAO = "IdReclamacao";
        private static final String NRO_ENDERE = "NroEndere";
        private static final String CGCCPF = "CgcCpf";
        private static final String TPPESSOA = "TpPessoa";
        private static final String DATA = "Data";
        private static final String OBSERVACAO = "Observacao";

    }
}
