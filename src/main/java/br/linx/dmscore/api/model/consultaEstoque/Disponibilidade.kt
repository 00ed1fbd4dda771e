/*
 * Holds a colour and description mapped by Gson and passes them between Android components as a
 * Parcelable.
 */
package br.linx.dmscore.api.model.consultaEstoque

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Disponibilidade (
        @SerializedName("Cor") var cor: String?,
        @SerializedName("Descricao") var descricao: String?
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cor)
        parcel.writeString(descricao)
    }
    companion object CREATOR: Parcelable.Creator<Disponibilidade> {
        /**
         * Reads cor then descricao, the same order writeToParcel writes them; a null source
         * throws.
         */
        override fun createFromParcel(source: Parcel?) = Disponibilidade(source!!.readString(), source.readString())
        override fun newArray(size: Int) = arrayOfNulls<Disponibilidade>(size)
    }
}
