/*
 * Models one evidence entry with a photo path, vehicle part and observation, plus a photo URI,
 * location, branch and check-in that only setters or a Parcel fill. The JSON constructor requires
 * four keys and sets only those. The Parcel constructor and writeToParcel carry all eight fields
 * in one shared order, so the object can pass between Android components.
 */
package linx.lib.model.oficina.evidencia;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemEvidencia implements Parcelable {

    @NonNull
    public static final Creator<ItemEvidencia> CREATOR = new Creator<ItemEvidencia>() {
        @Override
        public ItemEvidencia createFromParcel(@NonNull Parcel in) {
            return new ItemEvidencia(in);
        }

        @NonNull
        @Override
        public ItemEvidencia[] newArray(int size) {
            return new ItemEvidencia[size];
        }
    };

    private int sequenciaEvidencia;
    private String observacao;
    private int codigoParteVeiculo;
    private String caminhoFoto;
    private String local;

    private String codigoFilial;
    private String codigoCheckin;

    private Uri foto;

    public ItemEvidencia() { }

    /**
     * SequenciaEvidencia, Observacao, CodigoParteVeiculo and CaminhoFoto are each mandatory and
     * are checked in that order. The first one missing throws a JSONException naming it, and a
     * present value that getInt cannot turn into a number also throws. foto, local, codigoFilial
     * and codigoCheckin stay null. Example:
     * {"SequenciaEvidencia":2,"Observacao":"","CodigoParteVeiculo":5} passes the first three
     * checks, then throws Missing key: "CaminhoFoto".
     */
    public ItemEvidencia(JSONObject jsonObjectItemEvidencia) throws JSONException {
        if (jsonObjectItemEvidencia.has(EvidenciasKeys.SEQUENCIA_EVIDENCIA))
            setSequenciaEvidencia(jsonObjectItemEvidencia.getInt(EvidenciasKeys.SEQUENCIA_EVIDENCIA));
        else
            throw new JSONException("Missing key: \"" + EvidenciasKeys.SEQUENCIA_EVIDENCIA + "\".");

        if (jsonObjectItemEvidencia.has(EvidenciasKeys.OBSERVACAO))
            setObservacao(jsonObjectItemEvidencia.getString(EvidenciasKeys.OBSERVACAO));
        else
            throw new JSONException("Missing key: \"" + EvidenciasKeys.OBSERVACAO + "\".");

        if (jsonObjectItemEvidencia.has(EvidenciasKeys.CODIGO_PARTE_VEICULO))
            setCodigoParteVeiculo(jsonObjectItemEvidencia.getInt(EvidenciasKeys.CODIGO_PARTE_VEICULO));
        else
            throw new JSONException("Missing key: \"" + EvidenciasKeys.CODIGO_PARTE_VEICULO + "\".");

        if (jsonObjectItemEvidencia.has(EvidenciasKeys.CAMINHO_FOTO))
            setCaminhoFoto(jsonObjectItemEvidencia.getString(EvidenciasKeys.CAMINHO_FOTO));
        else
            throw new JSONException("Missing key: \"" + EvidenciasKeys.CAMINHO_FOTO + "\".");
    }

    public int getSequenciaEvidencia() {
        return sequenciaEvidencia;
    }

    public void setSequenciaEvidencia(int sequenciaEvidencia) {
        this.sequenciaEvidencia = sequenciaEvidencia;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public int getCodigoParteVeiculo() {
        return codigoParteVeiculo;
    }

    public void setCodigoParteVeiculo(int codigoParteVeiculo) {
        this.codigoParteVeiculo = codigoParteVeiculo;
    }

    public String getCaminhoFoto() {
        return this.caminhoFoto;
    }

    public void setCaminhoFoto(String caminhoFoto) {
        this.caminhoFoto = caminhoFoto;
    }

    public Uri getFoto() {
        return this.foto;
    }

    public void setFoto(Uri foto) {
        this.foto = foto;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getCodigoFilial() {
        return codigoFilial;
    }

    public void setCodigoFilial(String codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    public String getCodigoCheckin() {
        return codigoCheckin;
    }

    public void setCodigoCheckin(String codigoCheckin) {
        this.codigoCheckin = codigoCheckin;
    }

    /**
     * JSON lookups are case sensitive, so these names must match the input's spelling exactly.
     */
    private static class EvidenciasKeys {
        private static final String SEQUENCIA_EVIDENCIA = "SequenciaEvidencia";
        private static final String OBSERVACAO = "Observacao";
        private static final String CODIGO_PARTE_VEICULO = "CodigoParteVeiculo";
        private static final String CAMINHO_FOTO = "CaminhoFoto";
    }

    /**
     * Reads the eight fields in the exact order writeToParcel writes them. Changing either method
     * alone shifts every later value.
     */
    public ItemEvidencia(Parcel in) {
        setSequenciaEvidencia(in.readInt());
        setObservacao(in.readString());
        setCodigoParteVeiculo(in.readInt());
        setCaminhoFoto(in.readString());
        // writeValue records a type tag and accepts null, so a null foto is restored as null and a
        // set one comes back as a Uri.
        setFoto((Uri) in.readValue((ClassLoader) null));
        setLocal(in.readString());
        setCodigoFilial(in.readString());
        setCodigoCheckin(in.readString());
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(sequenciaEvidencia);
        dest.writeString(observacao);
        dest.writeInt(codigoParteVeiculo);
        dest.writeString(caminhoFoto);
        dest.writeValue(foto);
        dest.writeString(local);
        dest.writeString(codigoFilial);
        dest.writeString(codigoCheckin);
    }

    /**
     * 0 reports that the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
