/*
 * Holds one recall history record, which Gson fills from the JSON keys named in the annotations,
 * and lets it pass between Android components as a Parcelable. The secondary constructor and
 * writeToParcel must handle the ten fields in the same order, with both dates carried as
 * Serializable values.
 */
package br.linx.dmscore.api.model.checkin.recall

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

data class RecallsHistorico(
    @SerializedName("DataRealizacao")
    var dataRealizacao: Date,
    @SerializedName("NumeroDN")
    var nroDN: String,
    @SerializedName("Justificativa")
    var justificativa: String,
    @SerializedName("CodigoRecallDpc")
    var codigoRecallDpc: String,
    @SerializedName("CodigoRecall")
    var codigoRecall: String,
    @SerializedName("DescricaoRecall")
    var descricaoRecall: String,
    @SerializedName("DataEfetiva")
    var dataEfetiva: Date,
    @SerializedName("DescricaoDpdc")
    var descricaoDpdc: String,
    @SerializedName("NroNewsLetter")
    var nroNewsLetter: String,
    @SerializedName("DescricaoFalha")
    var descricaoFalha: String
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A shifted order would cast
     * a string to Date or assign values to the wrong fields, and a null string fails at the !!
     * check.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as Date,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as Date,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(dataRealizacao)
        parcel.writeString(nroDN)
        parcel.writeString(justificativa)
        parcel.writeString(codigoRecallDpc)
        parcel.writeString(codigoRecall)
        parcel.writeString(descricaoRecall)
        parcel.writeSerializable(dataEfetiva)
        parcel.writeString(descricaoDpdc)
        parcel.writeString(nroNewsLetter)
        parcel.writeString(descricaoFalha)
    }

    /**
     * Returns zero because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object by the name CREATOR when it rebuilds instances or allocates arrays
     * for parcelled lists.
     */
    companion object CREATOR : Parcelable.Creator<RecallsHistorico> {
        override fun createFromParcel(parcel: Parcel): RecallsHistorico {
            return RecallsHistorico(parcel)
        }

        override fun newArray(size: Int): Array<RecallsHistorico?> {
            return arrayOfNulls(size)
        }
    }
}
