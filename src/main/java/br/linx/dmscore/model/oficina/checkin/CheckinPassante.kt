/*
 * Gson model that is also Parcelable through hand-written code. writeToParcel and
 * Creator.createFromParcel must use the same order: a flag and value for codigoCheckin, then the
 * three strings, then a flag and value for editavel.
 */
package br.linx.dmscore.model.oficina.checkin

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CheckinPassante(
        @SerializedName("CodigoCheckin")
        val codigoCheckin: Int?,

        @SerializedName("PlacaVeiculo")
        val placaVeiculo: String?,

        @SerializedName("NomeCliente")
        val nomeCliente: String?,

        @SerializedName("Horario")
        val horario: String?,

        @get:JvmName("isEditavel")
        @SerializedName("Editavel")
        val editavel: Boolean?
): Parcelable {

    override fun describeContents(): Int {
        return  0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable Int is written as a flag followed by the value. For example, 42 is written as
        // 1 then 42, and null is written as a single 0.
        codigoCheckin?.run {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?: parcel.writeInt(0)

        parcel.writeString(placaVeiculo)
        parcel.writeString(nomeCliente)
        parcel.writeString(horario)

        // editavel uses the same scheme: true is written as 1, 1; false as 1, 0; and null as 0.
        editavel?.run {
            parcel.writeInt(1)
            parcel.writeInt(if(this) 1 else 0)
        } ?: parcel.writeInt(0)
    }

    class Creator : Parcelable.Creator<CheckinPassante> {

        override fun createFromParcel(parcel: Parcel): CheckinPassante {

            return CheckinPassante(
                    codigoCheckin = if(parcel.readInt() != 0) parcel.readInt() else null,
                    placaVeiculo = parcel.readString(),
                    nomeCliente = parcel.readString(),
                    horario = parcel.readString(),
                    editavel = if(parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<CheckinPassante?> {
            return arrayOfNulls(size)
        }

    }

    companion object  {

        @JvmField
        val CREATOR: Parcelable.Creator<CheckinPassante> = Creator()
    }
}
