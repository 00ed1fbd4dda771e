/*
 * Carries four values that Gson serializes under the keys Empresa, Revenda, NroOs and Emails. They
 * are written to a Parcel as three ints and then one string, and Creator reads them back in that
 * same order.
 */
package br.linx.dmscore.model.inspecao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class GeraPDFInspecaoVeiculoParametros(
        @SerializedName("Empresa")
        val empresa: Int,
        @SerializedName("Revenda")
        val revenda: Int,
        @SerializedName("NroOs")
        val nroOs: Int,
        @SerializedName("Emails")
        val emails: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(empresa)
        parcel.writeInt(revenda)
        parcel.writeInt(nroOs)
        parcel.writeString(emails)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GeraPDFInspecaoVeiculoParametros> = Creator()
    }

    class Creator : Parcelable.Creator<GeraPDFInspecaoVeiculoParametros> {
        override fun createFromParcel(parcel: Parcel): GeraPDFInspecaoVeiculoParametros {
            // The emails property is non-null, so the !! relies on the parcel having been written
            // by writeToParcel; a null string read here throws.
            return GeraPDFInspecaoVeiculoParametros(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<GeraPDFInspecaoVeiculoParametros?> {
            return arrayOfNulls(size)
        }
    }
}
