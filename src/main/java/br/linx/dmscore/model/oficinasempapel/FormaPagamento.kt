/*
 * Gson reads these values from JSON, and Android can pass them between components as a Parcel.
 * writeToParcel and createFromParcel must handle the fields in the same order.
 */
package br.linx.dmscore.model.oficinasempapel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class FormaPagamento(
    @SerializedName("DataBasePagamento") val dataBasePagamento: Date?,
    @SerializedName("Condicao") val condicao: Int,
    @SerializedName("Descricao") val descricao: String,
    @SerializedName("Tipo") val tipo: String,
    @SerializedName("Valor") val valor: Double?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // writeSerializable accepts a null, so a missing date needs no flag of its own.
            writeSerializable(dataBasePagamento)
            writeInt(condicao)
            writeString(descricao)
            writeString(tipo)
            // valor is written as a flag: 1 followed by the double, or only 0 when it is null.
            valor?.let {
                writeInt(1)
                writeDouble(valor)
            } ?: writeInt(0)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FormaPagamento> {
        /**
         * Fields are read back in write order, and a flag of 0 makes valor null.
         */
        override fun createFromParcel(parcel: Parcel) =
            FormaPagamento(
                parcel.readSerializable() as Date?,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() }
            )


        override fun newArray(size: Int) = arrayOfNulls<FormaPagamento>(size)
    }
}
