/*
 * Models one evidence record that Gson maps from capitalized JSON keys and that can also be passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor are a pair
 * that must handle the nine fields in the same order, or each later field is read from the wrong
 * position. Nullable Ints and Booleans are written with a leading presence flag, so a null
 * survives the round trip instead of turning into the 0 or false defaults.
 */
package br.linx.dmscore.model.checkin.carregarCheckin

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Evidencia(
    @SerializedName("SequenciaEvidencia")
    var sequenciaEvidencia: Int? = 0,
    @SerializedName("Observacao")
    var observacao: String? = null,
    @SerializedName("CodigoChecklist")
    var codigoChecklist: Int? = 0,
    @SerializedName("CodigoParteVeiculo")
    var codigoParteVeiculo: Int? = 0,
    @SerializedName("DescricaoParteVeiculo")
    var descricaoParteVeiculo: String? = null,
    @SerializedName("CaminhoFoto")
    var caminhoFoto: String? = null,
    @SerializedName("CaminhoFotoDemo")
    var caminhoFotoDemo: String? = null,
    @SerializedName("Camera")
    var camera: Boolean? = false,
    @SerializedName("Checklist")
    var checklist: Boolean? = false
) : Parcelable {
    /**
     * Arguments are evaluated left to right, so each flag readInt runs before its value readInt; a
     * flag of 0 yields null and reads no value.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) (parcel.readInt() != 0) else null,
        if (parcel.readInt() != 0) (parcel.readInt() != 0) else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        sequenciaEvidencia?.also {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }

        parcel.writeString(observacao)

        codigoChecklist?.also {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }

        codigoParteVeiculo?.also {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }

        parcel.writeString(descricaoParteVeiculo)
        parcel.writeString(caminhoFoto)
        parcel.writeString(caminhoFotoDemo)

        // When present, a Boolean takes two ints: camera = true writes 1 then 1, false writes 1
        // then 0, and null writes only 0.
        camera?.also {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }

        checklist?.also {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<Evidencia> {
        override fun createFromParcel(parcel: Parcel): Evidencia {
            return Evidencia(parcel)
        }

        override fun newArray(size: Int): Array<Evidencia?> {
            return arrayOfNulls(size)
        }
    }
}
