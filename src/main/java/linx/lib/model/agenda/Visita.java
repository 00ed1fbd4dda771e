/*
 * Represents one visit entry tied to an agenda (date, result, observation, temperature, operation)
 * and carries it across JSON and Android Parcels. Incoming server JSON is parsed by the JSONObject
 * constructor using capitalized keys. toJsonString and toJsonObject emit the same lower-camel key
 * set for outgoing data, including idAgenda but not id. Parcel writes and reads share a fixed
 * seven-field order that both sides must keep in step.
 */
package linx.lib.model.agenda;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class Visita implements Parcelable {

    private static class VisitaKeys {
        private static final String DATA = "Data";
        private static final String RESULTADO = "Resultado";
        private static final String OBSERVACAO = "Observacao";
        private static final String TEMPERATURA = "Temperatura";
    }


    /**
     * Package-private, unlike the other fields, so classes in this package can set them directly;
     * the JSON constructor sets neither, so both stay 0 until set.
     */
    int idAgenda;
    int id;
    private String data;
    private String resultado;
    private String observacao;
    private String temperatura;
    private String operacao;


    public Visita() {

    }

    /**
     * Leaves resultado, idAgenda and operacao unset (null or 0).
     */
    public Visita(int id, String data, String observacao, String temperatura) {
        this.id = id;
        this.data = data;
        this.observacao = observacao;
        this.temperatura = temperatura;

    }

    /**
     * All four keys are required and checked in order; the first missing one aborts with a
     * JSONException naming it. Values are taken with getString, so every field, temperature
     * included, is stored as text.
     */
    public Visita(JSONObject o) throws JSONException, ParseException {
        if (o.has(VisitaKeys.DATA)) {
            this.setData(o.getString(VisitaKeys.DATA));
        } else {
            throw new JSONException("Missing key: \"" + VisitaKeys.DATA + "\".");
        }

        if (o.has(VisitaKeys.RESULTADO)) {
            this.setResultado(o.getString(VisitaKeys.RESULTADO));
        } else {
            throw new JSONException("Missing key: \"" + VisitaKeys.RESULTADO + "\".");
        }

        if (o.has(VisitaKeys.OBSERVACAO)) {
            this.setObservacao(o.getString(VisitaKeys.OBSERVACAO));
        } else {
            throw new JSONException("Missing key: \"" + VisitaKeys.OBSERVACAO + "\".");
        }

        if (o.has(VisitaKeys.TEMPERATURA)) {
            this.setTemperatura(o.getString(VisitaKeys.TEMPERATURA));
        } else {
            throw new JSONException("Missing key: \"" + VisitaKeys.TEMPERATURA + "\".");
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdAgenda() {
        return idAgenda;
    }

    public void setIdAgenda(int idAgenda) {
        this.idAgenda = idAgenda;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getTemperatura() {
        return temperatura;
    }

    public void setTemperatura(String temperatura) {
        this.temperatura = temperatura;
    }

    public String getOperacao() {
        return operacao;
    }

    public void setOperacao(String operacao) {
        this.operacao = operacao;
    }

    /**
     * Builds the same six-key object as toJsonObject and returns its string form. A field left
     * null is dropped from the object by org.json put, so it does not appear in the text at all.
     */
    public String toJsonString() throws JSONException {
        JSONObject obj = new JSONObject();

        obj.put("idAgenda", this.getIdAgenda());
        obj.put("data", this.getData());
        obj.put("resultado", this.getResultado());
        obj.put("observacao", this.getObservacao());
        obj.put("temperatura", this.getTemperatura());
        obj.put("operacao", this.getOperacao());

        return obj.toString();
    }

    public JSONObject toJsonObject() throws JSONException {
        JSONObject obj = new JSONObject();

        obj.put("idAgenda", this.getIdAgenda());
        obj.put("data", this.getData());
        obj.put("resultado", this.getResultado());
        obj.put("observacao", this.getObservacao());
        obj.put("temperatura", this.getTemperatura());
        obj.put("operacao", this.getOperacao());


        return obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(idAgenda);
        dest.writeInt(id);
        dest.writeString(operacao);
        dest.writeString(data);
        dest.writeString(resultado);
        dest.writeString(observacao);
        dest.writeString(temperatura);
    }

    /**
     * Must mirror writeToParcel exactly: two ints first, then the five strings; any mismatch
     * misassigns every later value.
     */
    public Visita(Parcel in) {
        this.idAgenda = in.readInt();
        this.id = in.readInt();
        this.operacao = in.readString();
        this.data = in.readString();
        this.resultado = in.readString();
        this.observacao = in.readString();
        this.temperatura = in.readString();
    }

    public static final Creator<Visita> CREATOR = new Creator<Visita>() {
        public Visita createFromParcel(Parcel in) {
            return new Visita(in);
        }

        public Visita[] newArray(int size) {
            return new Visita[size];
        }
    };
}
