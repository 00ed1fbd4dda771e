/*
 * Holds a used vehicle's model, value, manufacture and model year, mileage and colour as plain
 * strings, and moves them between JSON and Android Parcels. The JSON constructor requires all five
 * keys from VeiculoUsadoKeys and throws on the first one absent, while toJsonObject writes the
 * same keys back. writeToParcel and the Parcel constructor, reached through CREATOR, share one
 * fixed field order that both must keep.
 */
package linx.lib.model.oficina.veiculo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Representacao de veiculo usado
 *
 */
public class VeiculoUsado implements Parcelable {
    private String modeloVeiculoUsado;
    /**
     * Kept as text; nothing in this class parses it as a number, either when reading JSON or when
     * writing it.
     */
    private String valorUsado;
    private String anoFabricacaoModeloUSado;
    private String quilometragemUsado;
    private String corUsado;

    /**
     * Key names shared by the JSON constructor and toJsonObject, so renaming one changes both what
     * is parsed and what is written.
     */
    private static class VeiculoUsadoKeys {
        public static final String MODELO_VEICULO_USADO = "ModeloVeiculoUsado";
        public static final String VALOR_USADO = "ValorUsado";
        public static final String ANO_FABRICACAO_MODELO_USADO = "AnoFabricacaoModeloUsado";
        public static final String QUILOMETRAGEM_USADO = "QuilometragemUsado";
        public static final String COR_USADO = "CorUsado";
    }

    /**
     * Construtor que parte da análise dos dados em JSON
     *
     * @param json JSONObject com os dados do veiculo usado
     * @throws JSONException Se houver erros no parse do objeto
     */
    public VeiculoUsado(JSONObject json) throws JSONException {
        // Keys are checked in field order; the first missing one aborts construction with its name
        // in the message, and the fields after it are never set.
        if (!json.has(VeiculoUsadoKeys.MODELO_VEICULO_USADO)) {
            throw new JSONException("Missing key: \"" + VeiculoUsadoKeys.MODELO_VEICULO_USADO + "\".");
        }

        this.setVeiculoUsado(json.getString(VeiculoUsadoKeys.MODELO_VEICULO_USADO));
        if (!json.has(VeiculoUsadoKeys.VALOR_USADO)) {
            throw new JSONException("Missing key: \"" + VeiculoUsadoKeys.VALOR_USADO + "\".");
        }
        this.setValorUsado(json
                .getString(VeiculoUsadoKeys.VALOR_USADO));

        if (!json.has(VeiculoUsadoKeys.ANO_FABRICACAO_MODELO_USADO)) {
            throw new JSONException("Missing key: \"" + VeiculoUsadoKeys.ANO_FABRICACAO_MODELO_USADO + "\".");
        }
        this.setAnoFabricacaoModeloUsado(json
                .getString(VeiculoUsadoKeys.ANO_FABRICACAO_MODELO_USADO));

        if (!json.has(VeiculoUsadoKeys.QUILOMETRAGEM_USADO)) {
            throw new JSONException("Missing key: \"" + VeiculoUsadoKeys.QUILOMETRAGEM_USADO + "\".");
        }
        this.setQuilometragemUsado(json
                .getString(VeiculoUsadoKeys.QUILOMETRAGEM_USADO));

        if (!json.has(VeiculoUsadoKeys.COR_USADO)) {
            throw new JSONException("Missing key: \"" + VeiculoUsadoKeys.COR_USADO + "\".");
        }
        this.setCorUsado(json.getString(VeiculoUsadoKeys.COR_USADO));
    }

    /**
     * Reads five strings in the same order writeToParcel writes them; adding or moving a field
     * needs the same change in both places, or values land in the wrong fields.
     */
    public VeiculoUsado(Parcel in) {
        setVeiculoUsado(in.readString());
        setValorUsado(in.readString());
        setAnoFabricacaoModeloUsado(in.readString());
        setQuilometragemUsado(in.readString());
        setCorUsado(in.readString());
    }

    /**
     * Returns modeloVeiculoUsado, the value read from key ModeloVeiculoUsado; the getter and
     * setter pair uses a different name than the field.
     */
    public String getVeiculoUsado() {
        return modeloVeiculoUsado;
    }

    public void setVeiculoUsado(String veiculoUsado) {
        this.modeloVeiculoUsado = veiculoUsado;
    }

    public String getValorUsado() {
        return valorUsado;
    }

    public void setValorUsado(String valorUsado) {
        this.valorUsado = valorUsado;
    }

    public String getAnoFabricacaoModeloUSado() {
        return anoFabricacaoModeloUSado;
    }

    public void setAnoFabricacaoModeloUsado(String anoFabricacaoModeloUSado) {
        this.anoFabricacaoModeloUSado = anoFabricacaoModeloUSado;
    }

    public String getQuilometragemUsado() {
        return quilometragemUsado;
    }

    public void setQuilometragemUsado(String quilometragemUsado) {
        this.quilometragemUsado = quilometragemUsado;
    }

    public String getCorUsado() {
        return corUsado;
    }

    public void setCorUsado(String corUsado) {
        this.corUsado = corUsado;
    }

    /**
     * Each field goes under its key as is, with no empty-string default; with org.json a null
     * value removes the key, so an object with a null field yields JSON that the JSON constructor
     * would reject.
     */
    public JSONObject toJsonObject() throws JSONException {
        final JSONObject obj = new JSONObject();
        obj.put(VeiculoUsadoKeys.MODELO_VEICULO_USADO, this.modeloVeiculoUsado);
        obj.put(VeiculoUsadoKeys.VALOR_USADO, this.valorUsado);
        obj.put(VeiculoUsadoKeys.ANO_FABRICACAO_MODELO_USADO, this.anoFabricacaoModeloUSado);
        obj.put(VeiculoUsadoKeys.QUILOMETRAGEM_USADO, this.quilometragemUsado);
        obj.put(VeiculoUsadoKeys.COR_USADO, this.corUsado);
        return obj;
    }

    @Override
    public String toString() {
        return "VeiculoUsado [modeloVeiculoUsado=" + modeloVeiculoUsado
                + ", valorUsado=" + valorUsado + ", anoFabricacaoModeloUSado="
                + anoFabricacaoModeloUSado + ", quilometragemUsado="
                + quilometragemUsado + ", corUsado=" + corUsado + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.modeloVeiculoUsado);
        dest.writeString(this.valorUsado);
        dest.writeString(this.anoFabricacaoModeloUSado);
        dest.writeString(this.quilometragemUsado);
        dest.writeString(this.corUsado);
    }

    /**
     * Lets Android rebuild instances and arrays of this type from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator<VeiculoUsado> CREATOR = new Creator<VeiculoUsado>() {
        public VeiculoUsado createFromParcel(Parcel in) {
            return new VeiculoUsado(in);
        }

        public VeiculoUsado[] newArray(int size) {
            return new VeiculoUsado[size];
        }
    };
}
