/*
 * Holds a weekday shift with its start, end and break times as strings, and moves it between JSON
 * input and Android Parcels. The JSON constructor requires all six keys. The Parcel constructor
 * and writeToParcel copy the same six fields in one fixed order, and CREATOR lets the platform
 * rebuild instances from a Parcel. Times and dates are kept as the strings received; nothing here
 * parses or checks their format.
 */
package linx.lib.model.ordemServico.atendimentoOs;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Turno implements Parcelable {

    /**
     * Taken as-is from DiaSemana with no range check, so any int is accepted.
     */
    private int diaSemana;
    private String horaInicio;
    private String horaFim;
    private String horaInicioIntervalo;
    private String horaFimIntervalo;
    private String dataIntervaloDiferenciado;

    public Turno(){}

    /**
     * Each key is checked before it is read, so a missing key yields a JSONException naming it.
     * Checks run in field order, and the first absent key stops construction, so the caller never
     * gets a partly built Turno.
     */
    public Turno(JSONObject jsonObject) throws JSONException {
        if (!jsonObject.has(TurnoKeys.DIA_SEMANA)) {
            throw new JSONException("Missing key: \"" + TurnoKeys.DIA_SEMANA + "\".");
        }

        setDiaSemana(jsonObject.getInt(TurnoKeys.DIA_SEMANA));

        if (!jsonObject.has(TurnoKeys.HORA_INICIO)) {
            throw new JSONException("Missing key: \"" + TurnoKeys.HORA_INICIO + "\".");
        }

        setHoraInicio(jsonObject.getString(TurnoKeys.HORA_INICIO));

        if (!jsonObject.has(TurnoKeys.HORA_FIM)) {
            throw new JSONException("Missing key: \"" + TurnoKeys.HORA_FIM + "\".");
        }

        setHoraFim(jsonObject.getString(TurnoKeys.HORA_FIM));

        if (!jsonObject.has(TurnoKeys.HORA_INICIO_INTERVALO)) {
            throw new JSONException("Missing key: \"" + TurnoKeys.HORA_INICIO_INTERVALO + "\".");
        }

        setHoraInicioIntervalo(jsonObject.getString(TurnoKeys.HORA_INICIO_INTERVALO));

        if (!jsonObject.has(TurnoKeys.HORA_FIM_INTERVALO)) {
            throw new JSONException("Missing key: \"" + TurnoKeys.HORA_FIM_INTERVALO + "\".");
        }

        setHoraFimIntervalo(jsonObject.getString(TurnoKeys.HORA_FIM_INTERVALO));

        if (!jsonObject.has(TurnoKeys.DATA_INTERVALO_DIFERENCIADO)) {
            throw new JSONException("Missing key: \"" + TurnoKeys.DATA_INTERVALO_DIFERENCIADO + "\".");
        }

        setDataIntervaloDiferenciado(jsonObject.getString(TurnoKeys.DATA_INTERVALO_DIFERENCIADO));
    }

    public int getDiaSemana() {
        return diaSemana;
    }

    public void setDiaSemana(int diaSemana) {
        this.diaSemana = diaSemana;
    }

    public String getHoraInicio() {
        return horaInicio;
    }

    public void setHoraInicio(String horaInicio) {
        this.horaInicio = horaInicio;
    }

    public String getHoraFim() {
        return horaFim;
    }

    public void setHoraFim(String horaFim) {
        this.horaFim = horaFim;
    }

    public String getHoraInicioIntervalo() {
        return horaInicioIntervalo;
    }

    public void setHoraInicioIntervalo(String horaInicioIntervalo) {
        this.horaInicioIntervalo = horaInicioIntervalo;
    }

    public String getHoraFimIntervalo() {
        return horaFimIntervalo;
    }

    public void setHoraFimIntervalo(String horaFimIntervalo) {
        this.horaFimIntervalo = horaFimIntervalo;
    }

    public String getDataIntervaloDiferenciado() {
        return dataIntervaloDiferenciado;
    }

    public void setDataIntervaloDiferenciado(String dataIntervaloDiferenciado) {
        this.dataIntervaloDiferenciado = dataIntervaloDiferenciado;
    }

    /**
     * Required by Parcelable. createFromParcel delegates to the Parcel constructor, and newArray
     * only allocates an array of nulls of the requested size.
     */
    public static final Creator<Turno> CREATOR = new Creator<Turno>() {
        @Override
        public Turno createFromParcel(Parcel parcel) {
            return new Turno(parcel);
        }

        @Override
        public Turno[] newArray(int i) {
            return new Turno[i];
        }
    };

    /**
     * Reads must follow the exact order and types of writeToParcel: one int, then five strings.
     * Reordering either side would shift values into the wrong fields. Null strings survive the
     * round trip because writeString and readString carry null.
     */
    public Turno(Parcel parcel) {
        this.diaSemana = parcel.readInt();
        this.horaInicio = parcel.readString();
        this.horaFim = parcel.readString();
        this.horaInicioIntervalo = parcel.readString();
        this.horaFimIntervalo = parcel.readString();
        this.dataIntervaloDiferenciado = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.diaSemana);
        parcel.writeString(this.horaInicio);
        parcel.writeString(this.horaFim);
        parcel.writeString(this.horaInicioIntervalo);
        parcel.writeString(this.horaFimIntervalo);
        parcel.writeString(this.dataIntervaloDiferenciado);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used only for JSON input; Turno has no JSON output method.
     */
    private static class TurnoKeys {
        private static final String DIA_SEMANA = "DiaSemana";
        private static final String HORA_INICIO = "HoraInicio";
        private static final String HORA_FIM = "HoraFim";
        private static final String HORA_INICIO_INTERVALO = "HoraInicioIntervalo";
        private static final String HORA_FIM_INTERVALO = "HoraFimIntervalo";
        private static final String DATA_INTERVALO_DIFERENCIADO = "DataIntervaloDiferenciado";
    }
}
