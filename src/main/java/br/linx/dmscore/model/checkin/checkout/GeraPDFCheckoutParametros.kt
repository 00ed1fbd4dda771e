/*
 * Carries three required integer identifiers and an optional email-list string. Gson maps the
 * fields by their SerializedName keys, and the Parcelable implementation writes and reads them in
 * one fixed order.
 */
package br.linx.dmscore.model.checkin.checkout

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GeraPDFCheckoutParametros(
    @SerializedName("Empresa")
    val empresa: Int,
    @SerializedName("Revenda")
    val revenda: Int,
    @SerializedName("NroCheckout")
    val nroCheckout: Int,
    @SerializedName("ListaEmails")
    val listaEmails: String?
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The ints are non-nullable, so they are written without a presence flag; the reader must
        // then take exactly three readInt calls before the string.
        parcel.writeInt(empresa)
        parcel.writeInt(revenda)
        parcel.writeInt(nroCheckout)
        parcel.writeString(listaEmails)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GeraPDFCheckoutParametros> {
        /**
         * Reads in the same positional order as writeToParcel, and listaEmails comes back null if
         * it was written as null.
         */
        override fun createFromParcel(parcel: Parcel): GeraPDFCheckoutParametros {
            return GeraPDFCheckoutParametros(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GeraPDFCheckoutParametros?> {
            return arrayOfNulls(size)
        }
    }
}
