/*
 * Holds one client inspection record that Gson fills from the capitalized JSON keys, and flattens
 * it into an Android Parcel so it can pass between components. writeToParcel and
 * Creator.createFromParcel handle the same seven nullable strings in the same order, because a
 * Parcel carries no field names.
 */
package br.linx.dmscore.model.inspecao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ClienteInspecao(
        @SerializedName("CodigoCliente")
        val codigoCliente: String? = null,
        @SerializedName("NomeCliente")
        val nomeCliente: String? = null,
        @SerializedName("CodigoModelo")
        val codigoModelo: String? = null,
        @SerializedName("NomeEmpresa")
        val nomeEmpresa: String? = null,
        @SerializedName("DataInicio")
        val dataInicio: String? = null,
        @SerializedName("DataFim")
        val dataFim: String? = null,
        @SerializedName("Status")
        val status: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the wire format: reordering or adding a field without the same change in
     * createFromParcel shifts every later value into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(codigoCliente)
        parcel.writeString(nomeCliente)
        parcel.writeString(codigoModelo)
        parcel.writeString(nomeEmpresa)
        parcel.writeString(dataInicio)
        parcel.writeString(dataFim)
        parcel.writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClienteInspecao> = Creator()
    }

    class Creator : Parcelable.Creator<ClienteInspecao> {
        override fun createFromParcel(parcel: Parcel): ClienteInspecao {
            return ClienteInspecao(parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int) = arrayOfNulls<ClienteInspecao>(size)
    }
}
