/*
 * Carries a person's cgcCpf, tpPessoa and name, and can be passed between Android components as a
 * Parcelable. An instance is built directly, from a JSON object, or from a Parcel. The JSON
 * constructor requires all three keys. The Parcel path works only while writeToParcel and the
 * Parcel constructor use the same field order.
 */
package linx.lib.model.cliente;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class CamposChaveCgcCpf implements Parcelable {

    private String cgcCpf;
    private int tpPessoa;
    private String nomePessoa;

    public CamposChaveCgcCpf() {
    }

    public CamposChaveCgcCpf(String cgcCpf, int tpPessoa, String nomePessoa) {
    	this.cgcCpf = cgcCpf;
    	this.tpPessoa = tpPessoa;
    	this.nomePessoa = nomePessoa;
    }

    /**
     * Reads the keys "cgcCpf", "tpPessoa" and "Descricao" in that order, the last one into
     * nomePessoa. The first missing key throws, and the keys after it are not read. getInt also
     * throws when tpPessoa is present but cannot be read as an int.
     */
    public CamposChaveCgcCpf(JSONObject response) throws JSONException, ParseException {

        if (response.has(CamposChaveCgcCpfKeys.CGGCPF)) {
            setCgcCpf(response.getString(CamposChaveCgcCpfKeys.CGGCPF));
        } else {
            throw new JSONException("Missing key: " + "\"" + CamposChaveCgcCpfKeys.CGGCPF + "\"" + ".");
        }

        if (response.has(CamposChaveCgcCpfKeys.TPPESSOA)) {
            setTpPessoa(response.getInt(CamposChaveCgcCpfKeys.TPPESSOA));
        } else {
            throw new JSONException("Missing key: " + "\"" + CamposChaveCgcCpfKeys.TPPESSOA + "\"" + ".");
        }

        if (response.has(CamposChaveCgcCpfKeys.NOME_PESSOA)) {
            setNomePessoa(response.getString(CamposChaveCgcCpfKeys.NOME_PESSOA));
        } else {
            throw new JSONException("Missing key: " + "\"" + CamposChaveCgcCpfKeys.NOME_PESSOA + "\"" + ".");
        }

    }

    /**
     * Getters and Setters
     **/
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

    public String getNomePessoa() {
        return nomePessoa;
    }

    public void setNomePessoa(String nomePessoa) {
        this.nomePessoa = nomePessoa;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must stay string, int, string to match the Parcel constructor, which reads the
     * fields by position; reordering or adding a field on one side only mixes up the values. The
     * flags argument is ignored.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.cgcCpf);
        parcel.writeInt(this.tpPessoa);
        parcel.writeString(this.nomePessoa);
    }

    /**
     * Required by Parcelable: the platform uses it to rebuild instances, and arrays of them, from
     * a Parcel.
     */
    public static final Parcelable.Creator<CamposChaveCgcCpf> CREATOR = new Parcelable.Creator<CamposChaveCgcCpf>() {
        @Override
        public CamposChaveCgcCpf createFromParcel(Parcel parcel) {
            return new CamposChaveCgcCpf(parcel);
        }

        @Override
        public CamposChaveCgcCpf[] newArray(int i) {
            return new CamposChaveCgcCpf[i];
        }
    };

    public CamposChaveCgcCpf(Parcel in) {
        this.cgcCpf = in.readString();
        this.tpPessoa = in.readInt();
        this.nomePessoa = in.readString();
    }

    /**
     * Class that implements the controllers to manage constants
     */
    private static class CamposChaveCgcCpfKeys {

        private static final String CGGCPF = "cgcCpf";
        private static final String TPPESSOA = "tpPessoa";
        private static final String NOME_PESSOA = "Descricao";

    }
}
