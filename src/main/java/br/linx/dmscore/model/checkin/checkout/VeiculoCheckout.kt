/*
 * Describes a checkout vehicle in which every field is nullable, mapped to JSON names through Gson
 * and moved between Android components as a Parcelable. writeToParcel writes the strings directly,
 * because Parcel.writeString accepts null, and writes each optional Int as a flag followed by the
 * value. createFromParcel rebuilds the object by reading that same sequence back, so both methods
 * must list the fields in identical order.
 */
package br.linx.dmscore.model.checkin.checkout

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VeiculoCheckout(
        @SerializedName("Chassi")
        val chassi: String?,
        @SerializedName("Placa")
        val placa: String?,
        @SerializedName("Quilometragem")
        val quilometragem: Int?,
        @SerializedName("Modelo")
        val modelo: String?,
        @SerializedName("DescricaoModelo")
        val descricaoModelo: String?,
        @SerializedName("Cor")
        val cor: String?,
        @SerializedName("TipoCombustivel")
        val tipoCombustivel: String?,
        @SerializedName("AnoFabricacao")
        val anoFabricacao: Int?,
        @SerializedName("AnoModelo")
        val anoModelo: Int?
) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(this.chassi)
                parcel.writeString(this.placa)
                // Optional numbers are written as a presence flag followed by the value
                if (this.quilometragem != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(this.quilometragem)
                } else {
                        parcel.writeInt(0)
                }
                parcel.writeString(this.modelo)
                parcel.writeString(this.descricaoModelo)
                parcel.writeString(this.cor)
                parcel.writeString(this.tipoCombustivel)
                // A null anoFabricacao with an anoModelo of 2020 writes 0, 1, 2020. The reader
                // takes the 0 as null and then reads the next flag.
                if (this.anoFabricacao != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(this.anoFabricacao)
                } else {
                        parcel.writeInt(0)
                }
                if (this.anoModelo != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(this.anoModelo)
                } else {
                        parcel.writeInt(0)
                }
        }

        companion object CREATOR : Parcelable.Creator<VeiculoCheckout> {
                override fun createFromParcel(parcel: Parcel): VeiculoCheckout {
                        // Kotlin evaluates constructor arguments left to right, so each readInt
                        // flag is consumed before its value and the reads follow the order of
                        // writeToParcel. For a quilometragem of 1500 the parcel holds 1, 1500, and
                        // this argument yields 1500.
                        return VeiculoCheckout(
                                parcel.readString(),
                                parcel.readString(),
                                if (parcel.readInt() != 0) parcel.readInt() else null,
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                if (parcel.readInt() != 0) parcel.readInt() else null ,
                                if (parcel.readInt() != 0) parcel.readInt() else null)
                }

                override fun newArray(size: Int): Array<VeiculoCheckout?> = arrayOfNulls(size)
        }
}
