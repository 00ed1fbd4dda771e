/*
 * Gson maps these fields from JSON, and Android can move them through a Parcel as four ints
 * followed by the name.
 */
package br.linx.dmscore.model.oficinasempapel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Mecanico(
    @SerializedName("Empresa") val empresa: Int,
    @SerializedName("Revenda") val revenda: Int,
    @SerializedName("Mecanico") val codMecanico: Int,
    @SerializedName("Usuario") val usuario: Int,
    @SerializedName("Nome") val nome: String
) : Parcelable {
    /**
     * The order here must match createFromParcel exactly, because a Parcel stores no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(empresa)
            writeInt(revenda)
            writeInt(codMecanico)
            writeInt(usuario)
            writeString(nome)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Mecanico> {
        /**
         * Fields are read in the order they were written: empresa, revenda, codMecanico, usuario,
         * then nome.
         */
        override fun createFromParcel(parcel: Parcel) =
            Mecanico(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()
            )

        override fun newArray(size: Int) = arrayOfNulls<Mecanico>(size)
    }
}
